package ru.seldevia.neko11.ui.activities;

import android.app.UiModeManager;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import cats.CatStore;

public final class NekoSettingsActivity extends AppCompatActivity {
    public static int requestCode = 200;
    public CatStore catStore;
    public SharedPreferences preferences;
    public UiModeManager uiModeManager;

    public void onSettingsChanged() {
        recreate();
    }
}
