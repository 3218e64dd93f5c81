/*
 * run ignores kind and always shows the cats-adding message, anchored to the main screen's bottom
 * navigation.
 */
package tasks;

import com.google.android.material.snackbar.Snackbar;

import ru.seldevia.neko11.NekoGeneralActivity;
import ru.seldevia.neko11.R;

/**
 * UI-thread task of the main screen; kind 4 tells that cats are being added.
 */
public final class ActivityRunnable implements Runnable {

    public final int kind;
    public final NekoGeneralActivity activity;

    public ActivityRunnable(int kind, NekoGeneralActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Snackbar.make walks up from bottomNav to find a parent, so the view must already be
        // attached.
        Snackbar.make(activity.bottomNav, R.string.cats_adding, Snackbar.LENGTH_SHORT).show();
    }
}
