/*
 * Three wrappers over setApplicationNightMode, one for each mode: yes, no and auto. The caller
 * supplies the manager.
 */
package uimode;

import android.app.UiModeManager;

/**
 * Sets this app's night mode through the UiModeManager (API 31 and later).
 */
public final class UiModeHelper {
    public static void enableNight(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
    }

    public static void disableNight(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
    }

    public static void enableAuto(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
    }
}
