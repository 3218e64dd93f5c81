// Stand-in for Material's private BottomSheetDialog.EdgeToEdgeCallback: while the sheet reaches
// under the status bar, its top padding covers the part of the inset it is under, and the status
// bar icons turn dark on a light sheet.
package compat;

import androidx.core.graphics.ColorUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class EdgeToEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final WindowInsetsCompat insets;
    public Window window;
    public boolean lightStatusBar;

    /**
     * The bottomSheet argument is ignored here, while Material's callback reads the sheet's fill
     * colour or background tint in its constructor. This stub checks only a ColorDrawable
     * background, and does so on each move.
     */
    public EdgeToEdgeCallback(View bottomSheet, WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public void setWindow(Window window) {
        this.window = window;
        if (window != null) {
            lightStatusBar = new WindowInsetsControllerCompat(window, window.getDecorView()).isAppearanceLightStatusBars();
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        setPaddingForPosition(bottomSheet);
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        setPaddingForPosition(bottomSheet);
    }

    private void setPaddingForPosition(View bottomSheet) {
        int insetTop = insets.getSystemWindowInsetTop();
        boolean underStatusBar = bottomSheet.getTop() < insetTop;
        bottomSheet.setPadding(bottomSheet.getPaddingLeft(), underStatusBar ? insetTop - bottomSheet.getTop() : 0,
                bottomSheet.getPaddingRight(), bottomSheet.getPaddingBottom());
        if (window != null) {
            boolean light = lightStatusBar;
            if (underStatusBar && bottomSheet.getBackground() instanceof ColorDrawable) {
                light = ColorUtils.calculateLuminance(((ColorDrawable) bottomSheet.getBackground()).getColor()) > 0.5;
            }
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        }
    }
}
