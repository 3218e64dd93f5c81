/*
 * Handles a tap on a shop row: mode 0 acts on hats and any other mode on suits. At position 0, or
 * when the item's purchase flag is set in the CatStore preferences, it equips the item on the
 * adapter's cat through setHat or setSuit. It then starts a thread running ShopTaskRunnable mode 0
 * to redraw the preview image. For an item not yet bought it shows a buy dialog instead, and that
 * dialog's confirm button passes the purchase to PurchaseDialogListener with the matching mode.
 */
package shop.skins;

import alert.AlertParams;
import dialog.AlertDialogBuilder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cats.Cat;
import cats.CatStore;

import androidx.recyclerview.widget.RecyclerView;

import items.ShopItem;
import ru.seldevia.neko11.R;

public final class ItemClickListener implements View.OnClickListener {
   public final int mode;
   public final int position;
   public final CatStore catStore;
   public final RecyclerView.Adapter adapter;
   public final ShopItem item;
   public final RecyclerView.ViewHolder holder;

   /**
    * Mode is the last constructor argument even though it is assigned first.
    */
   public ItemClickListener(int position, CatStore catStore, RecyclerView.Adapter adapter, ShopItem item, RecyclerView.ViewHolder holder, int mode) {
      this.mode = mode;
      this.position = position;
      this.catStore = catStore;
      this.adapter = adapter;
      this.item = item;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            ShopAdapter shopAdapter = (ShopAdapter)adapter;
            HatViewHolder hatHolder = (HatViewHolder)holder;
            ImageView catPreview = shopAdapter.previewView;
            Cat skin = shopAdapter.skin;
            Thread thread;
            // Position 0 skips the purchase check, so it is always equipped directly;
            // SkinsInitializer also marks it as purchased.
            if (position != 0) {
               // The key must match the one written by PurchaseDialogListener and
               // SkinsInitializer; for example, position 3 reads is_hat_purchased_3.
               String key = "is_hat_purchased_" + position;
               if (!catStore.preferences.getBoolean(key, false)) {
                  // Not bought yet: offer the purchase instead of equipping.
                  Context context = shopAdapter.context;
                  AlertDialogBuilder builder = new AlertDialogBuilder(context);
                  builder.setTitle(R.string.buy_title);
                  // The price is taken from ShopFragment.hatPrices at the adapter position, so
                  // that array's order must follow the adapter's item order.
                  String message = context.getString(R.string.buy_message, item.name, Integer.valueOf(ShopFragment.hatPrices[position]));
                  AlertParams params = builder.params;
                  params.message = message;
                  params.iconId = R.drawable.ic_coin;
                  builder.setNegativeButton(android.R.string.cancel, null);
                  // Mode 0 selects the dialog listener's hat branch.
                  builder.setPositiveButton(R.string.buy, new PurchaseDialogListener(shopAdapter, catStore, position, hatHolder, 0));
                  builder.show();
                  return;
               }

               // setHat runs before the render thread starts, and that thread reads the outfit
               // through catStore.getOutfit().
               catStore.setHat(position, skin.seed);
               Cat cat = catStore.getCat(skin.seed);
               thread = new Thread(new ShopTaskRunnable(cat, catStore, catPreview, 0));
            } else {
               catStore.setHat(position, skin.seed);
               Cat cat = catStore.getCat(skin.seed);
               thread = new Thread(new ShopTaskRunnable(cat, catStore, catPreview, 0));
            }

            // The bitmap is drawn on this new thread, and ShopTaskRunnable posts the result back
            // to the preview view.
            thread.start();
            return;
         }
         // Any mode other than 0 is handled as a suit, with the same flow and the suit key and
         // price table.
         default: {
            ShopAdapter shopAdapter = (ShopAdapter)adapter;
            SuitViewHolder suitHolder = (SuitViewHolder)holder;
            ImageView catPreview = shopAdapter.previewView;
            Cat skin = shopAdapter.skin;
            Thread thread;
            if (position != 0) {
               // Suit flags use their own key prefix, so hat and suit purchases at the same
               // position are tracked separately.
               String key = "is_suit_purchased_" + position;
               if (!catStore.preferences.getBoolean(key, false)) {
                  // Not bought yet: offer the purchase instead of equipping.
                  Context context = shopAdapter.context;
                  AlertDialogBuilder builder = new AlertDialogBuilder(context);
                  builder.setTitle(R.string.buy_title);
                  String message = context.getString(R.string.buy_message, item.name, Integer.valueOf(ShopFragment.suitPrices[position]));
                  AlertParams params = builder.params;
                  params.message = message;
                  params.iconId = R.drawable.ic_coin;
                  builder.setNegativeButton(android.R.string.cancel, null);
                  // Mode 1 selects the dialog listener's suit branch.
                  builder.setPositiveButton(R.string.buy, new PurchaseDialogListener(shopAdapter, catStore, position, suitHolder, 1));
                  builder.show();
                  return;
               }

               catStore.setSuit(position, skin.seed);
               Cat cat = catStore.getCat(skin.seed);
               // ShopTaskRunnable mode 0 is also used for suits, because that branch only renders
               // into the given ImageView.
               thread = new Thread(new ShopTaskRunnable(cat, catStore, catPreview, 0));
            } else {
               catStore.setSuit(position, skin.seed);
               Cat cat = catStore.getCat(skin.seed);
               thread = new Thread(new ShopTaskRunnable(cat, catStore, catPreview, 0));
            }

            thread.start();
            return;
         }
      }
   }
}
