/*
 * Unrelated component tests built directly from objects, with no activity: compare-and-set on
 * LockState through the two AtomicAccess implementations, the drawable layers
 * ButtonBackgroundHelper builds for a MaterialButton, a ButtonState parcel round trip, and how
 * InputContentConnection routes committed content between its listener and the wrapped connection.
 */
package ru.seldevia.neko11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api25.InputContentConnection;
import api25.InputContentInfoWrapper;
import app.work.constraints.CompatWrapper;
import app.ui.button.ButtonBackgroundHelper;
import app.ui.button.ButtonState;
import lockfree.AtomicAccess;
import lockfree.AtomicUpdaterOps;
import lockfree.LockState;
import lockfree.Node;
import lockfree.SynchronizedOps;
import lockfree.Waiter;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    // lockfree: each compare-and-set succeeds on the expected reference and fails on another one.
    private static void checkCompareAndSet(AtomicAccess ops) {
        LockState lockState = new LockState();
        Node node = new Node(0);
        assertTrue(ops.casNode(lockState, null, node));
        // null is no longer the current node, so the second swap must fail and leave the first
        // node in place.
        assertFalse(ops.casNode(lockState, null, new Node(0)));
        assertSame(node, lockState.node);
        Waiter waiter = new Waiter();
        assertTrue(ops.casState(lockState, null, waiter));
        // The expected Waiter is a different instance from the stored one, so the swap fails.
        assertFalse(ops.casState(lockState, new Waiter(), null));
        assertSame(waiter, lockState.state);
        String value = "cat";
        assertTrue(ops.casValue(lockState, null, value));
        // new String("cat") equals the stored value but is a different reference, so this failure
        // shows the comparison is by reference, not by equals.
        assertFalse(ops.casValue(lockState, new String("cat"), "dog"));
        assertSame(value, lockState.value);
    }

    @Test
    public void updaterOpsCompareAndSet() {
        // The shared accessor is expected to be the updater-based implementation in this
        // environment.
        assertTrue(LockState.accessor instanceof AtomicUpdaterOps);
        checkCompareAndSet(LockState.accessor);
    }

    @Test
    public void synchronizedOpsCompareAndSet() {
        // The synchronized implementation must give the same results as the updater-based one.
        checkCompareAndSet(new SynchronizedOps());
    }

    // app.ui.button: ripple over an inset pair of shapes (surface stroke, background), shape mask.
    @Test
    public void backgroundHelperBuildsLayers() {
        // MaterialButton requires a MaterialComponents theme on its context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
        MaterialButton button = new MaterialButton(context);
        ButtonBackgroundHelper helper = new ButtonBackgroundHelper(button, new ShapeAppearanceModel());
        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.useStroke = true;
        helper.insetTop = 5;
        // The fields take effect only when the background is rebuilt here.
        helper.updateBackground();

        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(ripple, helper.layerDrawable);
        assertEquals(2, ripple.getNumberOfLayers());
        // Layer 0 holds the inset shapes; the other layer is the ripple mask.
        InsetDrawable inset = (InsetDrawable) ripple.getDrawable(0);
        Rect padding = new Rect();
        inset.getPadding(padding);
        // The inset's top becomes the drawable's top padding: 5.
        assertEquals(5, padding.top);
        LayerDrawable shapes = (LayerDrawable) inset.getDrawable();
        MaterialShapeDrawable background = helper.getShapeDrawable(false);
        MaterialShapeDrawable surfaceStroke = helper.getShapeDrawable(true);
        assertSame(shapes.getDrawable(1), background);
        // The surface stroke lies under the background: layers 0 and 1.
        assertSame(shapes.getDrawable(0), surfaceStroke);
        assertSame(ripple.findDrawableByLayerId(android.R.id.mask), helper.getStrokeShape());
        assertEquals(3f, background.getStrokeWidth(), 0f);
        assertEquals(Color.RED, background.getStrokeColor().getDefaultColor());
        // The surface stroke takes its color from the theme's colorSurface, not from strokeColor.
        assertEquals(MaterialColors.getColor(button, com.google.android.material.R.attr.colorSurface), surfaceStroke.getStrokeColor().getDefaultColor());
        helper.strokeWidth = 6;
        // updateShapes pushes the new width to both shapes without rebuilding them, so the same
        // instances are checked.
        helper.updateShapes();
        assertEquals(6f, background.getStrokeWidth(), 0f);
        assertEquals(6f, surfaceStroke.getStrokeWidth(), 0f);

        ShapeAppearanceModel rounded = ShapeAppearanceModel.builder().setAllCornerSizes(8f).build();
        // The new model is applied to all three shapes, including the mask, by reference.
        helper.updateShapeAppearance(rounded);
        assertSame(rounded, background.getShapeAppearanceModel());
        assertSame(rounded, surfaceStroke.getShapeAppearanceModel());
        assertSame(rounded, helper.getStrokeShape().getShapeAppearanceModel());
    }

    @Test
    public void buttonStateParcelRoundTrip() {
        ButtonState state = new ButtonState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinding is needed because reading starts at the current position, which is at the end
        // after writing.
        parcel.setDataPosition(0);
        assertTrue(ButtonState.CREATOR.createFromParcel(parcel).checked);
        parcel.recycle();
    }

    // R: the listener consumes the content, or it goes on to the wrapped connection.
    @Test
    public void inputContentConsumedOrPassedOn() {
        boolean[] targetSaw = {false};
        // A wrapper with no target; only its commitContent override is used, to record whether
        // content reached it.
        InputConnection target = new InputConnectionWrapper(null, false) {
            @Override
            public boolean commitContent(InputContentInfo info, int flags, Bundle opts) {
                targetSaw[0] = true;
                return true;
            }
        };
        InputContentInfo info = new InputContentInfo(Uri.parse("content://cats/1"), new ClipDescription("cat", new String[]{"image/png"}));
        List<CompatWrapper> seen = new ArrayList<>();
        // The listener returns true from add, so the content counts as consumed and never reaches
        // the target.
        assertTrue(new InputContentConnection(target, (content, flags, opts) -> seen.add(content)).commitContent(info, 0, null));
        assertFalse(targetSaw[0]);
        // The listener receives a CompatWrapper that wraps an InputContentInfoWrapper around the
        // same info object.
        assertSame(info, ((InputContentInfoWrapper) seen.get(0).wrapped).unwrap());
        // A listener returning false passes the content on, and the call returns the target's
        // true.
        assertTrue(new InputContentConnection(target, (content, flags, opts) -> false).commitContent(info, 0, null));
        assertTrue(targetSaw[0]);
    }
}
