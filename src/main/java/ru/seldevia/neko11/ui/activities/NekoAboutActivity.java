/*
 * Shows the version, and can start a backup in two ways: through the confirm dialog's listener, or
 * here once the storage permission that listener may request is granted. The backup itself runs as
 * a coroutine on the IO dispatcher, off the main thread.
 */
package ru.seldevia.neko11.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeHelper;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.BackupCoroutine;
import dialog.AlertDialogBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import ru.seldevia.neko11.R;

/**
 * The app's name and version, and a backup button that asks first; its OK runs
 * DialogClickListener kind 2, which asks for storage access (request code 1) or starts the backup.
 */
public final class NekoAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getThemeId(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        String version;
        try {
            // This is the versionName of this package. If the package manager cannot find it, an
            // empty version is shown and the screen still opens.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        findViewById(R.id.backup_button).setOnClickListener(view -> {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(R.string.backup_ask);
            builder.setNegativeButton(android.R.string.cancel, null);
            // Kind 2 picks the backup branch of the shared DialogClickListener. The achievements
            // screen uses kinds 0 and 1 of the same class for its own actions.
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 2));
            builder.show();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first permission granted starts the backup. A denial, or
        // the empty result of a cancelled request, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new BackupCoroutine(this, this, null));
        }
    }
}
