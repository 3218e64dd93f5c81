/*
 * Always throws; the exception message is the value's class name, or "null" when the value is
 * null.
 */
package casts;

/**
 * What a failed cast does, for code that only ever reaches a cast that cannot succeed.
 */
public final class CastHelper {
    /**
     * Throws the ClassCastException a failed cast of value would throw.
     */
    public static void failCast(Object value) {
        throw new ClassCastException(value == null ? "null" : value.getClass().getName());
    }
}
