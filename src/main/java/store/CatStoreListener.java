/*
 * A single callback with no argument; listeners read the store again themselves.
 */
package store;

/**
 * Told by CatStore.update() that the stored cats changed.
 */
public interface CatStoreListener {
    void onStoreChanged();
}
