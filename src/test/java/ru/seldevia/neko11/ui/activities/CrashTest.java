/*
 * Checks NekoApplication's crash handling. crashScreen confirms the application is the default
 * uncaught-exception handler, sets its previous handler to a no-op, feeds it an
 * IllegalStateException and builds the NekoCrash activity from the intent the handler started. The
 * tests then read the shown error, press reset and compare the surviving preference keys, and copy
 * the error from the details dialog to the clipboard.
 */
package ru.seldevia.neko11.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.Set;

import ru.seldevia.neko11.NekoApplication;
import ru.seldevia.neko11.R;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    private final NekoApplication app = (NekoApplication) RuntimeEnvironment.getApplication();

    private NekoCrash crashScreen() {
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        app.previous = (thread, error) -> { };
        // The handler is called directly rather than by throwing, so the exception never unwinds
        // the test thread.
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NekoCrash.class.getName(), intent.getComponent().getClassName());
        // Built from the very intent the handler started, so the crash screen sees whatever the
        // handler put into it.
        return Robolectric.buildActivity(NekoCrash.class, intent).setup().get();
    }

    @Test
    public void handlerStartsCrashScreenWithTheError() {
        String shown = ((TextView) crashScreen().findViewById(R.id.crash_error)).getText().toString();
        // Only the start is fixed: the class name, a colon and the message. Whatever follows is
        // not checked.
        assertTrue(shown, shown.startsWith("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void resetKeepsExactlyTheGameKeys() {
        SharedPreferences prefs = app.getSharedPreferences("mPrefs", 0);
        prefs.edit().putString("cat:1", "Tom").putInt("mood:1", 3).putBoolean("catDirty:1", true).putInt("nCoins", 5)
                .putInt("catHat:1", 2).putInt("catSuit:1", 1).putInt("jumperScore", 9).putInt("catAge:1", 2)
                .putInt("limit", 7).putString("LAUNCHER_CUSTOM_BACKGROUND", "bg.png").commit();
        app.getSharedPreferences("SettingsPrefs", 0).edit().putInt("theme", 1).putInt("state", -1).commit();
        NekoCrash crash = crashScreen();
        crash.findViewById(R.id.crash_reset).performClick();
        // Drains the main looper so any work the reset posted is done before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // catAge:1 has the same :1 suffix as kept keys yet must go, as must limit and
        // LAUNCHER_CUSTOM_BACKGROUND, so the kept set is pinned exactly.
        assertEquals(Set.of("cat:1", "mood:1", "catDirty:1", "nCoins", "catHat:1", "catSuit:1", "jumperScore"), prefs.getAll().keySet());
        // theme is dropped, and state is not removed but rewritten from -1 to 0.
        assertEquals(Map.of("state", 0), app.getSharedPreferences("SettingsPrefs", 0).getAll());
        assertEquals(app.getString(R.string.reset_confirmation),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void copyPutsTheErrorOnTheClipboard() {
        NekoCrash crash = crashScreen();
        crash.findViewById(R.id.crash_details).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String error = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(error.contains("boom"));
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The negative button is the copy action. The clip's first item must equal the dialog's
        // message in full.
        assertEquals(error, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
