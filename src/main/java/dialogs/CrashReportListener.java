/*
 * Chooses its action by the kind fixed at construction; only kind 1 does anything, and the dialog
 * and button arguments are ignored.
 */
package dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Button of the crash details dialog. Kind 1 puts the error text on the clipboard.
 */
public final class CrashReportListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final int kind;
    public final String error;

    public CrashReportListener(Context context, int kind, String error) {
        this.context = context;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A plain text clip labelled "error" replaces whatever was on the clipboard
                // before.
                clipboard.setPrimaryClip(ClipData.newPlainText("error", error));
                break;
            }
        }
    }
}
