/*
 * Turns an elevation level into a surface colour through a fixed table of dp values.
 */
package theme;

import android.content.Context;

import com.google.android.material.elevation.ElevationOverlayProvider;

public final class SurfaceColors {
    /**
     * The index is the level, 0 to 5, and any other level throws ArrayIndexOutOfBoundsException.
     * The values are in dp and are scaled to px below.
     */
    private static final float[] LEVEL_ELEVATIONS_DP = {0f, 1f, 3f, 6f, 8f, 12f};

    /**
     * The theme's surface colour at an elevation level (level 3 is 6dp), with the elevation
     * overlay that a dark theme puts on it.
     */
    public static int getSurfaceColor(Context context, int level) {
        float elevation = LEVEL_ELEVATIONS_DP[level] * context.getResources().getDisplayMetrics().density;
        return new ElevationOverlayProvider(context).compositeOverlayWithThemeSurfaceColorIfNeeded(elevation);
    }
}
