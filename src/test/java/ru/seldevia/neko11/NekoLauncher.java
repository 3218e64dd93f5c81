/*
 * Runs as a single test that walks a chain of up to five screens: each screen's intent is the next
 * activity the previous one started, and the walk ends early when one starts nothing. For each
 * screen it gives background work about a second, prints every visible non-empty text by walking
 * the view tree depth first, and renders the decor view into a PNG.
 */
package ru.seldevia.neko11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric as a device's launcher would, playing the host's part only:
 * starts WorkManager's startup provider, opens the launcher activity, follows the activities it
 * starts, and for each screen prints its texts and writes target/screens/N-Name.png.
 * Not part of the test run; start it with `mvn -B test -Dtest=NekoLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NekoLauncher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the provider under this authority and creates it before any activity starts;
        // the authority must match the one the app declares.
        Robolectric.setupContentProvider(InitializationProvider.class, "ru.seldevia.neko11.androidx-startup");
        // Null when the package has no launcher activity, in which case the loop never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        new File("target/screens").mkdirs();
        // The cap of five ends the walk even if activities keep starting one another.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 50 rounds of 20 ms of sleep, each followed by idling, so results posted from other
            // threads are shown before capture.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName());
            printTexts(root);
            write(root, new File("target/screens", screen + "-" + type.getSimpleName() + ".png"));
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // isShown is false for a view that is hidden itself or has a hidden ancestor, so only
        // visible texts are printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void write(View root, File file) throws IOException {
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured root still gets a
        // one-pixel bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file);
    }
}
