/*
 * Holds one process-wide flag, which is true again after every process start.
 */
package settings;

public final class Settings {
    /**
     * Cleared when the player leaves the first page with state 2.
     */
    public static boolean skipFirstLaunch = true;
}
