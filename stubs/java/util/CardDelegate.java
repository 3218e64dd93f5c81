// Stand-in for androidx.cardview.widget.CardViewDelegate (package-private): a card with its
// background and the shadow padding set for it. CardView keeps its own padding closed to callers
// (its setPadding does nothing), so the padding is kept here in shadowBounds.
package util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

public final class CardDelegate {
    public final CardView cardView;
    public final Drawable background;
    public final Rect shadowBounds = new Rect();

    public CardDelegate(CardView cardView, Drawable background) {
        this.cardView = cardView;
        this.background = background;
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        // This stub only stores the bounds; CardView's delegate also pads the card by them plus
        // its content padding.
        shadowBounds.set(left, top, right, bottom);
    }
}
