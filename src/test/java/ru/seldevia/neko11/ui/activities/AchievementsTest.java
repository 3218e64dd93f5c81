/*
 * Drives NekoAchievementsActivity's scratcher and adopt buttons under Robolectric. press writes a
 * coin balance straight into the activity's CatStore preferences, clicks a button, confirms the
 * question dialog, drains the main looper and returns whichever dialog then shows. Each test
 * checks one coin below the price and then exactly the price, followed by the store's coins and
 * cats and the labels on screen.
 */
package ru.seldevia.neko11.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cats.CatStore;
import ru.seldevia.neko11.R;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up
     * activity. store is that activity's own CatStore, so what is written through it is what the
     * buttons read.
     */
    private final NekoAchievementsActivity activity = Robolectric.buildActivity(NekoAchievementsActivity.class).setup().get();
    private final CatStore store = activity.catStore;

    /** Sets the coins, presses the button, confirms, and returns the result dialog. */
    private AlertDialog press(int buttonId, int coins) {
        store.preferences.edit().putInt("nCoins", coins).commit();
        activity.findViewById(buttonId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted to the main looper, so the result dialog is the
        // latest one when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void scratcherNeeds300CoinsAndShowsWhatWasWon() {
        assertEquals(activity.getString(R.string.not_enough_coins), message(press(R.id.scratcher_button, 299)));
        // A refused scratch leaves the 299 coins untouched.
        assertEquals(299, store.getCoins());

        // Scratch until the cats prize comes: the text names as many cats as were added.
        Pattern catsAndToys = Pattern.compile("You won (\\d+) cats and \\d+ toys");
        for (int i = 0; i < 200; i++) {
            int cats = store.getCats().size();
            String text = message(press(R.id.scratcher_button, 300));
            // press sets 300 coins before every try, so each scratch is affordable. The coins
            // label must match the store after every scratch, not only the winning one.
            assertEquals(activity.getString(R.string.coins_count, store.getCoins()), ((TextView) activity.findViewById(R.id.coins_text)).getText().toString());
            Matcher matcher = catsAndToys.matcher(text);
            if (matcher.matches()) {
                // For example, 3 cats before and 5 after must come with a text of You won 2 cats
                // and some number of toys.
                assertEquals(store.getCats().size() - cats, Integer.parseInt(matcher.group(1)));
                return;
            }
        }
        throw new AssertionError("no cats prize in 200 scratches");
    }

    @Test
    public void adoptNeeds150CoinsAndShowsTheNewCat() {
        assertEquals(activity.getString(R.string.not_enough_coins), message(press(R.id.adopt_button, 149)));
        assertEquals(0, store.getCats().size());
        assertEquals(149, store.getCoins());

        AlertDialog dialog = press(R.id.adopt_button, 150);
        assertEquals(activity.getString(R.string.adopted), message(dialog));
        assertTrue(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable() instanceof BitmapDrawable);
        assertEquals(1, store.getCats().size());
        // Exactly 150 coins pays for one adoption and leaves nothing.
        assertEquals(0, store.getCoins());
        assertEquals(activity.getString(R.string.cats_count, 1), ((TextView) activity.findViewById(R.id.cats_text)).getText().toString());
    }
}
