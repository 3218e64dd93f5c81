/*
 * Task that sends a cat notification and updates the cat store, plus a helper that registers the
 * notification channel. It cancels pending toilet work first and food work last, then clears the
 * static active flag and CatStore.ready, whether or not the work succeeded.
 */
package ru.seldevia.neko11.workers;

import channels.ChannelFactory;

import cats.Cat;
import cats.CatStore;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.neko.notify.NekoUtils;

import ru.seldevia.neko11.activation.NekoActivationActivity;
import ru.seldevia.neko11.R;

public final class NekoWorker extends Worker {
    /**
     * 60 * 1000 ms is one minute.
     */
    public static final long intervalMillis = 60 * 1000L;
    public static String tag;
    public static boolean active;

    public NekoWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void createChannel(NekoActivationActivity context) {
        // Notification channels exist only from API 26 on; on older versions nothing is created.
        if (Build.VERSION.SDK_INT < 26) return;
        NotificationManager manager = (NotificationManager) ContextCompat.getSystemService(context, NotificationManager.class);
        ChannelFactory.checkSupported();
        String string = context.getString(R.string.channel_name);
        NotificationChannel notificationChannel = ChannelFactory.newChannel(string);
        // Sound and vibration must be set before createNotificationChannel, because the system
        // ignores later changes to these settings on an existing channel.
        notificationChannel.setSound(Uri.EMPTY, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationChannel.setVibrationPattern(Cat.vibrationPattern);
        ChannelFactory.configure(notificationChannel);
        manager.createNotificationChannel(notificationChannel);
    }

    @Override
    public Result doWork() {
        Context appContext = getApplicationContext();
        Result result;
        try {
            // If this throws, the notification and the store update are skipped and the result is
            // Failure.
            WorkManager.getInstance(appContext).cancelAllWorkByTag("TOILETWORK");
            NekoUtils.sendCatNotification(appContext);
            new CatStore(appContext).update();
            result = new Result.Success(Data.EMPTY);
        } catch (Exception unused) {
            result = new Result.Failure();
        }
        // This is reached on both outcomes, so food work is always cancelled and both flags are
        // always cleared.
        WorkManager.getInstance(appContext).cancelAllWorkByTag("FOODWORK");
        active = false;
        CatStore.ready = false;
        return result;
    }
}
