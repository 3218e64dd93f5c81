/*
 * Immutable pair of a shop entry's display name and icon, both set once in the constructor.
 */
package items;

import android.graphics.drawable.Drawable;

/**
 * A hat or suit of the shop: its name and its icon.
 */
public final class ShopItem {
    public final String name;
    public final Drawable icon;

    public ShopItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
