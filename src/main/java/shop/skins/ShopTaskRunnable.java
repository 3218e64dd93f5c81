package shop.skins;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.work.constraints.CompatWrapper;

import cats.Cat;
import cats.CatStore;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import ui.ViewTask;
import v0.z_2;

/**
 * One runnable for several jobs: mode decides what primary, secondary and tertiary hold, and the
 * casts in run() fail if a caller passes other types.
 */
public final class ShopTaskRunnable implements Runnable {
   public final int mode;
   public final Object primary;
   public final Object secondary;
   public final Object tertiary;

   public ShopTaskRunnable(Object primary, Object secondary, Object tertiary, int mode) {
      this.mode = mode;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Any failure, including a missing config, reaches the callback once and shuts the executor
    * down, so a failed start leaves no pool running.
    */
   private final void initEmojiCompat() {
      CompatWrapper wrapper = (CompatWrapper)this.primary;
      a.a_2 callback = (a.a_2)this.secondary;
      ThreadPoolExecutor executor = (ThreadPoolExecutor)this.tertiary;

      try {
         androidx.emoji2.text.g config = E0.f_2.n((Context)wrapper.wrapped);
         // A null config is turned into an exception so it takes the same catch path as other
         // failures.
         if (config == null) {
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
         }

         androidx.emoji2.text.q_2 loader = (androidx.emoji2.text.q_2)(androidx.emoji2.text.j_2)config.b;
         // The executor is stored, under loader.f, before e() below starts the load.
         synchronized(loader.f) {
            loader.h = executor;
         }

         ((androidx.emoji2.text.j_2)config.b).e(new androidx.emoji2.text.l_2(callback, executor));
      } catch (Throwable throwable) {
         callback.R(throwable);
         executor.shutdown();
      }
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            // Renders the cat preview in the background and posts it to the image view.
            CatStore prefs = (CatStore)this.secondary;
            ImageView catPreview = (ImageView)this.tertiary;
            Cat cat = (Cat)this.primary;
            // Stays null when cat is null, and the ViewTask is still posted with that null bitmap.
            Bitmap bitmap = null;
            if (cat != null) {
               int size = ShopFragment.previewSize;
               // Width and height are both previewSize, so the preview is square.
               bitmap = cat.toBitmap(size, ShopFragment.previewSize, prefs.getOutfit());
            }

            catPreview.post(new ViewTask(catPreview, 7, bitmap));
            return;
         }
         // Modes 1 and 2 render like mode 0 but post ViewTask codes 8 and 9 through the adapter;
         // the purchase dialog uses 1 for hats and 2 for suits.
         case 1: {
            CatStore prefs = (CatStore)this.secondary;
            ShopAdapter adapter = (ShopAdapter)this.tertiary;
            Cat cat = (Cat)this.primary;
            Bitmap bitmap = null;
            if (cat != null) {
               int size = ShopFragment.previewSize;
               bitmap = cat.toBitmap(size, ShopFragment.previewSize, prefs.getOutfit());
            }

            ViewTask task = new ViewTask(adapter, 8, bitmap);
            adapter.previewView.post(task);
            return;
         }
         case 2: {
            CatStore prefs = (CatStore)this.secondary;
            ShopAdapter adapter = (ShopAdapter)this.tertiary;
            Cat cat = (Cat)this.primary;
            Bitmap bitmap = null;
            if (cat != null) {
               int size = ShopFragment.previewSize;
               bitmap = cat.toBitmap(size, ShopFragment.previewSize, prefs.getOutfit());
            }

            ViewTask task = new ViewTask(adapter, 9, bitmap);
            adapter.previewView.post(task);
            return;
         }
         case 3:
            this.initEmojiCompat();
            return;
         // The transition on container is ended before the effect is reported, in that order.
         case 4: {
            ViewGroup container = (ViewGroup)this.primary;
            androidx.fragment.app.f_2 effect = (androidx.fragment.app.f_2)this.tertiary;
            container.endViewTransition((View)this.secondary);
            effect.c.a_3.c(effect);
            return;
         }
         default: {
            w0.h_2 processor = (w0.h_2)this.primary;
            Future future = (p1.a_2)this.secondary;
            w0.u_2 worker = (w0.u_2)this.tertiary;
            // Starts true so an interrupted or failed get still reports reschedule = true.
            boolean reschedule = true;

            try {
               reschedule = (Boolean)future.get();
            } catch (InterruptedException | ExecutionException ignored) {
            }

            synchronized(processor.k) {
               E0.j_2 workId = z_2.v(worker.d);
               String workSpecId = workId.a;
               // Identity check: the entry is removed only if it still maps to this worker, not to
               // a newer one for the same id.
               if (processor.d(workSpecId) == worker) {
                  processor.b(workSpecId);
               }

               v0.r_2.d().a(w0.h_2.l, w0.h_2.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
               // Listeners are called while processor.k is held.
               for (w0.d_2 listener : (ArrayList<w0.d_2>)processor.j) {
                  listener.d(workId, reschedule);
               }
            }
            return;
         }
      }
   }
}
