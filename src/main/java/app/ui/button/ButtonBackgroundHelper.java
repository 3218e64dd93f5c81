package app.ui.button;

import M.W_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import app.neko.notify.h_2;
import app.neko.notify.m_2;
import app.neko.notify.x_2;

import java.util.WeakHashMap;

import v0.z_2;

/**
 * Builds and updates the layered background of a MaterialButton, with its stroke shape, background
 * shape, ripple mask and insets.
 */
public final class ButtonBackgroundHelper {

    public static final boolean isLollipopOrLater;
    public static final boolean isPreLollipopMr1;
    public int insetBottom;
    public int cornerRadius;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public Drawable maskDrawable;
    public final MaterialButton button;
    public m_2 shapeAppearance;
    public boolean checked;
    public boolean enabled = true;
    public int elevation;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean useStroke = false;
    public boolean paddingSuppressed = false;
    public boolean dirty = false;
    public LayerDrawable layerDrawable;
    public int strokeWidth;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // isLollipopOrLater is always true, so the RippleDrawable layout is the one built and
        // read. isPreLollipopMr1 holds on API 22 and lower.
        isLollipopOrLater = true;
        isPreLollipopMr1 = sdk <= 22;
    }

    public ButtonBackgroundHelper(MaterialButton button, m_2 shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns null until a background with at least two layers exists. Reads index 2 when three
     * layers exist and index 1 otherwise.
     */
    public final x_2 getStrokeShape() {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return (x_2) (this.layerDrawable.getNumberOfLayers() > 2 ? this.layerDrawable.getDrawable(2) : this.layerDrawable.getDrawable(1));
    }

    // Layer 1 of the inner layer drawable is the background shape, layer 0 the surface stroke shape.
    public final h_2 getShapeDrawable(boolean pressed) {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // In the ripple layout the shapes sit inside the InsetDrawable at ripple layer 0, so it is
        // unwrapped first. The casts fail if the layer layout changes.
        return (h_2) (isLollipopOrLater ? (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable() : this.layerDrawable).getDrawable(!pressed ? 1 : 0);
    }

    /**
     * On API 22 and lower, unless padding is suppressed, the whole background is rebuilt rather
     * than updated in place. Padding is saved first and restored afterwards because installing a
     * new background can change it.
     */
    public final void updateShapeAppearance(m_2 shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        if (!isPreLollipopMr1 || paddingSuppressed) {
            if (getShapeDrawable(false) != null) {
                getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getShapeDrawable(true) != null) {
                getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getStrokeShape() != null) {
                getStrokeShape().setShapeAppearanceModel(shapeAppearanceModel);
                return;
            }
            return;
        }
        WeakHashMap weakHashMap = W_2.a;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        updateBackground();
        materialButton.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    /**
     * Top and bottom padding shift by the change in inset. With an old top inset of 4 and a new
     * one of 10, top padding grows by 6.
     */
    public final void setInsets(int top, int bottom) {
        WeakHashMap weakHashMap = W_2.a;
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int i = this.insetTop;
        int i2 = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // While padding is suppressed, only the stored insets and the padding change. The
        // background is left as it is.
        if (!paddingSuppressed) {
            updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, paddingTop + top - i, paddingEnd, paddingBottom + bottom - i2);
    }

    /**
     * Rebuilds every layer from the current fields and replaces the button background.
     */
    public final void updateBackground() {
        h_2 shapeDrawable = new h_2(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        shapeDrawable.k(materialButton.getContext());
        F.a_2.h(shapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            F.a_2.i(shapeDrawable, mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColor;
        shapeDrawable.c.k = f;
        shapeDrawable.invalidateSelf();
        shapeDrawable.r(colorStateList);
        h_2 shapeDrawable2 = new h_2(this.shapeAppearance);
        // This second shape has no fill. When useStroke is set it draws a stroke in the themed
        // colour from the attribute; otherwise its stroke colour is 0, which is transparent.
        shapeDrawable2.setTint(0);
        float f2 = this.cornerRadius;
        int z = this.useStroke ? z_2.z(materialButton, 2130968840) : 0;
        shapeDrawable2.c.k = f2;
        shapeDrawable2.invalidateSelf();
        shapeDrawable2.r(ColorStateList.valueOf(z));
        Drawable layerDrawable;
        if (isLollipopOrLater) {
            this.maskDrawable = new h_2(this.shapeAppearance);
            // The mask is tinted fully opaque (-1) so the ripple is clipped to the shape.
            F.a_2.g(this.maskDrawable, -1);
            ColorStateList b = g1.d_2.b(this.rippleColor);
            // Order matters: index 0 is the stroke shape and index 1 the background, matching
            // getShapeDrawable.
            LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable});
            int i = this.insetLeft;
            int i2 = this.insetTop;
            int i3 = this.insetRight;
            int i4 = this.insetBottom;
            RippleDrawable rippleDrawable = new RippleDrawable(b, new InsetDrawable((Drawable) layerDrawable2, i, i2, i3, i4), this.maskDrawable);
            layerDrawable = rippleDrawable;
            // layerDrawable holds the ripple itself here, so accessor indices count the ripple's
            // own layers.
            this.layerDrawable = rippleDrawable;
        } else {
            h_2 shapeDrawable3 = new h_2(this.shapeAppearance);
            g1.a_2 rippleState = new g1.a_2();
            rippleState.a = shapeDrawable3;
            rippleState.b = false;
            this.maskDrawable = new g1.b_2(rippleState);
            F.a_2.h(this.maskDrawable, g1.d_2.b(this.rippleColor));
            // In this layout the mask is a third layer and the stored drawable is the bare
            // LayerDrawable, so indices are read directly.
            this.layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable, this.maskDrawable});
            layerDrawable = new InsetDrawable(this.layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        button.setInternalBackground(layerDrawable);
        // Elevation and drawable state are applied to the fresh background shape after
        // installation, since a new drawable starts with neither.
        h_2 backgroundShape = getShapeDrawable(false);
        if (backgroundShape != null) {
            backgroundShape.m(this.elevation);
            backgroundShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Updates the existing shapes in place without rebuilding. It does nothing before
     * updateBackground has run.
     */
    public final void updateShapes() {
        int i;
        h_2 shapeDrawable = getShapeDrawable(false);
        h_2 shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.c.k = f;
            shapeDrawable.invalidateSelf();
            shapeDrawable.r(colorStateList);
            if (shapeDrawable2 != null) {
                float f2 = this.cornerRadius;
                if (this.useStroke) {
                    i = z_2.z(this.button, 2130968840);
                } else {
                    i = 0;
                }
                shapeDrawable2.c.k = f2;
                shapeDrawable2.invalidateSelf();
                shapeDrawable2.r(ColorStateList.valueOf(i));
            }
        }
    }
}
