// Stand-in for the edge-to-edge state Material 1.4.0's BottomSheetDialog keeps private: a
// BottomSheetDialog that exposes its sheet and its current edge-to-edge callback.
package compat;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class EdgeToEdgeSheetDialog extends BottomSheetDialog {
    public EdgeToEdgeCallback edgeToEdgeCallback;

    public EdgeToEdgeSheetDialog(Context context) {
        super(context);
    }

    public FrameLayout getBottomSheet() {
        return findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }
}
