/*
 * Builds and maintains a MaterialButton's background from the shape, tint, stroke, ripple colour,
 * insets and elevation held in public fields. updateBackground assembles a fresh layered drawable
 * and installs it on the button. That drawable is a transparent surface-stroke shape under the
 * tinted background shape, inset and wrapped in a ripple with a shape mask. The getters dig single
 * layers back out of layerDrawable, and updateShapeAppearance and updateShapes edit those layers
 * in place. Before the first updateBackground the getters return null and in-place edits change
 * nothing.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

import ru.seldevia.neko11.R;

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
    /**
     * When true, setInsets stores new insets without rebuilding and updateShapeAppearance always
     * edits layers in place.
     */
    public boolean paddingSuppressed = false;
    public boolean dirty = false;
    /**
     * Set by updateBackground: either the RippleDrawable itself, or the three-layer list that is
     * then wrapped in an InsetDrawable.
     */
    public LayerDrawable layerDrawable;
    public int strokeWidth;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // Fixed to true regardless of SDK, so the ripple layout is the one built; isPreLollipopMr1
        // is true on API 22 and below.
        isLollipopOrLater = true;
        isPreLollipopMr1 = sdk <= 22;
    }

    public ButtonBackgroundHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.button = button;
        this.shapeAppearance = shapeAppearanceModel;
    }

    public final Shapeable getStrokeShape() {
        LayerDrawable layerDrawable = this.layerDrawable;
        // Both layouts put the mask last: layer 1 of the two-layer ripple (content, mask), or
        // layer 2 of the three-layer list. Either way the mask shape is returned.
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
        // On the ripple path layer 0 is the InsetDrawable, which is unwrapped to reach the
        // two-shape list; pressed false picks the background shape, true the surface stroke shape.
        return (MaterialShapeDrawable) (isLollipopOrLater ? (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable() : this.layerDrawable).getDrawable(!pressed ? 1 : 0);
    }

    public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        // From API 23 up, or with padding suppressed, the existing layers take the new shape in
        // place; each getter is null-checked because nothing exists before the first build.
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
        // On API 22 and below the background is rebuilt instead. Padding is captured first and
        // restored after, because installing a drawable with padding, such as the inset wrapper,
        // replaces the view's padding.
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        updateBackground();
        materialButton.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public final void setInsets(int top, int bottom) {
        MaterialButton materialButton = this.button;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // Insets are stored either way, so a later updateBackground uses them even when this call
        // skipped the rebuild.
        if (!paddingSuppressed) {
            updateBackground();
        }
        // Padding moves by the inset change so content keeps its distance from the visible shape:
        // top padding 10 with insetTop going from 4 to 6 becomes 10 + 6 - 4 = 12.
        materialButton.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    public final void updateBackground() {
        // Rebuilds every layer from the current fields; tint, tint mode, ripple colour, insets and
        // elevation are read only here, so changes to them show only after this runs.
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        shapeDrawable.initializeElevationOverlay(materialButton.getContext());
        DrawableCompat.setTintList(shapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(shapeDrawable, mode);
        }
        shapeDrawable.setStrokeWidth(this.strokeWidth);
        shapeDrawable.invalidateSelf();
        shapeDrawable.setStrokeColor(this.strokeColor);
        MaterialShapeDrawable surfaceStrokeShape = new MaterialShapeDrawable(this.shapeAppearance);
        // This shape's fill is tinted fully transparent, so it contributes only its stroke, drawn
        // in colorSurface when useStroke is set and transparent otherwise.
        surfaceStrokeShape.setTint(0);
        int surfaceStrokeColor = this.useStroke ? MaterialColors.getColor(materialButton, R.attr.colorSurface) : 0;
        surfaceStrokeShape.setStrokeWidth(this.strokeWidth);
        surfaceStrokeShape.invalidateSelf();
        surfaceStrokeShape.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
        Drawable layerDrawable;
        if (isLollipopOrLater) {
            this.maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
            // The mask is tinted fully opaque so the ripple is clipped to the shape.
            DrawableCompat.setTint(this.maskDrawable, Color.WHITE);
            ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
            LayerDrawable shapeLayers = new LayerDrawable(new Drawable[]{surfaceStrokeShape, shapeDrawable});
            RippleDrawable rippleDrawable = new RippleDrawable(sanitizedRippleColor, new InsetDrawable(shapeLayers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.maskDrawable);
            layerDrawable = rippleDrawable;
            // The ripple's layer 0 is the inset shape list and layer 1 the mask, matching the
            // indices the getters use.
            this.layerDrawable = rippleDrawable;
        } else {
            // In this layout the ripple is a third layer tinted with the ripple colour, and the
            // inset wraps the whole list.
            this.maskDrawable = new RippleDrawableCompat(this.shapeAppearance);
            DrawableCompat.setTintList(this.maskDrawable, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            this.layerDrawable = new LayerDrawable(new Drawable[]{surfaceStrokeShape, shapeDrawable, this.maskDrawable});
            layerDrawable = new InsetDrawable(this.layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        button.setBackgroundDrawable(layerDrawable);
        // Installing through the public setter hands the button's own background tint on to the
        // new background as a colour filter; clearing it leaves the layers' own colours.
        button.setSupportBackgroundTintList(null);
        // The fresh background shape gets the elevation and the button's current drawable state
        // now, so it matches the button before the next state change.
        MaterialShapeDrawable backgroundShape = getShapeDrawable(false);
        if (backgroundShape != null) {
            backgroundShape.setElevation(this.elevation);
            backgroundShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Refreshes stroke width and colours on the existing layers without rebuilding; the surface
     * stroke is touched only when the background shape also exists.
     */
    public final void updateShapes() {
        int surfaceStrokeColor;
        MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
        MaterialShapeDrawable surfaceStrokeShape = getShapeDrawable(true);
        if (shapeDrawable != null) {
            shapeDrawable.setStrokeWidth(this.strokeWidth);
            shapeDrawable.invalidateSelf();
            shapeDrawable.setStrokeColor(this.strokeColor);
            if (surfaceStrokeShape != null) {
                if (this.useStroke) {
                    surfaceStrokeColor = MaterialColors.getColor(this.button, R.attr.colorSurface);
                } else {
                    surfaceStrokeColor = 0;
                }
                surfaceStrokeShape.setStrokeWidth(this.strokeWidth);
                surfaceStrokeShape.invalidateSelf();
                surfaceStrokeShape.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
            }
        }
    }
}
