/*
 * Chains itself in front of the default uncaught-exception handler at startup. On a crash it opens
 * the crash screen with the stack trace, then hands the error to the earlier handler.
 */
package ru.seldevia.neko11;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import ru.seldevia.neko11.ui.activities.NekoCrash;

/**
 * The app's Application: an uncaught exception starts NekoCrash with the error's text, then goes
 * on to the handler that was installed before.
 */
public final class NekoApplication extends Application implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previous;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is read before the swap below. In the other order, previous would be this object
        // and every crash would call itself again.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        startActivity(new Intent(this, NekoCrash.class).putExtra("error", Log.getStackTraceString(error))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        previous.uncaughtException(thread, error);
    }
}
