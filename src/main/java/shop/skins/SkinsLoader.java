/*
 * Coroutine body that copies the cats from the fragment's CatStore into a mutable list, sorts it
 * by the saved sort preference and hands it to the fragment's content view through a ViewTask.
 * Sorting happens only on API 24 and up; below that the store's order is kept. The list size is
 * saved in skinCount before the list is posted.
 */
package shop.skins;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;

import android.os.Build;
import android.view.View;

import cats.CatStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import ui.ViewTask;

public final class SkinsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ShopFragment fragment;

   public SkinsLoader(ShopFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new SkinsLoader(this.fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      SkinsLoader task = (SkinsLoader)this.create((CoroutineScope)scope, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ShopFragment fragment = this.fragment;
      CatStore store = fragment.catStore;
      // toMutableList makes a new list, so sorting does not reorder the store's own collection.
      ArrayList cats = (ArrayList)CollectionsKt.toMutableList((Collection)store.getCats());
      if (Build.VERSION.SDK_INT >= 24) {
         CatStore sortStore = fragment.catStore;
         // 1 sorts by hue, 2 by name.
         int sort = sortStore.preferences.getInt("sort", 1);
         // Any sort value other than 1 or 2 leaves the list in store order.
         if (sort != 1) {
            if (sort == 2) {
               NameComparator byName = new NameComparator();
               FunctionComparator comparator = new FunctionComparator(byName, 0);
               // Lists with 0 or 1 cats skip sorting.
               if (cats.size() > 1) {
                  Collections.sort(cats, comparator);
               }
            }
         } else {
            // One three-element hsv buffer is reused by the comparator for the whole sort, which
            // runs on this thread only.
            float[] hsv = new float[3];
            HueComparator byHue = new HueComparator(hsv);
            FunctionComparator comparator = new FunctionComparator(byHue, 1);
            if (cats.size() > 1) {
               Collections.sort(cats, comparator);
            }
         }
      }

      fragment.skinCount = cats.size();
      View contentView = fragment.contentView;
      // If the content view is gone the list is dropped, but skinCount has already been updated.
      if (contentView != null) {
         contentView.post(new ViewTask(fragment, cats));
      }

      return Unit.INSTANCE;
   }
}
