/*
 * Turns slider moves on the settings screen into stored integers. Kind 0 writes the rounded value
 * under limit and any other kind writes it under size, both in the CatStore's preferences; each
 * then tells the settings activity that its settings changed.
 */
package app.ui.listeners;

import com.google.android.material.slider.Slider;

import cats.CatStore;
import kotlin.jvm.internal.Intrinsics;
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity;

public final class SettingsSliderListener {

    public final int kind;
    public final NekoSettingsActivity activity;

    public SettingsSliderListener(NekoSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onSliderValueChange(Object source, float f) {

        Slider slider = (Slider) source;
        switch (kind) {
            case 0: {
                NekoSettingsActivity settings = activity;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                // Math.round rounds half up, so 2.5 is stored as 3 and 2.4 as 2.
                int limit = Math.round(f);
                CatStore catStore = settings.catStore;
                Intrinsics.checkNotNull(catStore);
                // apply writes to disk later, but SharedPreferences shows the new value to readers
                // at once, so onSettingsChanged sees it.
                catStore.preferences.edit().putInt("limit", limit).apply();
                settings.onSettingsChanged();
                break;
            }
            default: {

                NekoSettingsActivity settings = activity;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                int size = Math.round(f);
                CatStore catStore = settings.catStore;
                Intrinsics.checkNotNull(catStore);
                catStore.preferences.edit().putInt("size", size).apply();
                settings.onSettingsChanged();
                break;
            }
        }
    }
}
