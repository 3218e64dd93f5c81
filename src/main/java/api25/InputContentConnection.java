/*
 * Intercepts rich-content commits from an input method before they reach the wrapped connection.
 * commitContent wraps the platform content info in a CompatWrapper and offers it to the listener.
 * The wrapped connection sees the original call only when the listener declines it.
 */
package api25;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.work.constraints.CompatWrapper;

import compat.CommitContentListener;

public final class InputContentConnection extends InputConnectionWrapper {

    public final CommitContentListener callback;

    public InputContentConnection(InputConnection inputConnection, CommitContentListener callback) {
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // The listener gets null when the info is null or the device is below API 25, so it must
        // handle a null wrapper.
        CompatWrapper compatWrapper = null;
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            compatWrapper = new CompatWrapper(11, new InputContentInfoWrapper(inputContentInfo));
        }
        if (this.callback.onCommitContent(compatWrapper, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
