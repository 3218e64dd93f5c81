/*
 * Mutable pair of a count and a boolean flag, starting at 0 and false.
 */
package model;

/**
 * A counted value with a flag, as NekoUtils.getCount and isFlagged read it.
 */
public final class ValueEntry {
    public int count;
    public boolean flagged;
}
