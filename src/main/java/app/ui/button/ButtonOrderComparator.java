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

    public ButtonOrderComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MaterialButton materialButton = (MaterialButton) obj;
        MaterialButton materialButton2 = (MaterialButton) obj2;
        int compareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
        if (compareTo == 0) {
            compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
            if (compareTo == 0) {
                // The child index breaks remaining ties, giving distinct children of the group a
                // fixed order.
                compareTo = Integer.valueOf(this.toggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(this.toggleGroup.indexOfChild(materialButton2)));
            }
        }
        return compareTo;
    }
}
