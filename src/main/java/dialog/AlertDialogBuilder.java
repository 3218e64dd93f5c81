/*
 * Records dialog text and buttons in an AlertParams as the setters are called, then copies it all
 * into a MaterialAlertDialogBuilder in one step when show runs. Setters resolve string resources
 * at once and return this for chaining; calling one again overwrites the earlier value.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import alert.AlertParams;

/**
 * Collects a dialog's title, message, icon, view and buttons in params, and shows them as a
 * Material alert dialog.
 */
public final class AlertDialogBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        // getText keeps any styling the string resource has.
        params.title = context.getText(titleId);
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        params.message = context.getText(messageId);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeText = context.getText(textId);
        params.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveText = context.getText(textId);
        params.positiveListener = listener;
        return this;
    }

    public AlertDialog show() {
        // Each call builds a new dialog from the current params, so show can be called again after
        // changing them.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle(params.title).setMessage(params.message).setView(params.view)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener);
        // A Drawable wins over a resource id, and iconId 0 means no icon at all.
        if (params.icon != null) {
            builder.setIcon(params.icon);
        } else if (params.iconId != 0) {
            builder.setIcon(params.iconId);
        }
        return builder.show();
    }
}
