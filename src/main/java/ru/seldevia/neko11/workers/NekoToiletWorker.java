/*
 * Background task that shows a notification for a randomly chosen cat under a random title
 * formatted with the toilet text, sets that cat's mood to 5, and then resets the food state.
 */
package ru.seldevia.neko11.workers;

import cats.Cat;
import cats.CatStore;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.neko.notify.NekoUtils;

import java.util.Random;
import ru.seldevia.neko11.R;

public final class NekoToiletWorker extends Worker {
    public NekoToiletWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        CatStore catStore = new CatStore(context);
        String[] stringArray = context.getResources().getStringArray(R.array.notification_titles);
        // Each entry in notification_titles is used as a format pattern, with the toilet text as
        // its one argument.
        String str = String.format(stringArray[new Random().nextInt(stringArray.length)], context.getString(R.string.toilet));
        Result result;
        try {
            Cat pickRandomCat = NekoUtils.pickRandomCat(catStore);
            if (pickRandomCat != null) {
                NekoUtils.showCatNotification(context, pickRandomCat, str);
                catStore.setMood(pickRandomCat, 5);
            }
            result = new Result.Success(Data.EMPTY);
        } catch (Exception unused) {
            result = new Result.Failure();
        }
        // This runs outside the try block, so the food state is reset to 0 whether the
        // notification succeeded, found no cat, or threw.
        catStore.setFoodState(0);
        return result;
    }
}
