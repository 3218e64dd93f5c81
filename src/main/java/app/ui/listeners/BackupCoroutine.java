/*
 * Runs once per invoke: invoke builds a new block through create and calls invokeSuspend directly,
 * which never suspends, so the whole backup runs on the thread of the coroutine that invoked it.
 * Only the file write is guarded; on IOException an error dialog replaces the snackbar and no path
 * is reported. Every UI step is posted to the activity with runOnUiThread.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Xml;

import com.google.android.material.snackbar.Snackbar;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import app.neko.notify.NekoUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.ui.activities.NekoAboutActivity;

/**
 * Coroutine body (run on IO) of the backup: writes the "mPrefs" preferences as a "map" of
 * "string" and "int" entries, the form CompatWrapper.readPreferences reads, to a file in the
 * external files Downloads folder, then tells its path in a snackbar.
 */
public final class BackupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NekoAboutActivity about;
    public final Context context;

    public BackupCoroutine(NekoAboutActivity about, Context context, Continuation continuation) {
        super(2, continuation);
        this.about = about;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BackupCoroutine(about, context, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BackupCoroutine block = (BackupCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result handed in is a failure, so a failed resumption never reaches the
        // write.
        ResultKt.throwOnFailure(result);
        SharedPreferences preferences = context.getSharedPreferences("mPrefs", Context.MODE_PRIVATE);
        // The fixed name means each backup replaces the previous one, since FileOutputStream
        // truncates an existing file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "neko_backup.xml");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "utf-8");
            serializer.startDocument("utf-8", true);
            serializer.startTag(null, "map");
            // Other value types have no element that readPreferences reads, so they stay out.
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    // Strings go in as element text, for example <string
                    // name="key">value</string>.
                    serializer.startTag(null, "string").attribute(null, "name", entry.getKey());
                    serializer.text((String) value).endTag(null, "string");
                } else if (value instanceof Integer) {
                    // Integers go in a value attribute, for example key nCoins holding 12 gives
                    // <int name="nCoins" value="12"/>.
                    serializer.startTag(null, "int").attribute(null, "name", entry.getKey());
                    serializer.attribute(null, "value", value.toString()).endTag(null, "int");
                }
            }
            // endDocument closes any open tags and flushes the output, which has to happen before
            // try-with-resources closes the stream.
            serializer.endTag(null, "map");
            serializer.endDocument();
        } catch (IOException e) {
            // The dialog text is the exception's toString, its class name and message, and the
            // method returns before any snackbar.
            about.runOnUiThread(() -> NekoUtils.showErrorDialog(about, e.toString()));
            return Unit.INSTANCE;
        }
        String text = context.getString(R.string.backup_saved, file.getPath());
        // The snackbar anchors on the about_root view, which has to be in the activity's layout.
        about.runOnUiThread(() -> Snackbar.make(about.findViewById(R.id.about_root), text, Snackbar.LENGTH_SHORT).show());
        return Unit.INSTANCE;
    }
}
