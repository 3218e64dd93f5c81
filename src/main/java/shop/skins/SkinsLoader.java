package shop.skins;

import android.os.Build;
import android.view.View;

import cats.CatStore;

import java.util.ArrayList;
import java.util.Collections;

import ui.ViewTask;

public final class SkinsLoader extends v1.h_2 implements B1.p_2 {
   public final ShopFragment fragment;

   public SkinsLoader(ShopFragment fragment, t1.d_2 continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final t1.d_2 b(Object value, t1.d_2 continuation) {
      return new SkinsLoader(this.fragment, continuation);
   }

   @Override
   public final Object d(Object scope, Object continuation) {
      SkinsLoader task = (SkinsLoader)this.b((J1.v_2)scope, (t1.d_2)continuation);
      q1.g unit = q1.g.a;
      task.h(unit);
      return unit;
   }

   @Override
   public final Object h(Object result) {
      E0.f_2.t0(result);
      ShopFragment fragment = this.fragment;
      CatStore store = fragment.catStore;
      ArrayList cats = r1.e_2.C0(store.getCats());
      // Sorting runs only on API 24 and above; elsewhere, and for sort values other than 1 or 2,
      // the store order is kept.
      if (Build.VERSION.SDK_INT >= 24) {
         CatStore sortStore = fragment.catStore;
         // 1 sorts by hue, 2 by name.
         int sort = sortStore.preferences.getInt("sort", 1);
         if (sort != 1) {
            if (sort == 2) {
               NameComparator byName = new NameComparator();
               FunctionComparator comparator = new FunctionComparator(byName, 0);
               // Lists of zero or one cat are left as they are.
               if (cats.size() > 1) {
                  Collections.sort(cats, comparator);
               }
            }
         } else {
            float[] hsv = new float[3];
            HueComparator byHue = new HueComparator(hsv);
            FunctionComparator comparator = new FunctionComparator(byHue, 1);
            if (cats.size() > 1) {
               Collections.sort(cats, comparator);
            }
         }
      }

      // skinCount is set whether or not the list was sorted.
      fragment.skinCount = cats.size();
      View contentView = fragment.contentView;
      // If contentView is null, the list is dropped and nothing is posted; otherwise the UI update
      // runs on the view's thread.
      if (contentView != null) {
         contentView.post(new ViewTask(fragment, cats));
      }

      return q1.g.a;
   }
}
