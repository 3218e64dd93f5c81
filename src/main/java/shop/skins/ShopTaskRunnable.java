/*
 * A single Runnable whose mode picks one of several unrelated jobs, each casting the three Object
 * fields to different types, so the constructor arguments must match the mode. Modes 0 to 2 render
 * a cat bitmap at ShopFragment.previewSize with the store's outfit and post a ViewTask back to a
 * preview ImageView. Mode 3 starts EmojiCompat metadata loading on an executor, and mode 4 ends a
 * view transition and completes a special effect. Any other mode waits on a work Future and
 * reports the result to a WorkManager Processor.
 */
package shop.skins;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataLoaderAccess;
import androidx.work.impl.Processor;

import app.work.constraints.CompatWrapper;

import cats.Cat;
import cats.CatStore;

import compat.ShutdownLoaderCallback;
import compat.SpecialEffectsInfo;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import ui.ViewTask;

public final class ShopTaskRunnable implements Runnable {
   public final int mode;
   public final Object primary;
   public final Object secondary;
   public final Object tertiary;

   /**
    * Arguments come in the order primary, secondary, tertiary, then mode; for example, mode 0
    * takes (Cat, CatStore, ImageView) and mode 1 takes (Cat, CatStore, ShopAdapter).
    */
   public ShopTaskRunnable(Object primary, Object secondary, Object tertiary, int mode) {
      this.mode = mode;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   private final void initEmojiCompat() {
      CompatWrapper wrapper = (CompatWrapper)this.primary;
      EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback)this.secondary;
      ThreadPoolExecutor executor = (ThreadPoolExecutor)this.tertiary;

      try {
         // The wrapped object must be a Context.
         FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create((Context)wrapper.wrapped);
         // A null config means no font provider was found, and throwing here sends that case down
         // the same failure path as any other error.
         if (config == null) {
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
         }

         // The executor is stored, under the loader's lock, before load() below starts the load.
         config.setLoadingExecutor(executor);

         // ShutdownLoaderCallback receives both the caller's callback and the executor.
         MetadataLoaderAccess.of(config).load(new ShutdownLoaderCallback(callback, executor));
      } catch (Throwable throwable) {
         // On any failure the callback is notified and the executor is shut down, since no load
         // will use it.
         callback.onFailed(throwable);
         executor.shutdown();
      }
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            // Renders the cat preview in the background and posts it to the image view.
            CatStore catStore = (CatStore)this.secondary;
            ImageView catPreview = (ImageView)this.tertiary;
            Cat cat = (Cat)this.primary;
            Bitmap bitmap = null;
            // A null cat gives a null bitmap, which is still posted.
            if (cat != null) {
               bitmap = cat.toBitmap(ShopFragment.previewSize, ShopFragment.previewSize, catStore.getOutfit());
            }

            // post passes the ViewTask to the UI thread, because views must not be changed from
            // this worker thread.
            catPreview.post(new ViewTask(catPreview, 7, bitmap));
            return;
         }
         case 1: {
            CatStore catStore = (CatStore)this.secondary;
            ShopAdapter adapter = (ShopAdapter)this.tertiary;
            Cat cat = (Cat)this.primary;
            Bitmap bitmap = null;
            if (cat != null) {
               bitmap = cat.toBitmap(ShopFragment.previewSize, ShopFragment.previewSize, catStore.getOutfit());
            }

            // Modes 1 and 2 differ only in the ViewTask mode: 8 for hats and 9 for suits.
            ViewTask task = new ViewTask(adapter, 8, bitmap);
            adapter.previewView.post(task);
            return;
         }
         case 2: {
            CatStore catStore = (CatStore)this.secondary;
            ShopAdapter adapter = (ShopAdapter)this.tertiary;
            Cat cat = (Cat)this.primary;
            Bitmap bitmap = null;
            if (cat != null) {
               bitmap = cat.toBitmap(ShopFragment.previewSize, ShopFragment.previewSize, catStore.getOutfit());
            }

            ViewTask task = new ViewTask(adapter, 9, bitmap);
            adapter.previewView.post(task);
            return;
         }
         case 3:
            this.initEmojiCompat();
            return;
         case 4: {
            ViewGroup container = (ViewGroup)this.primary;
            SpecialEffectsInfo effect = (SpecialEffectsInfo)this.tertiary;
            // The transition on the child view is ended before the effect is marked complete.
            container.endViewTransition((View)this.secondary);
            effect.completeSpecialEffect();
            return;
         }
         default: {
            Processor processor = (Processor)this.primary;
            Future future = (Future)this.secondary;
            String workSpecId = (String)this.tertiary;
            // The default is true, so an interrupted or failed future still reports reschedule as
            // true.
            boolean reschedule = true;

            try {
               // get() blocks this thread until the work finishes.
               reschedule = (Boolean)future.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }

            // Under the processor's lock, onExecuted drops the work from the enqueued map, logs
            // "<Processor> <id> executed; reschedule = <reschedule>" and calls the listeners.
            processor.onExecuted(workSpecId, reschedule);
            return;
         }
      }
   }
}
