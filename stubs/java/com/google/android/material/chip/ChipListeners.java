// Stand-in for the getter that Material 1.4.0's Chip lacks: the chip's internal checked-change
// listener (the one a ChipGroup sets on each of its chips) is kept in the private field
// onCheckedChangeListenerInternal, so this reads that field by reflection.
package com.google.android.material.chip;

import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class ChipListeners {
    public static CompoundButton.OnCheckedChangeListener getOnCheckedChangeListenerInternal(Chip chip) {
        try {
            Field field = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
            field.setAccessible(true);
            return (CompoundButton.OnCheckedChangeListener) field.get(chip);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
