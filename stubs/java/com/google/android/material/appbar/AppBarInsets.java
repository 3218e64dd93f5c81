// Stand-in for the window-insets handling that Material 1.4.0 keeps package-private in
// AppBarLayout (onWindowInsetChanged) and CollapsingToolbarLayout (lastInsets); it sits in their
// package only to reach those members, the library does the work.
package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

public final class AppBarInsets {
    public static WindowInsetsCompat onWindowInsetChanged(AppBarLayout appBarLayout, WindowInsetsCompat insets) {
        return appBarLayout.onWindowInsetChanged(insets);
    }

    public static WindowInsetsCompat getLastInsets(CollapsingToolbarLayout layout) {
        return layout.lastInsets;
    }

    public static void setLastInsets(CollapsingToolbarLayout layout, WindowInsetsCompat insets) {
        layout.lastInsets = insets;
    }
}
