/*
 * Callback told a button id and whether it is now checked.
 */
package app.ui.button;

public interface OnButtonCheckedListener {

    void onButtonChecked(int checkedId, boolean isChecked);
}
