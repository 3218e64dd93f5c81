/*
 * Each control is filled from storage and only then given its listener. onSettingsChanged rebuilds
 * the screen when a change needs it. Values come from two places: CatStore's preferences for
 * legacy food, limit and size, and SettingsPrefs for the rest. An import goes through a bottom
 * sheet, and the picked file comes back in onActivityResult, where it is copied and handed to
 * CompatWrapper.
 */
package ru.seldevia.neko11.ui.activities;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import theme.ThemeHelper;
import app.neko.notify.NekoUtils;
import app.ui.listeners.CrashClickListener;
import app.ui.listeners.SettingsSliderListener;
import app.ui.listeners.SettingsSwitchListener;
import app.work.constraints.CompatWrapper;
import cats.CatStore;
import ru.seldevia.neko11.R;

/**
 * Settings: switches for SettingsSwitchListener kinds 0 to 9, sliders for "limit" and "size", and
 * an import of "mPrefs" entries from an XML file the user picks.
 */
public final class NekoSettingsActivity extends AppCompatActivity {
    /**
     * onActivityResult accepts only results that carry this code. The field is static and mutable,
     * so the code that starts the pick must use the same value.
     */
    public static int requestCode = 200;
    public CatStore catStore;
    public SharedPreferences preferences;
    public UiModeManager uiModeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getThemeId(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        catStore = new CatStore(this);
        preferences = getSharedPreferences("SettingsPrefs", MODE_PRIVATE);
        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        // Switch of each listener kind, with its stored value; set before the listener so that
        // opening the screen stores nothing.
        int[] switchIds = {R.id.switch_legacy_food, R.id.switch_night, R.id.switch_auto_night,
                R.id.switch_color_scheme, R.id.switch_linear_control, R.id.switch_legacy_gameplay,
                R.id.switch_colored_text, R.id.switch_cats_leave, R.id.switch_controls_first, R.id.switch_refresh};
        // This array is indexed like switchIds. Theme 1 checks the night switch and theme 2 the
        // auto-night one, so at most one of them starts checked. gameplayFeature1 defaults to
        // true, and the last entry keeps the refresh switch off whenever the screen opens.
        boolean[] stored = {catStore.preferences.getBoolean("legacyFood", false),
                preferences.getInt("theme", 0) == 1, preferences.getInt("theme", 0) == 2,
                preferences.getInt("colorScheme", 0) == 8, preferences.getBoolean("linear_control", false),
                preferences.getBoolean("legacyGameplay", false), preferences.getBoolean("coloredText", false),
                preferences.getBoolean("gameplayFeature1", true), preferences.getBoolean("controlsFirst", false), false};
        for (int kind = 0; kind < switchIds.length; kind++) {
            CompoundButton button = findViewById(switchIds[kind]);
            button.setChecked(stored[kind]);
            // The index is also the listener's kind, so reordering either array changes what each
            // switch writes.
            button.setOnCheckedChangeListener(new SettingsSwitchListener(this, kind));
        }

        Slider limit = findViewById(R.id.slider_limit);
        // When the store holds no value, the limit slider shows 25 and the size slider 3.
        limit.setValue(catStore.preferences.getInt("limit", 25));
        SettingsSliderListener limitListener = new SettingsSliderListener(this, 0);
        // This adapts Slider's three-argument callback to the listener's two. fromUser is dropped,
        // so any later change made in code is stored too.
        limit.addOnChangeListener((slider, value, fromUser) -> limitListener.onSliderValueChange(slider, value));
        Slider size = findViewById(R.id.slider_size);
        size.setValue(catStore.preferences.getInt("size", 3));
        SettingsSliderListener sizeListener = new SettingsSliderListener(this, 1);
        size.addOnChangeListener((slider, value, fromUser) -> sizeListener.onSliderValueChange(slider, value));

        findViewById(R.id.import_button).setOnClickListener(view -> {
            BottomSheetDialog sheet = new BottomSheetDialog(this);
            sheet.setContentView(R.layout.settings_import_sheet);
            // Kind 1 of CrashClickListener receives the sheet in place of an error text.
            sheet.findViewById(R.id.import_pick).setOnClickListener(new CrashClickListener(this, sheet, 1));
            sheet.show();
        });
    }

    /**
     * The picked file is copied into the app's files, then its entries are read into "mPrefs".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NekoSettingsActivity.requestCode && resultCode == RESULT_OK) {
            // The content is copied first because FileInputStream needs a file path, not a content
            // URI.
            String path = NekoUtils.copyUriToFile(this, data.getData());
            try {
                new CompatWrapper(0).loadPreferences(new BufferedInputStream(new FileInputStream(path)), this);
            } catch (FileNotFoundException e) {
                // A missing copy is shown in a dialog instead of ending the screen.
                NekoUtils.showErrorDialog(this, e.toString());
            }
        }
    }

    /**
     * recreate() runs onCreate again, which reapplies the theme from ThemeHelper and reloads every
     * control from storage.
     */
    public void onSettingsChanged() {
        recreate();
    }
}
