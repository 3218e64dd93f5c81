/*
 * Holds the name, price and icon views of one inflated skin_row. The hat branches of ShopAdapter,
 * ItemClickListener and PurchaseDialogListener use it to reach those views without calling
 * findViewById again.
 */
package shop.skins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import ru.seldevia.neko11.R;

public final class HatViewHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public final TextView priceView;
   public final ImageView iconView;

   public HatViewHolder(View view) {
      super(view);
      this.nameView = view.findViewById(R.id.skin_name);
      this.priceView = view.findViewById(R.id.skin_price);
      this.iconView = view.findViewById(R.id.skin_icon);
   }
}
