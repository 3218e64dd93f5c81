/*
 * RecyclerView adapter for the skins shop list: mode 0 lists hats and any other mode lists suits,
 * and both use the skin_row layout. Each bind fills the name and icon from the ShopItem at that
 * position. The price is shown from ShopFragment's table, or left blank when it is zero or the
 * item is already bought. The bind then attaches an ItemClickListener that carries the position, a
 * new CatStore and the holder. The context, cat skin, preview ImageView and coin label are fields
 * that the click and purchase listeners read back from the adapter.
 */
package shop.skins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cats.Cat;
import cats.CatStore;

import com.google.android.material.textview.MaterialTextView;

import items.ShopItem;

import java.util.ArrayList;
import ru.seldevia.neko11.R;

public final class ShopAdapter extends RecyclerView.Adapter {
   public final int mode;
   /**
    * Holds ShopItem objects; a position indexes both this list and the matching price array.
    */
   public final ArrayList items;
   public final Context context;
   public final Cat skin;
   public final ImageView previewView;
   public final MaterialTextView coinsView;

   public ShopAdapter(ArrayList items, Context context, Cat skin, ImageView previewView, MaterialTextView coinsView, int mode) {
      super();
      this.mode = mode;
      this.items = items;
      this.context = context;
      this.skin = skin;
      this.previewView = previewView;
      this.coinsView = coinsView;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (this.mode) {
         case 0: {
            HatViewHolder hatHolder = (HatViewHolder)holder;
            ShopItem item = (ShopItem)this.items.get(position);
            // A new CatStore is built from the context on every bind and handed on to the click
            // listener.
            CatStore catStore = new CatStore(this.context);
            hatHolder.nameView.setText(item.name);
            hatHolder.iconView.setImageDrawable(item.icon);
            String price = ShopFragment.hatPrices[position] + " NCoin";
            TextView priceView = hatHolder.priceView;
            // A zero price produces the text "0 NCoin" and is shown blank.
            if (price.equals("0 NCoin")) {
               priceView.setText("");
            } else {
               priceView.setText(price);
            }

            // The purchase flag overrides any price. It is checked on every bind, so a recycled
            // row does not keep a stale price.
            if (catStore.preferences.getBoolean("is_hat_purchased_" + position, false)) {
               priceView.setText("");
            }

            // The listener is rebuilt on each bind so it carries this position and holder, not
            // those of a recycled row.
            ItemClickListener listener = new ItemClickListener(position, catStore, this, item, hatHolder, 0);
            hatHolder.itemView.setOnClickListener(listener);
            return;
         }
         default: {
            SuitViewHolder suitHolder = (SuitViewHolder)holder;
            ShopItem item = (ShopItem)this.items.get(position);
            CatStore catStore = new CatStore(this.context);
            suitHolder.nameView.setText(item.name);
            suitHolder.iconView.setImageDrawable(item.icon);
            String price = ShopFragment.suitPrices[position] + " NCoin";
            TextView priceView = suitHolder.priceView;
            if (price.equals("0 NCoin")) {
               priceView.setText("");
            } else {
               priceView.setText(price);
            }

            if (catStore.preferences.getBoolean("is_suit_purchased_" + position, false)) {
               priceView.setText("");
            }

            ItemClickListener listener = new ItemClickListener(position, catStore, this, item, suitHolder, 1);
            suitHolder.itemView.setOnClickListener(listener);
            return;
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is ignored: the adapter's mode alone picks the holder class, and both classes
      // share one layout.
      switch (this.mode) {
         case 0: {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_row, parent, false);
            return new HatViewHolder(itemView);
         }
         default: {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_row, parent, false);
            return new SuitViewHolder(itemView);
         }
      }
   }
}
