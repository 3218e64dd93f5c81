/*
 * Android uses this creator to rebuild a ButtonState from a parcel; both entry points go through
 * the one ButtonState constructor.
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of ButtonState: rebuilds the state from a parcel, with the given class loader
 * when there is one.
 */
public final class ButtonStateCreator implements Parcelable.ClassLoaderCreator<ButtonState> {
    @Override
    public final ButtonState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new ButtonState(parcel, classLoader);
    }

    @Override
    public final ButtonState createFromParcel(Parcel parcel) {
        // Android calls this form when it has no class loader to offer; null is passed on to
        // ButtonState.
        return new ButtonState(parcel, null);
    }

    @Override
    public final ButtonState[] newArray(int size) {
        return new ButtonState[size];
    }
}
