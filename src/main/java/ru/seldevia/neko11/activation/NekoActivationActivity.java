/*
 * A one-button gate in front of the main screen. All the work happens in the click handler, and
 * the activity finishes itself so Back does not return to it.
 */
package ru.seldevia.neko11.activation;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeHelper;

import ru.seldevia.neko11.NekoGeneralActivity;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.workers.NekoWorker;

/**
 * First launch: one button creates the notification channel, stores state -1 and opens the main
 * screen.
 */
public final class NekoActivationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme comes from SettingsPrefs and is set before super.onCreate, because the views
        // inflated later take their attributes from it.
        setTheme(ThemeHelper.getThemeId(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation);
        findViewById(R.id.activate_button).setOnClickListener(view -> {
            NekoWorker.createChannel(this);
            getSharedPreferences("SettingsPrefs", MODE_PRIVATE).edit().putInt("state", -1).apply();
            startActivity(new Intent(this, NekoGeneralActivity.class));
            finish();
        });
    }
}
