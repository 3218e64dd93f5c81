/*
 * Tests the backup button of NekoAboutActivity. With the storage permission granted, the button
 * and its confirm dialog write mPrefs to neko_backup.xml in the app's external Downloads
 * directory, and CompatWrapper's loadPreferences reads the same values back. Without the
 * permission, it asks for the permission with request code 1 and writes nothing. JUnit creates a
 * new instance for each test, so each test gets its own activity and file fields.
 */
package ru.seldevia.neko11.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import app.work.constraints.CompatWrapper;
import ru.seldevia.neko11.R;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static final String PERMISSION = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private final NekoAboutActivity activity = Robolectric.buildActivity(NekoAboutActivity.class).setup().get();
    private final SharedPreferences prefs = activity.getSharedPreferences("mPrefs", 0);
    private final File backup = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "neko_backup.xml");

    /**
     * The backup button first shows a confirmation dialog; the write starts only after OK.
     */
    private void backUp() {
        activity.findViewById(R.id.backup_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupIsReadBackByLoadPreferences() throws Exception {
        prefs.edit().putString("cat:7", "Tom").putInt("nCoins", 42).commit();
        // The permission must be granted before the click, or the activity asks for it instead of
        // writing.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        backUp();
        View snackbar = null;
        // Up to 500 rounds of 10 ms while the write runs in the background; its snackbar marks the
        // end.
        for (int i = 0; i < 500 && snackbar == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals(activity.getString(R.string.backup_saved, backup.getPath()), ((TextView) snackbar).getText().toString());

        // Clearing first means the values checked below can only come from the file.
        prefs.edit().clear().commit();
        new CompatWrapper(0).loadPreferences(new BufferedInputStream(new FileInputStream(backup)), activity);
        assertEquals("Tom", prefs.getString("cat:7", null));
        assertEquals(42, prefs.getInt("nCoins", 0));
    }

    @Test
    public void withoutPermissionItIsAskedForAndNothingIsWritten() throws Exception {
        backUp();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A short pause with idling gives any background write time to happen before the file's
        // absence is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backup.exists());
    }
}
