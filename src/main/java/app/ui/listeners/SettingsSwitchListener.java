/*
 * Routes switch and chip toggles on the settings screen by kind. Kinds 0 to 8 each store one
 * preference: kind 0 in the CatStore's preferences, the rest in the activity's own. Kinds 1 and 2
 * also switch the night mode, through UiModeHelper on API 31 and up and through AppCompatDelegate
 * below that. Kinds 0 to 9 then call onSettingsChanged on the activity, while any other kind
 * treats owner as a Chip and passes the change on to that chip's own listener.
 */
package app.ui.listeners;

import android.app.UiModeManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipListeners;

import cats.CatStore;
import kotlin.jvm.internal.Intrinsics;
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity;
import uimode.UiModeHelper;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    /**
     * Typed as KeyEvent.Callback so that it can hold either the settings activity or a Chip; each
     * branch casts it to the type its kind needs.
     */
    public final KeyEvent.Callback owner;

    public SettingsSwitchListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                // Each branch asserts the activity non-null and reads its catStore or preferences,
                // which must already be set when the switch fires.
                Intrinsics.checkNotNullParameter(activity, "this$0");

                CatStore catStore = activity.catStore;
                Intrinsics.checkNotNull(catStore);
                // This value goes through catStore.preferences, while kinds 1 to 8 use
                // activity.preferences.
                catStore.preferences.edit().putBoolean("legacyFood", isChecked).apply();

                // onSettingsChanged runs after apply, and since apply updates the in-memory values
                // at once, the activity reads the new setting.
                activity.onSettingsChanged();
                break;
            }
            case 1: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // theme 1 goes with MODE_NIGHT_YES, 2 (kind 2) with follow-system, and 0 with
                // MODE_NIGHT_NO. Both switches write 0 when turned off, so turning either one off
                // also clears a value the other one set.
                if (isChecked) {
                    editor.putInt("theme", 1);
                    // Here the value is applied before the mode changes; kind 2 applies it only
                    // afterwards.
                    editor.apply();

                    // On API 31 and up the mode goes through the system UiModeManager; older
                    // versions set the app-wide default through AppCompatDelegate instead.
                    if (Build.VERSION.SDK_INT >= 31) {
                        // uiModeManager is read from the activity and may be null; in that case
                        // the theme value is still saved but the mode is left as it is.
                        UiModeManager uiModeManager = activity.uiModeManager;
                        if (uiModeManager != null) {
                            UiModeHelper.enableNight(uiModeManager);
                        }
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    }
                } else {
                    editor.putInt("theme", 0);
                    editor.apply();

                    if (Build.VERSION.SDK_INT >= 31) {
                        UiModeManager uiModeManager = activity.uiModeManager;
                        if (uiModeManager != null) {
                            UiModeHelper.disableNight(uiModeManager);
                        }
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                }

                activity.onSettingsChanged();
                break;
            }
            case 2: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (isChecked) {
                    editor.putInt("theme", 2);
                    if (Build.VERSION.SDK_INT >= 31) {
                        UiModeManager uiModeManager = activity.uiModeManager;
                        if (uiModeManager != null) {
                            // enableAuto goes with theme 2; turning this switch off uses
                            // disableNight, the same call as kind 1.
                            UiModeHelper.enableAuto(uiModeManager);
                        }
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    }
                } else {
                    editor.putInt("theme", 0);
                    if (Build.VERSION.SDK_INT >= 31) {
                        UiModeManager uiModeManager = activity.uiModeManager;
                        if (uiModeManager != null) {
                            UiModeHelper.disableNight(uiModeManager);
                        }
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                }

                // One apply covers both arms, and it runs after the night mode has already been
                // switched.
                editor.apply();
                activity.onSettingsChanged();
                break;
            }
            case 3: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                int colorScheme = isChecked ? 8 : 0;
                // Stored as an int rather than a boolean: 8 when checked and 0 when not.
                editor.putInt("colorScheme", colorScheme);
                editor.apply();

                activity.onSettingsChanged();
                break;
            }
            case 4: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Kinds 4 to 8 share one shape: they store isChecked as a boolean under their own
                // key, then refresh.
                editor.putBoolean("linear_control", isChecked);
                editor.apply();

                activity.onSettingsChanged();
                break;
            }
            case 5: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("legacyGameplay", isChecked);
                editor.apply();

                activity.onSettingsChanged();
                break;
            }
            case 6: {

                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("coloredText", isChecked);
                editor.apply();

                activity.onSettingsChanged();
                break;

            }
            case 7: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("gameplayFeature1", isChecked);
                editor.apply();

                activity.onSettingsChanged();
                break;
            }
            case 8: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                SharedPreferences sharedPreferences = activity.preferences;
                Intrinsics.checkNotNull(sharedPreferences);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("controlsFirst", isChecked);
                editor.apply();

                activity.onSettingsChanged();
                break;
            }
            case 9: {
                NekoSettingsActivity activity = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Kind 9 stores nothing and only triggers the refresh.
                activity.onSettingsChanged();
                break;
            }
            default: {
                // Forward the change to the chip's own listener
                CompoundButton.OnCheckedChangeListener listener = ChipListeners.getOnCheckedChangeListenerInternal((Chip) this.owner);
                if (listener != null) {
                    // Passing the same button and state lets the chip's own handler run as if it
                    // had been called directly.
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            }
        }
    }
}
