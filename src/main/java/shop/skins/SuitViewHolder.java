package shop.skins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses the same ids as HatViewHolder because ShopAdapter inflates the same layout for both modes.
 */
public final class SuitViewHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public final TextView priceView;
   public final ImageView iconView;

   public SuitViewHolder(View view) {
      super(view);
      View nameChild = view.findViewById(2131362337);
      this.nameView = (TextView)nameChild;
      View priceChild = view.findViewById(2131362272);
      this.priceView = (TextView)priceChild;
      View iconChild = view.findViewById(2131362336);
      this.iconView = (ImageView)iconChild;
   }
}
