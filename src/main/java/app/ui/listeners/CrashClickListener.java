/*
 * Serves two unrelated buttons by kind. With kind 0 the owner is the crash activity, and the click
 * shows the error text in a dialog whose copy button hands that text to a CrashReportListener.
 * With any other kind the owner is the settings activity, and the click opens a system picker for
 * an XML document and then closes the bottom sheet. owner and payload are cast to the types each
 * branch needs, so a listener built with the wrong pair fails with a ClassCastException on click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dialog.AlertDialogBuilder;
import dialogs.CrashReportListener;
import alert.AlertParams;
import kotlin.jvm.internal.Intrinsics;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.ui.activities.NekoCrash;
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity;

public final class CrashClickListener implements View.OnClickListener {

    public final int kind;
    public final AppCompatActivity owner;
    /**
     * Holds the error string for kind 0 and the bottom sheet dialog for other kinds.
     */
    public final Object payload;

    public CrashClickListener(AppCompatActivity owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                NekoCrash crash = (NekoCrash) this.owner;
                Intrinsics.checkNotNullParameter(crash, "this$0");
                String error = (String) this.payload;
                Intrinsics.checkNotNullParameter(error, "$error");

                AlertDialogBuilder builder = new AlertDialogBuilder(crash);
                AlertParams params = builder.params;
                params.iconId = R.drawable.ic_error;
                params.message = error;
                builder.setNegativeButton(R.string.copy, new CrashReportListener(crash, 1, error));
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                break;
            }
            default: {
                NekoSettingsActivity settings = (NekoSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(settings, "this$0");
                BottomSheetDialog bottomsheet = (BottomSheetDialog) this.payload;
                Intrinsics.checkNotNullParameter(bottomsheet, "$bottomsheet");

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("text/xml");

                // The picked document comes back to the settings activity's onActivityResult,
                // tagged with request code 200.
                settings.startActivityForResult(intent, 200);
                bottomsheet.dismiss();
                break;
            }
        }
    }
}
