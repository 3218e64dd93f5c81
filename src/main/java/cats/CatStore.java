/*
 * Reads and writes all game state as separate keys in one SharedPreferences file, and every
 * instance wraps that same file. Cats are found by scanning keys, and only addCat and removeCat
 * call the shared static listener, so other writes change state without notice. Writes use apply,
 * so they show in memory at once and reach disk later.
 */
package cats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import store.CatStoreListener;

/**
 * The player's cats and goods, kept in the "mPrefs" preferences: "cat:<seed>" holds a cat's name,
 * beside its "mood:", "catDirty:", "catAge:", "catHat:" and "catSuit:" entries.
 */
public final class CatStore {
    public static boolean ready;
    /**
     * Static: setListener on any instance replaces the one listener that all instances notify.
     */
    public static CatStoreListener listener;
    public final SharedPreferences preferences;

    public CatStore(Context context) {
        this.preferences = context.getSharedPreferences("mPrefs", Context.MODE_PRIVATE);
    }

    public void setListener(CatStoreListener storeListener) {
        listener = storeListener;
    }

    public void update() {
        if (listener != null) {
            listener.onStoreChanged();
        }
    }

    public ArrayList<Cat> getCats() {
        ArrayList<Cat> cats = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            // "cat:" matches only name entries, since keys like "catHat:12" have no colon right
            // after "cat"; "cat:12" gives seed 12, while a key with a non-number after the colon
            // makes Long.parseLong throw.
            if (key.startsWith("cat:")) {
                cats.add(getCat(Long.parseLong(key.substring(4))));
            }
        }
        // The order is whatever the preferences map's key set gives, so it is not fixed.
        return cats;
    }

    public Cat getCat(long seed) {
        // A missing name reaches Cat as null, so it makes up a name from the seed; missing hat and
        // suit read as 0, none.
        Cat cat = new Cat(seed, preferences.getString("cat:" + seed, null));
        cat.hat = preferences.getInt("catHat:" + seed, 0);
        cat.suit = preferences.getInt("catSuit:" + seed, 0);
        return cat;
    }

    public void addCat(Cat cat) {
        // Only the name is saved; hat, suit and mood entries are left to be read with their
        // defaults.
        preferences.edit().putString("cat:" + cat.seed, cat.name).apply();
        update();
    }

    public void removeCat(Cat cat) {
        long seed = cat.seed;
        preferences.edit().remove("cat:" + seed).remove("mood:" + seed).remove("catDirty:" + seed)
                .remove("catAge:" + seed).remove("catHat:" + seed).remove("catSuit:" + seed).apply();
        update();
    }

    public void markCat(long seed, boolean dirty) {
        preferences.edit().putBoolean("catDirty:" + seed, dirty).apply();
    }

    public int getMood(Cat cat) {
        return preferences.getInt("mood:" + cat.seed, 5);
    }

    public void setMood(Cat cat, int mood) {
        preferences.edit().putInt("mood:" + cat.seed, mood).apply();
    }

    public int getFoodState() {
        return preferences.getInt("food", 0);
    }

    public void setFoodState(int foodState) {
        preferences.edit().putInt("food", foodState).apply();
    }

    public void setWater(float water) {
        preferences.edit().putFloat("water", water).apply();
    }

    public int getCoins() {
        return preferences.getInt("nCoins", 0);
    }

    public void addCoins(int coins) {
        preferences.edit().putInt("nCoins", getCoins() + coins).apply();
    }

    public void spendCoins(int coins) {
        addCoins(-coins);
    }

    public void addFood(int food) {
        preferences.edit().putInt("foodCount", preferences.getInt("foodCount", 0) + food).apply();
    }

    public void addToys(int toys) {
        preferences.edit().putInt("toyCount", preferences.getInt("toyCount", 0) + toys).apply();
    }

    /**
     * A cat's points count toward the player's total and are paid out as coins.
     */
    public void addPoints(int points) {
        // Both values go in one editor and one apply, for example points 20 and 10 coins plus 3
        // give points 23 and 13 coins.
        preferences.edit().putInt("points", preferences.getInt("points", 0) + points)
                .putInt("nCoins", getCoins() + points).apply();
    }

    public void setHat(int hat, long seed) {
        preferences.edit().putInt("catHat:" + seed, hat).apply();
    }

    public void setSuit(int suit, long seed) {
        preferences.edit().putInt("catSuit:" + seed, suit).apply();
    }

    /**
     * Cats are drawn with what they wear.
     */
    public int getOutfit() {
        return 1;
    }
}
