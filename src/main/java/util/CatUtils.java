/*
 * Builds a throwaway cat from a random seed.
 */
package util;

import android.content.Context;

import cats.Cat;

public final class CatUtils {
    /**
     * A new cat with a random seed; it is not stored.
     */
    public static Cat createCat(Context context) {
        // Math.abs leaves Long.MIN_VALUE negative, so that is the one seed that can be below zero.
        return new Cat(Math.abs(Cat.random.nextLong()), null);
    }
}
