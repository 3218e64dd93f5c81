/*
 * Hosts ShopFragment in a bare AppCompatActivity and drives it through its views under
 * Robolectric's native graphics, so the preview bitmap has real pixels to test. open stores the
 * named cats in a CatStore, adds the fragment and waits for its rows, and each row carries its Cat
 * as its tag. wardrobeRow opens the first cat's hat or suit list. The tests check the default hue
 * order, name order when sort is 2, buying and wearing a hat, and a refused suit purchase.
 */
package shop.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.seldevia.neko11.MainScreenTest.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cats.Cat;
import cats.CatStore;
import ru.seldevia.neko11.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A separate CatStore over the application context. The tests expect the fragment's purchases
     * to show up through it, so both work on the same preferences.
     */
    private final CatStore store = new CatStore(context);

    /** Stores the cats, hosts page 0 and waits for its list. */
    private ShopFragment open(String... names) {
        // Seeds step by 7919 from 1000, so four cats get 1000, 8919, 16838 and 24757, each
        // distinct.
        for (int i = 0; i < names.length; i++) store.addCat(new Cat(1000 + i * 7919L, names[i]));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup, so the activity's views are made under the app theme.
        controller.get().setTheme(R.style.Theme_Neko);
        AppCompatActivity activity = controller.setup().get();
        ShopFragment fragment = new ShopFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment at once, but the list fills in afterwards. This waits
        // until the row count and skinCount both equal the number of cats.
        waitFor(() -> fragment.contentView.getChildCount() == names.length && fragment.skinCount == names.length);
        return fragment;
    }

    private static Cat rowCat(ShopFragment fragment, int i) {
        return (Cat) fragment.contentView.getChildAt(i).getTag();
    }

    /** Taps the first cat and returns the row at position of the hats (R.id.shop_hats) or suits list. */
    private static View wardrobeRow(ShopFragment fragment, int listId, int position) {
        fragment.contentView.getChildAt(0).performClick();
        // Drains the main looper so the wardrobe lists are laid out.
        // findViewHolderForAdapterPosition gives null for a position that is not yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.contentView.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, text(dialog.getWindow().getDecorView(), android.R.id.message));
        return dialog;
    }

    private static int previewTopPixel(ShopFragment fragment) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) fragment.contentView.findViewById(R.id.shop_preview)).getDrawable()).getBitmap();
        assertEquals(ShopFragment.previewSize, bitmap.getWidth());
        assertEquals(ShopFragment.previewSize, bitmap.getHeight());
        // Samples the middle of the second pixel row, where a worn hat shows: transparent with hat
        // 0, and outfitColors[2] with hat 2.
        return bitmap.getPixel(bitmap.getWidth() / 2, 1);
    }

    @Test
    public void listsCatsSortedByHueByDefault() {
        ShopFragment fragment = open("Tom", "Bob", "alice", "Carl");
        float[] hsv = new float[3];
        // Starts below any hue, since colorToHSV gives hues from 0 up. The >= check lets equal
        // hues tie.
        float last = -1;
        for (int i = 0; i < 4; i++) {
            Color.colorToHSV(rowCat(fragment, i).color, hsv);
            assertTrue(hsv[0] >= last);
            last = hsv[0];
            assertEquals(rowCat(fragment, i).name, text(fragment.contentView.getChildAt(i), R.id.skin_name));
        }
    }

    @Test
    public void listsCatsByNameWhenSortIs2() {
        store.preferences.edit().putInt("sort", 2).commit();
        ShopFragment fragment = open("Tom", "Bob", "alice", "Carl");
        // The order is case-sensitive: alice comes last because lowercase a sorts after uppercase
        // T.
        String[] expected = {"Bob", "Carl", "Tom", "alice"};
        for (int i = 0; i < 4; i++) assertEquals(expected[i], text(fragment.contentView.getChildAt(i), R.id.skin_name));
    }

    @Test
    public void buysAndWearsAHat() {
        store.addCoins(100);
        ShopFragment fragment = open("Tom");
        long seed = rowCat(fragment, 0).seed;
        // The first open marks hat 0 and suit 0 as owned.
        assertTrue(store.preferences.getBoolean("is_hat_purchased_0", false));
        assertTrue(store.preferences.getBoolean("is_suit_purchased_0", false));
        View row = wardrobeRow(fragment, R.id.shop_hats, 2);
        assertEquals(context.getString(R.string.coins_count, 100), text(fragment.contentView, R.id.shop_coins));
        // Hat 2 costs 20 coins and is not owned yet, so its price shows.
        assertEquals("20 NCoin", text(row, R.id.skin_price));
        assertEquals(Color.TRANSPARENT, previewTopPixel(fragment));

        row.performClick();
        AlertDialog ask = dialog(context.getString(R.string.buy_message, "Hat 2", 20));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> previewTopPixel(fragment) == Cat.outfitColors[2]);
        // 100 coins less the 20 paid leaves 80, and the hat is worn at once.
        assertEquals(80, store.getCoins());
        assertTrue(store.preferences.getBoolean("is_hat_purchased_2", false));
        assertEquals(2, store.getCat(seed).hat);
        assertEquals(context.getString(R.string.coins_count, 80), text(fragment.contentView, R.id.shop_coins));
        // An owned hat shows no price.
        assertEquals("", text(row, R.id.skin_price));

        // Item 0 and the bought hat are put on without a dialog.
        RecyclerView hats = fragment.contentView.findViewById(R.id.shop_hats);
        hats.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> previewTopPixel(fragment) == Color.TRANSPARENT);
        assertEquals(0, store.getCat(seed).hat);
        row.performClick();
        waitFor(() -> previewTopPixel(fragment) == Cat.outfitColors[2]);
        assertEquals(2, store.getCat(seed).hat);
        // No new dialog came: the latest one is still the buy question, and the coins stay at 80.
        assertEquals(ask, ShadowDialog.getLatestDialog());
        assertEquals(80, store.getCoins());
    }

    @Test
    public void tooFewCoinsForASuitChangesNothing() {
        store.addCoins(10);
        ShopFragment fragment = open("Tom");
        long seed = rowCat(fragment, 0).seed;
        View row = wardrobeRow(fragment, R.id.shop_suits, 3);
        row.performClick();
        // Suit 3 costs 35 while only 10 coins are held, so confirming leads to a second dialog
        // instead of a purchase.
        dialog(context.getString(R.string.buy_message, "Suit 3", 35)).getButton(Dialog.BUTTON_POSITIVE).performClick();
        dialog(context.getString(R.string.not_enough_coins));
        assertEquals(10, store.getCoins());
        assertFalse(store.preferences.getBoolean("is_suit_purchased_3", false));
        assertEquals(0, store.getCat(seed).suit);
        // The refused suit keeps its price, and the coins label still shows 10.
        assertEquals("35 NCoin", text(row, R.id.skin_price));
        assertEquals(context.getString(R.string.coins_count, 10), text(fragment.contentView, R.id.shop_coins));
    }
}
