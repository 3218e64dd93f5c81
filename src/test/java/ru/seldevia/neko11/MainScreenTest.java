/*
 * Robolectric tests of NekoGeneralActivity's launch flow, keyed on the integer "state" in
 * SettingsPrefs. The tests show each value: absent sends the user to activation, 2 shows the
 * piracy warning, gives seven cats and stores -1, -1 shows a dialog whose OK stores 0, and 3 makes
 * the activity finish during create. start() writes the state, builds the activity and waits until
 * it either finishes or attaches its pager adapter. The helpers read dialogs and snackbars only
 * after the main looper has been idled, because the activity posts them.
 */
package ru.seldevia.neko11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cats.CatStore;
import ru.seldevia.neko11.activation.NekoActivationActivity;
import ru.seldevia.neko11.ui.activities.NekoSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The preference file name must match the one the activity reads; 0 is MODE_PRIVATE.
     */
    private final SharedPreferences settings = context.getSharedPreferences("SettingsPrefs", 0);

    private NekoGeneralActivity start(int state) {
        // commit() writes synchronously, so the state is in place before the activity's create
        // reads it.
        settings.edit().putInt("state", state).commit();
        ActivityController<NekoGeneralActivity> controller = Robolectric.buildActivity(NekoGeneralActivity.class).setup();
        NekoGeneralActivity activity = controller.get();
        // The condition covers both outcomes, so an activity that finishes at launch does not make
        // the wait run out.
        waitFor(() -> activity.isFinishing() || activity.pager.getAdapter() != null);
        return activity;
    }

    /** Idles the main looper until the condition holds (work on other dispatchers needs time). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // At most 6000 rounds of 10 ms, about a minute in total: sleeping lets work on background
        // dispatchers advance, and idling runs what that work posts back to the main thread.
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the limit ran out before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog dialog(String title, String message) {
        shadowOf(Looper.getMainLooper()).idle();
        // The cast requires the latest dialog to be an appcompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A null title skips the title check, for dialogs shown without one, such as the
        // notifications warning.
        if (title != null) assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void clickOk(Dialog dialog) {
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String snackbar(NekoGeneralActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar's text view is found by Material's id anywhere in the activity's view tree.
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void fixedResourceNumbersResolve() {
        // Fixed resource numbers are checked to resolve to resources of the expected kind; only
        // this string's text is asserted.
        assertEquals("%d NCoin", context.getString(0x7f12007e));
        assertEquals(2, context.getResources().getStringArray(0x7f030006).length);
        assertNotNull(ContextCompat.getDrawable(context, 0x7f0800d3));
        View row = LayoutInflater.from(context).inflate(0x7f0d0085, null);
        assertTrue(row.findViewById(0x7f0a0221) instanceof TextView && row.findViewById(0x7f0a01e0) instanceof TextView);
        assertNotNull(row.findViewById(0x7f0a0220));
        // The theme must be set before the attribute can resolve through it.
        context.setTheme(R.style.Theme_Neko);
        assertTrue(context.getTheme().resolveAttribute(0x7f040108, new TypedValue(), true));
        // The fixed attribute number is expected to equal Material's colorSurface attribute.
        assertEquals(0x7f040108, com.google.android.material.R.attr.colorSurface);
    }

    @Test
    public void mainScreenHasPagerBottomBarAndToolbar() {
        NekoGeneralActivity activity = start(0);
        assertEquals(2, activity.pager.getAdapter().getItemCount());
        assertEquals(0, activity.pager.getCurrentItem());
        // With state 0 and no controlsFirst, page 0 and the cats item are selected.
        assertEquals(R.id.cats, activity.bottomNav.getSelectedItemId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void firstLaunchActivatesAndOpensMainScreen() {
        // With no state at all, the main activity redirects to activation.
        settings.edit().clear().commit();
        NekoGeneralActivity main = Robolectric.buildActivity(NekoGeneralActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NekoActivationActivity.class.getName(), next.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so back does not return to
        // the main screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        NekoActivationActivity activation = Robolectric.buildActivity(NekoActivationActivity.class, next).setup().get();
        // Activation is expected to create the NEKO11 channel, store state -1, start the main
        // activity and finish.
        activation.findViewById(R.id.activate_button).performClick();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(context.getString(0x7f120149), manager.getNotificationChannel("NEKO11").getName().toString());
        // A default of 1 keeps a missing key from passing as -1.
        assertEquals(-1, settings.getInt("state", 1));
        assertEquals(NekoGeneralActivity.class.getName(), shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activation.isFinishing());
    }

    @Test
    public void themeMenuAndControlsFirst() {
        // theme 1 is expected to force night mode, and controlsFirst to open on page 1 with the
        // controls item selected.
        settings.edit().putInt("theme", 1).putBoolean("controlsFirst", true).commit();
        NekoGeneralActivity activity = start(0);
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(context.getSystemService(UiModeManager.class)).getApplicationNightMode());
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(R.id.controls, activity.bottomNav.getSelectedItemId());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(NekoSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.cat_master_dialog);
        // The dialog is shown through the looper, so it must be idled before it can be found.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cat_master_input));
    }

    @Test
    public void bottomBarAndPagerStayInStep() {
        // State -1 makes a dialog show on launch; selecting the controls item must move the pager
        // to page 1.
        NekoGeneralActivity activity = start(-1);
        activity.bottomNav.setSelectedItemId(R.id.controls);
        assertEquals(1, activity.pager.getCurrentItem());
        clickOk(dialog(context.getString(0x7f12003c), context.getString(0x7f1201a0)));
        // After OK the snackbar shows and state drops to 0.
        assertEquals(context.getString(0x7f12019e), snackbar(activity));
        assertEquals(0, settings.getInt("state", 1));
        // The other direction: moving the pager must update the bottom bar.
        activity.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.cats, activity.bottomNav.getSelectedItemId());
        // State 2 is stored while the activity runs; moving to page 1 is expected to set it back
        // to 0.
        settings.edit().putInt("state", 2).commit();
        activity.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.getInt("state", 1));
    }

    @Test
    public void piracyWarningGivesSevenCatsOnceAndStateThreeFinishes() {
        // State 2 shows the piracy warning; OK adds seven cats, stores -1 and then shows the -1
        // dialog.
        NekoGeneralActivity activity = start(2);
        clickOk(dialog(context.getString(R.string.piracy_warning), context.getString(R.string.piracy_warning_text)));
        assertEquals(7, new CatStore(context).getCats().size());
        assertEquals(-1, settings.getInt("state", 1));
        clickOk(dialog(context.getString(0x7f12003c), context.getString(0x7f12019f)));
        assertEquals(context.getString(0x7f12014f), snackbar(activity));
        settings.edit().putInt("state", 3).commit();
        // With state 3 the activity is already finishing after create alone, without the rest of
        // setup.
        assertTrue(Robolectric.buildActivity(NekoGeneralActivity.class).create().get().isFinishing());
    }

    @Test
    public void disabledNotificationsLeadToAppDetails() {
        // With notifications disabled a dialog with no title appears, and OK opens the app details
        // settings for this app's own package.
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        NekoGeneralActivity activity = start(0);
        clickOk(dialog(null, context.getString(R.string.notifications_warning)));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:ru.seldevia.neko11", details.getDataString());
    }

    /**
     * Opens the code dialog from the menu, idles so it shows, types the code and confirms.
     */
    private void enterCatMasterCode(NekoGeneralActivity activity, String code) {
        shadowOf(activity).clickMenuItem(R.id.cat_master_dialog);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cat_master_input)).setText(code);
        clickOk(dialog);
    }

    @Test
    public void catMasterCodeAddsCatsOnlyWhenRight() {
        NekoGeneralActivity activity = start(0);
        // A wrong code only shows a snackbar and adds no cats.
        enterCatMasterCode(activity, "not the code");
        assertEquals(context.getString(R.string.cat_master_wrong), snackbar(activity));
        assertEquals(0, new CatStore(context).getCats().size());
        enterCatMasterCode(activity, context.getString(R.string.cat_master_code));
        // The right code adds cats in the background, so the test waits until the store holds
        // 1001.
        waitFor(() -> new CatStore(context).getCats().size() == 1001);
        assertEquals(context.getString(R.string.cats_adding), snackbar(activity));
    }
}
