package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import java.util.WeakHashMap;

import view.ViewSupport;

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
    public ShapeAppearanceModel shapeAppearance;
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

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * Returns null until a background with at least two layers exists. Reads index 2 when three
     * layers exist and index 1 otherwise.
     */
    public final Shapeable getStrokeShape() {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return (Shapeable) (this.layerDrawable.getNumberOfLayers() > 2 ? this.layerDrawable.getDrawable(2) : this.layerDrawable.getDrawable(1));
    }

    // Layer 1 of the inner layer drawable is the background shape, layer 0 the surface stroke shape.
    public final MaterialShapeDrawable getShapeDrawable(boolean pressed) {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // In the ripple layout the shapes sit inside the InsetDrawable at ripple layer 0, so it is
        // unwrapped first. The casts fail if the layer layout changes.
        return (MaterialShapeDrawable) (isLollipopOrLater ? (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable() : this.layerDrawable).getDrawable(!pressed ? 1 : 0);
    }

    /**
     * On API 22 and lower, unless padding is suppressed, the whole background is rebuilt rather
     * than updated in place. Padding is saved first and restored afterwards because installing a
     * new background can change it.
     */
    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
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
        WeakHashMap weakHashMap = ViewSupport.viewMap;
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
        WeakHashMap weakHashMap = ViewSupport.viewMap;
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
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        shapeDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompat.setTintList(shapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(shapeDrawable, mode);
        }
        float f = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        shapeDrawable.setStrokeWidth(f);
        shapeDrawable.invalidateSelf();
        shapeDrawable.setStrokeColor(colorStateList);
        MaterialShapeDrawable shapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearance);
        // This second shape has no fill. When useStroke is set it draws a stroke in the themed
        // colour from the attribute; otherwise its stroke colour is 0, which is transparent.
        shapeDrawable2.setTint(0);
        float f2 = this.strokeWidth;
        int z = this.useStroke ? MaterialColors.getColor(materialButton, 2130968840) : 0;
        shapeDrawable2.setStrokeWidth(f2);
        shapeDrawable2.invalidateSelf();
        shapeDrawable2.setStrokeColor(ColorStateList.valueOf(z));
        Drawable layerDrawable;
        if (isLollipopOrLater) {
            this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
            // The mask is tinted fully opaque (-1) so the ripple is clipped to the shape.
            DrawableCompat.setTint(this.maskDrawable, -1);
            ColorStateList b = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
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
            this.maskDrawable = new RippleDrawableCompat(this.shapeAppearance);
            DrawableCompat.setTintList(this.maskDrawable, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            // In this layout the mask is a third layer and the stored drawable is the bare
            // LayerDrawable, so indices are read directly.
            this.layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable, this.maskDrawable});
            layerDrawable = new InsetDrawable(this.layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        button.setBackgroundDrawable(layerDrawable);
        // Installing through the public setter hands the button's own background tint on to the
        // new background as a colour filter; clearing it leaves the layers' own colours.
        button.setSupportBackgroundTintList(null);
        // Elevation and drawable state are applied to the fresh background shape after
        // installation, since a new drawable starts with neither.
        MaterialShapeDrawable backgroundShape = getShapeDrawable(false);
        if (backgroundShape != null) {
            backgroundShape.setElevation(this.elevation);
            backgroundShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Updates the existing shapes in place without rebuilding. It does nothing before
     * updateBackground has run.
     */
    public final void updateShapes() {
        int i;
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable shapeDrawable2 = getShapeDrawable(true);
        if (shapeDrawable != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            shapeDrawable.setStrokeWidth(f);
            shapeDrawable.invalidateSelf();
            shapeDrawable.setStrokeColor(colorStateList);
            if (shapeDrawable2 != null) {
                float f2 = this.strokeWidth;
                if (this.useStroke) {
                    i = MaterialColors.getColor(this.button, 2130968840);
                } else {
                    i = 0;
                }
                shapeDrawable2.setStrokeWidth(f2);
                shapeDrawable2.invalidateSelf();
                shapeDrawable2.setStrokeColor(ColorStateList.valueOf(i));
            }
        }
    }
}
