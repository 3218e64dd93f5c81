package shop.skins;

import android.content.SharedPreferences;

import cats.CatStore;

import tasks.UiTask;

public final class SkinsInitializer extends v1.h_2 implements B1.p_2 {
   public final ShopFragment fragment;

   public SkinsInitializer(ShopFragment fragment, t1.d_2 continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final t1.d_2 b(Object value, t1.d_2 continuation) {
      return new SkinsInitializer(this.fragment, continuation);
   }

   @Override
   public final Object d(Object scope, Object continuation) {
      SkinsInitializer task = (SkinsInitializer)this.b((J1.v_2)scope, (t1.d_2)continuation);
      q1.g unit = q1.g.a;
      task.h(unit);
      return unit;
   }

   @Override
   public final Object h(Object result) {
      E0.f_2.t0(result);
      ShopFragment fragment = this.fragment;
      fragment.callback = new FragmentCallback(fragment);
      SharedPreferences preferences = fragment.preferences;
      if (preferences.getBoolean("skinsConfigured", false)) {
         SharedPreferences configPreferences = fragment.preferences;
         configPreferences.edit().putBoolean("skinsConfigured", true).apply();
         CatStore hatStore = fragment.catStore;
         // Only the first hat and suit count as owned.
         for (int index = 0; index != 12; index++) {
            SharedPreferences.Editor editor = hatStore.preferences.edit();
            (index == 0 ? editor.putBoolean("is_hat_purchased_0", true)
                    : editor.putBoolean("is_hat_purchased_" + index, false)).apply();
         }

         CatStore suitStore = fragment.catStore;
         for (int index = 0; index != 12; index++) {
            SharedPreferences.Editor editor = suitStore.preferences.edit();
            (index == 0 ? editor.putBoolean("is_suit_purchased_0", true)
                    : editor.putBoolean("is_suit_purchased_" + index, false)).apply();
         }
      }

      // UiTask 7 is posted on the UI thread whether or not the flags were written.
      fragment.L().runOnUiThread(new UiTask(7, fragment));
      return q1.g.a;
   }
}
