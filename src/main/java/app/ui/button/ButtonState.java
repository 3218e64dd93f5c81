/*
 * Saved view state carrying one extra checked flag, written after the superclass state as 1 or 0
 * and read back in the same order.
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ButtonState extends AbsSavedState {

    public static final Parcelable.Creator<ButtonState> CREATOR = new ButtonStateCreator();
    public boolean checked;

    public ButtonState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Any stored value other than 1 reads back as unchecked.
        checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(checked ? 1 : 0);
    }

    public ButtonState(Parcelable parcelable) {
        super(parcelable);
    }
}
