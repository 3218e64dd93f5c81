/*
 * Carries one UI change from a background job to the main thread as a posted Runnable. target and
 * value are untyped and cast according to kind, so whoever creates the task must pair them
 * correctly. Any kind other than 7, 8 or 9 takes the row-building path, which the two-argument
 * constructor uses with kind 0.
 */
package ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cats.Cat;

import java.util.ArrayList;

import ru.seldevia.neko11.R;

import shop.skins.ShopAdapter;
import shop.skins.ShopFragment;

/**
 * A shop update posted to the UI thread: kind 7 sets the bitmap on an ImageView, 8 and 9 on the
 * adapter's previewView; kind 0 shows the fragment's sorted cats as rows that open the wardrobe.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ViewTask(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public ViewTask(ShopFragment fragment, ArrayList cats) {
        this(fragment, 0, cats);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                ((ImageView) this.target).setImageBitmap((Bitmap) this.value);
                return;
            case 8:
            case 9:
                ((ShopAdapter) this.target).previewView.setImageBitmap((Bitmap) this.value);
                return;
            default: {
                ShopFragment fragment = (ShopFragment) this.target;
                ArrayList cats = (ArrayList) this.value;
                ViewGroup content = fragment.contentView;
                // Whatever content shows, old rows or a wardrobe, is cleared first.
                content.removeAllViews();
                int outfit = fragment.catStore.getOutfit();
                // The loop runs to fragment.skinCount, not cats.size(). For example, with 3 cats
                // and skinCount 2 only the first two cats get rows.
                for (int i = 0; i < fragment.skinCount; i++) {
                    Cat cat = (Cat) cats.get(i);
                    // attachToRoot false uses content only for layout params, and the row is added
                    // with addView once it is set up.
                    View row = LayoutInflater.from(content.getContext()).inflate(R.layout.skin_row, content, false);
                    ((TextView) row.findViewById(R.id.skin_name)).setText(cat.name);
                    ((ImageView) row.findViewById(R.id.skin_icon)).setImageBitmap(cat.toBitmap(96, 96, outfit));
                    row.setTag(cat);
                    row.setOnClickListener(fragment.callback);
                    content.addView(row);
                }
            }
        }
    }
}
