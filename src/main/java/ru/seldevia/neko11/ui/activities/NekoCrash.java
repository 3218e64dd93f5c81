/*
 * The screen the crash handler opens. It shows the stack trace it was given and wires three
 * buttons to listeners that receive this activity and a kind number choosing their action.
 */
package ru.seldevia.neko11.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeHelper;
import app.ui.listeners.CrashActionListener;
import app.ui.listeners.CrashClickListener;
import ru.seldevia.neko11.R;

/**
 * Shown after an uncaught exception with the error's text (extra "error"): reset, settings and
 * details buttons.
 */
public final class NekoCrash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getThemeId(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash);
        // This is null if the activity starts without the extra, and the text view then shows
        // nothing.
        String error = getIntent().getStringExtra("error");
        ((TextView) findViewById(R.id.crash_error)).setText(error);
        findViewById(R.id.crash_reset).setOnClickListener(new CrashActionListener(this, 0));
        findViewById(R.id.crash_settings).setOnClickListener(new CrashActionListener(this, 1));
        // The details listener is handed the text itself and does not read the intent again.
        findViewById(R.id.crash_details).setOnClickListener(new CrashClickListener(this, error, 0));
    }
}
