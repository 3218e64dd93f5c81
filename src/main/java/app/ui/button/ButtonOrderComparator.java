package app.ui.button;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Orders buttons by checked state, then by pressed state, then by child index. Since false sorts
 * before true, pressed buttons come after unpressed ones.
 */
public final class ButtonOrderComparator implements Comparator {

    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonOrderComparator(MaterialButtonToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }

    @Override
    public final int compare(Object first, Object second) {
        MaterialButton firstButton = (MaterialButton) first;
        MaterialButton secondButton = (MaterialButton) second;
        int compareTo = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
        if (compareTo == 0) {
            compareTo = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
            if (compareTo == 0) {
                // The child index breaks remaining ties, giving distinct children of the group a
                // fixed order.
                compareTo = Integer.valueOf(this.toggleGroup.indexOfChild(firstButton)).compareTo(Integer.valueOf(this.toggleGroup.indexOfChild(secondButton)));
            }
        }
        return compareTo;
    }
}
