package shop.skins;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g0.T_2;
import g0.h0_2;
import g0.l0_2;

/**
 * Every item gets 4 px left, right and bottom; only position 0 also gets 4 px top, so gaps between
 * rows stay 4 px, not 8.
 */
public final class GridSpacingDecoration extends T_2 {
   @Override
   public final void a(Rect outRect, View view, RecyclerView parent, h0_2 state) {
      l0_2 holder = RecyclerView.N(view);
      int position = -1;
      if (holder != null) {
         RecyclerView owner = holder.r;
         if (owner != null) {
            position = owner.K(holder);
         }
      }

      if (position == 0) {
         outRect.top = 4;
      }

      outRect.left = 4;
      outRect.right = 4;
      outRect.bottom = 4;
   }
}
