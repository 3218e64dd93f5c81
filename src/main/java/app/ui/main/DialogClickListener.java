/*
 * Handles a dialog button press, with the action code fixed at construction choosing the effect.
 * Code 0 opens this app's system details settings, 1 shows the controls hint and stores state 0,
 * and 2 shows the arrival message. Any other code adds seven rolled cats, stores state -1 and
 * opens a gift dialog whose OK button uses code 2.
 */
package app.ui.main;

import alert.AlertParams;
import dialog.AlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.material.snackbar.Snackbar;

import cats.Cat;
import cats.CatStore;

import app.neko.notify.NekoUtils;

import ru.seldevia.neko11.NekoGeneralActivity;
import ru.seldevia.neko11.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final NekoGeneralActivity activity;

    public DialogClickListener(NekoGeneralActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // checkNotNullParameter throws if the activity is null, before any work in each
                // branch.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI naming this app makes the settings screen open on this app's own
                // details page.
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Snackbar.make(this.activity.bottomNav, this.activity.getString(R.string.controls_hint), Snackbar.LENGTH_LONG).show();
                SharedPreferences preferences = this.activity.preferences;
                Intrinsics.checkNotNull(preferences);
                SharedPreferences.Editor edit = preferences.edit();
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.putInt("state", 0).apply();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                Snackbar.make(this.activity.bottomNav, this.activity.getString(R.string.cats_arrived), Snackbar.LENGTH_LONG).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                for (int n = 0; n < 7; n++) {
                    CatStore store = this.activity.catStore;
                    // A null store throws here before rolling; a store that is null at the later
                    // read only skips adding that cat.
                    Intrinsics.checkNotNull(store);
                    // catStore is read again on each pass, so a replaced store receives the
                    // later cats.
                    Cat cat = NekoUtils.rollCatAge(this.activity, store, Boolean.TRUE);
                    CatStore catStore = this.activity.catStore;
                    if (catStore != null) {
                        catStore.addCat(cat);
                    }
                }
                SharedPreferences statePrefs = this.activity.preferences;
                Intrinsics.checkNotNull(statePrefs);
                SharedPreferences.Editor stateEditor = statePrefs.edit();
                // State -1 is stored after all seven cats are added and before the dialog shows.
                stateEditor.putInt("state", -1).apply();
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this.activity);
                dialogBuilder.setTitle(R.string.attention);
                AlertParams alertParams = dialogBuilder.params;
                alertParams.iconId = R.drawable.ic_info;
                dialogBuilder.setMessage(R.string.cats_gift_text);
                // Not cancelable, so back or an outside touch cannot dismiss it; OK is the way
                // out, and its code-2 listener shows the arrival message.
                alertParams.cancelable = false;
                dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener(this.activity, 2));
                dialogBuilder.show();
                return;
        }
    }
}
