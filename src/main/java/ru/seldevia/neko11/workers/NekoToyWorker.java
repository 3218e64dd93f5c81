/*
 * Follows the same flow as the toilet task, except that the random title is shown as is, with
 * nothing formatted into it; a picked cat gets mood 5 and the food state is reset afterwards.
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

public final class NekoToyWorker extends Worker {
    public NekoToyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        CatStore catStore = new CatStore(context);
        String[] stringArray = context.getResources().getStringArray(R.array.notification_titles);
        String str = stringArray[new Random().nextInt(stringArray.length)];
        Result result;
        try {
            Cat pickRandomCat = NekoUtils.pickRandomCat(catStore);
            // If pickRandomCat returns null, no notification is shown, but the work still ends in
            // success.
            if (pickRandomCat != null) {
                NekoUtils.showCatNotification(context, pickRandomCat, str);
                catStore.setMood(pickRandomCat, 5);
            }
            result = new Result.Success(Data.EMPTY);
        } catch (Exception unused) {
            result = new Result.Failure();
        }
        // This runs after both success and failure, resetting the food state to 0.
        catStore.setFoodState(0);
        return result;
    }
}
