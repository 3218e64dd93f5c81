/*
 * Coroutine body that prepares the shop fragment: it installs a FragmentCallback, seeds the
 * purchase flags on the first run, then runs UiTask mode 7 on the UI thread. The skinsConfigured
 * preference guards the seeding, so once it is set, later runs leave existing purchases untouched.
 */
package shop.skins;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.content.SharedPreferences;

import cats.CatStore;

import tasks.UiTask;

public final class SkinsInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ShopFragment fragment;

   public SkinsInitializer(ShopFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SkinsInitializer(this.fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // invoke builds a new instance bound to the continuation and runs its body directly,
      // returning Unit instead of a suspension marker.
      SkinsInitializer task = (SkinsInitializer)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the result passed in carries a failure.
      ResultKt.throwOnFailure(result);
      ShopFragment fragment = this.fragment;
      fragment.callback = new FragmentCallback(fragment);
      SharedPreferences preferences = fragment.preferences;
      if (!preferences.getBoolean("skinsConfigured", false)) {
         SharedPreferences configPreferences = fragment.preferences;
         // The guard flag is saved before the purchase flags are written.
         configPreferences.edit().putBoolean("skinsConfigured", true).apply();
         CatStore hatStore = fragment.catStore;
         // Only the first hat and suit count as owned.
         for (int index = 0; index != 12; index++) {
            SharedPreferences.Editor editor = hatStore.preferences.edit();
            (index == 0 ? editor.putBoolean("is_hat_purchased_0", true)
                    : editor.putBoolean("is_hat_purchased_" + index, false)).apply();
         }

         CatStore suitStore = fragment.catStore;
         // Twelve flags per kind are written, for positions 0 to 11. Any higher position has no
         // stored flag and reads as false through the getBoolean default.
         for (int index = 0; index != 12; index++) {
            SharedPreferences.Editor editor = suitStore.preferences.edit();
            (index == 0 ? editor.putBoolean("is_suit_purchased_0", true)
                    : editor.putBoolean("is_suit_purchased_" + index, false)).apply();
         }
      }

      // The UI work is posted with runOnUiThread because this body may run off the main thread.
      // requireActivity throws if the fragment is not attached.
      fragment.requireActivity().runOnUiThread(new UiTask(7, fragment));
      return Unit.INSTANCE;
   }
}
