/*
 * Keeps two counters in step with the cat store. It listens to the store's preferences from
 * onCreate to onDestroy and refreshes both texts on any change, whatever the key. Both buttons
 * share one confirm dialog that differs only in its message and its listener kind.
 */
package ru.seldevia.neko11.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeHelper;
import app.ui.listeners.DialogClickListener;
import cats.CatStore;
import dialog.AlertDialogBuilder;
import ru.seldevia.neko11.R;

/**
 * Shows the coins and the number of cats; the scratcher and adopt buttons ask first, and their OK
 * runs DialogClickListener kind 0 or 1. The counts follow every change of the store.
 */
public final class NekoAchievementsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public CatStore catStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getThemeId(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievements);
        catStore = new CatStore(this);
        catStore.preferences.registerOnSharedPreferenceChangeListener(this);
        // This first call fills the texts at once; otherwise they stay empty until the first
        // change. The null key is harmless because the method never reads it.
        onSharedPreferenceChanged(catStore.preferences, null);
        findViewById(R.id.scratcher_button).setOnClickListener(view -> ask(R.string.scratcher_ask, 0));
        findViewById(R.id.adopt_button).setOnClickListener(view -> ask(R.string.adopt_ask, 1));
    }

    /**
     * Kind tells DialogClickListener which action the OK button performs.
     */
    private void ask(int messageId, int kind) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setMessage(messageId);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, kind));
        builder.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ((TextView) findViewById(R.id.coins_text)).setText(getString(R.string.coins_count, catStore.getCoins()));
        ((TextView) findViewById(R.id.cats_text)).setText(getString(R.string.cats_count, catStore.getCats().size()));
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register in onCreate, so no refresh runs against the views of a
        // destroyed activity.
        catStore.preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
