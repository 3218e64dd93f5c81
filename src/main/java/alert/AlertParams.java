/*
 * Plain holder that AlertDialogBuilder fills and reads in show(); fields start null or 0, except
 * cancelable, which starts true.
 */
package alert;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What AlertDialogBuilder puts into the dialog it shows.
 */
public final class AlertParams {
    /**
     * Used only when icon is null; 0 means no icon.
     */
    public int iconId;
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public boolean cancelable = true;
    public View view;
}
