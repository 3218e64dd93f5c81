/*
 * Handles the two buttons of the crash screen, chosen by kind. Kind 0 resets the app's preferences
 * while keeping game progress, then confirms with a dialog. Any other kind opens the settings
 * activity. The crash activity is the Context for the preferences, the dialog and the intent.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Map;

import dialog.AlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.ui.activities.NekoCrash;
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity;

/**
 * One class serves several buttons, and kind picks the branch, so each button must be built with
 * its own value.
 */
public final class CrashActionListener implements View.OnClickListener {

    public final int kind;
    public final NekoCrash crash;

    public CrashActionListener(NekoCrash crash, int kind) {
        this.kind = kind;
        this.crash = crash;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0: {
                Context context = crash;
                Intrinsics.checkNotNullParameter(context, "this$0");

                SharedPreferences sharedPrefs = context.getSharedPreferences("mPrefs", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");

                // getAll is read before any edit, so the loop below walks the keys as they stood
                // before the reset; keys written later in this branch are not in it.
                Map<String, ?> map = sharedPrefs.getAll();
                SharedPreferences settingsPrefs = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE);
                // The settings file is wiped entirely; only the state value is written back
                // afterwards.
                settingsPrefs.edit().clear().apply();

                // If this key was already in the snapshot, the loop below removes it again, since
                // it matches none of the kept prefixes; only when it was absent does it remain as
                // an empty string.
                sharedPrefs.edit().putString("LAUNCHER_CUSTOM_BACKGROUND", "").apply();

                // Keep cats, coins and scores; drop every other key
                for (String key : map.keySet()) {
                    Intrinsics.checkNotNull(key);
                    // Matching is by prefix, so any key that begins with nCoins or jumperScore is
                    // kept, even with no separator after it.
                    if (!key.startsWith("cat:") &&
                            !key.startsWith("mood:") &&
                            !key.startsWith("catDirty:") &&
                            !key.startsWith("nCoins") &&
                            !key.startsWith("catHat:") &&
                            !key.startsWith("catSuit:") &&
                            !key.startsWith("jumperScore")) {
                        // Each removal is committed on its own with apply, which updates memory at
                        // once and writes to disk later.
                        sharedPrefs.edit().remove(key).apply();
                    }
                }

                SharedPreferences.Editor editor = settingsPrefs.edit();
                // This is written after the clear above, so state ends as 0 rather than absent.
                editor.putInt("state", 0);
                editor.apply();

                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.params.iconId = R.drawable.ic_info;
                builder.setMessage(R.string.reset_confirmation);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                break;
            }
            default: {

                Context context = crash;
                Intrinsics.checkNotNullParameter(context, "this$0");
                context.startActivity(new Intent(context, NekoSettingsActivity.class));
                break;
            }
        }
    }
}
