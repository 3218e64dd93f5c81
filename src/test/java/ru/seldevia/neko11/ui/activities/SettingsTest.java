/*
 * Exercises NekoSettingsActivity through one ActivityController. A switch and a slider must be
 * stored in preferences and shown again by the next instance. An XML backup served by XmlProvider
 * goes through the import picker and its result, and SettingsSwitchListener must pass a chip's
 * check on to the group. The import test checks that good entries land in catStore preferences
 * while a bad int is skipped and reported in a dialog.
 */
package ru.seldevia.neko11.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.listeners.SettingsSwitchListener;
import ru.seldevia.neko11.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * setup runs the activity through create, start and resume. Tests call get again to see
     * whichever instance the controller holds at that point.
     */
    private final ActivityController<NekoSettingsActivity> controller = Robolectric.buildActivity(NekoSettingsActivity.class).setup();

    @Test
    public void switchAndSliderAreStoredAndShownAgain() {
        NekoSettingsActivity activity = controller.get();
        activity.findViewById(R.id.switch_controls_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.preferences.getBoolean("controlsFirst", false));
        NekoSettingsActivity recreated = controller.get();
        // The switch click makes the activity recreate itself, so the controller hands back a new
        // instance that must show the saved value.
        assertNotSame(activity, recreated);
        assertTrue(((CompoundButton) recreated.findViewById(R.id.switch_controls_first)).isChecked());

        ((Slider) recreated.findViewById(R.id.slider_size)).setValue(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, recreated.catStore.preferences.getInt("size", 0));
        assertEquals(5f, ((Slider) controller.get().findViewById(R.id.slider_size)).getValue(), 0f);
    }

    @Test
    public void importReadsGoodEntriesAndReportsBadInt() {
        // Registers XmlProvider under the authority neko.test, so the content URI in the picker
        // result resolves to it.
        Robolectric.setupContentProvider(XmlProvider.class, "neko.test");
        NekoSettingsActivity activity = controller.get();
        activity.findViewById(R.id.import_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.import_pick).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("text/xml", picker.intent.getType());
        assertEquals(200, picker.requestCode);

        // Delivers RESULT_OK with the backup's URI as the answer to the picker intent, as the
        // system would after a file is chosen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://neko.test/backup.xml")));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = activity.catStore.preferences;
        assertEquals("Tom", prefs.getString("cat:5", null));
        assertEquals(3, prefs.getInt("mood:5", 0));
        assertEquals("world", prefs.getString("hello", null));
        // nCoins has the value lots, which is not a number, so it is not stored. mood:5 and hello
        // come after it in the file and are still read, so one bad entry does not stop the import.
        assertFalse(prefs.contains("nCoins"));
        // inner sits inside a set, so it must not become a top-level key.
        assertFalse(prefs.contains("inner"));
        String error = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(error, error.contains("NumberFormatException"));
    }

    @Test
    public void chipSwitchHandsOnToTheChipsListener() {
        ChipGroup group = new ChipGroup(controller.get());
        group.setSingleSelection(true);
        Chip chip = new Chip(controller.get());
        group.addView(chip);
        new SettingsSwitchListener(chip, 10).onCheckedChanged(chip, true);
        // onCheckedChanged is called by hand and the chip's own checked state is never set, so the
        // group can only learn of the check through the listener's hand-off.
        assertEquals(chip.getId(), group.getCheckedChipId());
    }

    /** Serves one small XML backup under content://neko.test/. */
    public static final class XmlProvider extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            // Rewrites the file on every open, so each read gets the same content. The layout is
            // that of Android's SharedPreferences XML: a map of typed entries, each named by its
            // key.
            File file = new File(getContext().getCacheDir(), "backup.xml");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("<map><string name=\"cat:5\">Tom</string><int name=\"nCoins\" value=\"lots\"/>"
                        + "<set name=\"s\"><string name=\"inner\">x</string></set><int name=\"mood:5\" value=\"3\"/>"
                        + "<string name=\"hello\">world</string></map>").getBytes());
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // _display_name is the OpenableColumns display-name column, so a caller asking for the
            // file's name gets backup.xml.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"backup.xml"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "text/xml"; }
        /**
         * The provider is read-only: writes do nothing and report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
