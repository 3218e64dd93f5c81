/*
 * Adds spacing around RecyclerView items: each item gets a 4-pixel gap on its left, right and
 * bottom, and the item at adapter position 0 also gets a 4-pixel top gap.
 */
package shop.skins;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
   @Override
   public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
      // -1 covers a view with no holder, so such a view never gets the top gap.
      int position = -1;
      if (holder != null) {
         position = holder.getAbsoluteAdapterPosition();
      }

      if (position == 0) {
         outRect.top = 4;
      }

      outRect.left = 4;
      outRect.right = 4;
      outRect.bottom = 4;
   }
}
