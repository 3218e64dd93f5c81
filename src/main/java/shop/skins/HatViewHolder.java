package shop.skins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The casts require the inflated row layout to hold a TextView, TextView and ImageView under these
 * three ids.
 */
public final class HatViewHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public final TextView priceView;
   public final ImageView iconView;

   public HatViewHolder(View view) {
      super(view);
      View nameChild = view.findViewById(2131362337);
      this.nameView = (TextView)nameChild;
      View priceChild = view.findViewById(2131362272);
      this.priceView = (TextView)priceChild;
      View iconChild = view.findViewById(2131362336);
      this.iconView = (ImageView)iconChild;
   }
}
