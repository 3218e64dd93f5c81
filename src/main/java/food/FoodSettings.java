/*
 * Water amounts: WATER_FULL is what the water button fills the bowl to, and waterCost can be
 * changed at run time.
 */
package food;

public final class FoodSettings {
    /**
     * Water taken from the bowl by every new cat; a full bowl (WATER_FULL) calls a new cat while
     * half of what is left is at least 50.
     */
    public static float waterCost = 50.0f;
    public static final float WATER_FULL = 200.0f;
}
