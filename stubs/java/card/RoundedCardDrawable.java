// Stand-in for androidx.cardview.widget.RoundRectDrawable (package-private): a card background, a
// rounded rectangle of one colour, inset by the shadow padding when insetForPadding is set.
package card;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Unlike androidx's RoundRectDrawable, this stub has no tint support and does not override
 * getOutline. Its outline therefore stays Drawable's plain bounds rectangle rather than the
 * rounded one.
 */
public final class RoundedCardDrawable extends Drawable {
    public float radius;
    public float padding;
    public boolean insetForPadding;
    public boolean insetForRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public RoundedCardDrawable(int color, float radius) {
        this.radius = radius;
        paint.setColor(color);
    }

    public void updateBounds(Rect bounds) {
        if (bounds == null) bounds = getBounds();
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = ShadowPadding.vertical(padding, radius, insetForRadius);
            float hInset = ShadowPadding.horizontal(padding, radius, insetForRadius);
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
        }
        boundsF.set(boundsI);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
