// Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener, whose content here is
// the app's own compat wrapper of an InputContentInfo (CompatWrapper mode 11) rather than core's.
package compat;

import android.os.Bundle;

import app.work.constraints.CompatWrapper;

public interface CommitContentListener {
    boolean onCommitContent(CompatWrapper content, int flags, Bundle opts);
}
