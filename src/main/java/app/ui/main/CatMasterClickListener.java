/*
 * Checks the text of the dialog's EditText against a string resource when the button is clicked; a
 * match starts PreloadCoroutine on the IO dispatcher, anything else shows a short snackbar on the
 * activity's bottom bar.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ru.seldevia.neko11.NekoGeneralActivity;
import ru.seldevia.neko11.R;

/**
 * OK of the cat master dialog: the right code fills the store in the background, any other text
 * is refused.
 */
public final class CatMasterClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final NekoGeneralActivity activity;
    public final EditText input;

    public CatMasterClickListener(NekoGeneralActivity activity, int kind, EditText input) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // String.equals makes the match exact and case-sensitive with no trimming, so surrounding
        // spaces refuse the code.
        if (input.getText().toString().equals(activity.getString(R.string.cat_master_code))) {
            // A new IO scope per click: the coroutine runs on after the dialog closes, and a
            // second correct entry starts a second one.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new PreloadCoroutine(activity, null));
        } else {
            Snackbar.make(activity.bottomNav, R.string.cat_master_wrong, Snackbar.LENGTH_SHORT).show();
        }
    }
}
