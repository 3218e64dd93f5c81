/*
 * Keeps content clear of the navigation bar by resetting the view's bottom padding on each insets
 * pass.
 */
package ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the bottom of the view by the navigation bar's inset.
 */
public final class NavigationBarInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public NavigationBarInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
        // The inset replaces the bottom padding instead of adding to it, so repeated passes do not
        // grow it and the layout's own bottom padding is lost.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return insets;
    }
}
