package shop.skins;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import ru.seldevia.neko11.R;

/**
 * Uses the same ids as HatViewHolder because ShopAdapter inflates the same layout for both modes.
 */
public final class SuitViewHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public final TextView priceView;
   public final ImageView iconView;

   public SuitViewHolder(View view) {
      super(view);
      View nameChild = view.findViewById(R.id.skin_name);
      this.nameView = (TextView)nameChild;
      View priceChild = view.findViewById(R.id.skin_price);
      this.priceView = (TextView)priceChild;
      View iconChild = view.findViewById(R.id.skin_icon);
      this.iconView = (ImageView)iconChild;
   }
}
