// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl30 (core 1.12 and later): the
// API 30 form of the mode 7 keyboard controller, holding its view or the window's controller.
package compat;

import android.view.View;
import android.view.WindowInsetsController;

import app.work.constraints.CompatWrapper;

public final class KeyboardControllerImpl30 extends CompatWrapper {
    public View view;
    public WindowInsetsController controller;

    public KeyboardControllerImpl30(int mode, View view) {
        // Unlike androidx.core's Impl30, this stub leaves the view field null.
        super(mode, view);
    }
}
