/*
 * Runs when the buy button of the purchase dialog is pressed; mode 0 buys the hat at the
 * listener's position and any other mode buys the suit. When the CatStore coin balance is below
 * the price from ShopFragment's table, it only shows a not-enough-coins alert. Otherwise it spends
 * the coins, saves the purchase flag and equips the item on the adapter's cat. It then refreshes
 * the coin label, clears the row's price text and starts a ShopTaskRunnable thread to redraw the
 * preview.
 */
package shop.skins;

import dialog.AlertDialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import cats.Cat;
import cats.CatStore;

import androidx.recyclerview.widget.RecyclerView;
import ru.seldevia.neko11.R;

public final class PurchaseDialogListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final RecyclerView.Adapter adapter;
   public final CatStore catStore;
   public final int position;
   public final RecyclerView.ViewHolder holder;

   public PurchaseDialogListener(RecyclerView.Adapter adapter, CatStore catStore, int position, RecyclerView.ViewHolder holder, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.catStore = catStore;
      this.position = position;
      this.holder = holder;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.mode) {
         case 0: {
            ShopAdapter shopAdapter = (ShopAdapter)adapter;
            HatViewHolder hatHolder = (HatViewHolder)holder;
            int coins = catStore.getCoins();
            int price = ShopFragment.hatPrices[position];
            Context context = shopAdapter.context;
            // A balance equal to the price is enough; for example, 50 coins buy a 50-coin item and
            // leave 0.
            if (coins < price) {
               AlertDialogBuilder builder = new AlertDialogBuilder(context);
               builder.setTitle(R.string.buy_title);
               builder.setMessage(R.string.not_enough_coins);
               builder.params.iconId = R.drawable.ic_coin;
               builder.setNegativeButton(android.R.string.ok, null);
               builder.show();
            } else {
               // The coins are spent before the flag is saved. apply() writes to disk
               // asynchronously, but the in-memory preferences hold the flag at once, so the next
               // click sees it as purchased.
               catStore.spendCoins(price);
               SharedPreferences.Editor editor = catStore.preferences.edit();
               editor.putBoolean("is_hat_purchased_" + position, true).apply();
               Cat skin = shopAdapter.skin;
               catStore.setHat(position, skin.seed);
               // The balance is read again after spendCoins so the label shows the new total.
               String coinsText = context.getString(R.string.coins_count, Integer.valueOf(catStore.getCoins()));
               shopAdapter.coinsView.setText(coinsText);
               // An empty price text is how ShopAdapter marks an owned item.
               hatHolder.priceView.setText("");
               Cat cat = catStore.getCat(skin.seed);
               // ShopTaskRunnable mode 1 renders the cat and posts ViewTask mode 8 through the
               // adapter's preview view.
               new Thread(new ShopTaskRunnable(cat, catStore, shopAdapter, 1)).start();
            }
            return;
         }
         default: {
            ShopAdapter shopAdapter = (ShopAdapter)adapter;
            SuitViewHolder suitHolder = (SuitViewHolder)holder;
            int coins = catStore.getCoins();
            // Suit prices come from ShopFragment.suitPrices, indexed by the same adapter position.
            int price = ShopFragment.suitPrices[position];
            Context context = shopAdapter.context;
            if (coins < price) {
               AlertDialogBuilder builder = new AlertDialogBuilder(context);
               builder.setTitle(R.string.buy_title);
               builder.setMessage(R.string.not_enough_coins);
               builder.params.iconId = R.drawable.ic_coin;
               builder.setNegativeButton(android.R.string.ok, null);
               builder.show();
            } else {
               catStore.spendCoins(price);
               SharedPreferences.Editor editor = catStore.preferences.edit();
               editor.putBoolean("is_suit_purchased_" + position, true).apply();
               Cat skin = shopAdapter.skin;
               catStore.setSuit(position, skin.seed);
               String coinsText = context.getString(R.string.coins_count, Integer.valueOf(catStore.getCoins()));
               shopAdapter.coinsView.setText(coinsText);
               suitHolder.priceView.setText("");
               Cat cat = catStore.getCat(skin.seed);
               // Mode 2 matches mode 1 but posts ViewTask mode 9 for the suit case.
               new Thread(new ShopTaskRunnable(cat, catStore, shopAdapter, 2)).start();
            }
            return;
         }
      }
   }
}
