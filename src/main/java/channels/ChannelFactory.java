/*
 * Supplies the pieces for building the app's notification channel: a version check, the channel
 * itself and its settings.
 */
package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * The app's one notification channel, "NEKO11", through which every cat arrives.
 */
public final class ChannelFactory {
    /**
     * Fixed ID: creating the channel again under it updates the existing one instead of adding a
     * second.
     */
    public static final String CHANNEL_ID = "NEKO11";

    /**
     * Notification channels exist from API 26 on.
     */
    public static void checkSupported() {
        if (Build.VERSION.SDK_INT < 26) throw new UnsupportedOperationException("Notification channels need API 26");
    }

    public static NotificationChannel newChannel(String name) {
        return new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Cats vibrate and show on the launcher badge.
     */
    public static void configure(NotificationChannel channel) {
        channel.enableVibration(true);
        channel.setShowBadge(true);
    }
}
