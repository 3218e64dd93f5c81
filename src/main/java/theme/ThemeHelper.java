/*
 * Reads the stored scheme on every call, so an activity picks up a change the next time it is
 * created.
 */
package theme;

import android.content.Context;

import ru.seldevia.neko11.R;

public final class ThemeHelper {
    /**
     * The theme: "colorScheme" 8 in SettingsPrefs picks the second colour scheme, any other value
     * the default one.
     */
    public static int getThemeId(Context context) {
        int colorScheme = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE).getInt("colorScheme", 0);
        return colorScheme == 8 ? R.style.Theme_Neko_Teal : R.style.Theme_Neko;
    }
}
