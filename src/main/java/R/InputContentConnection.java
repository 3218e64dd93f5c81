package R;

import A0.j_2;

import Q0.m_2;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputContentConnection extends InputConnectionWrapper {

    public final m_2 callback;

    public InputContentConnection(InputConnection inputConnection, m_2 callback) {
        // Passing false makes the wrapper immutable: the target connection cannot be replaced
        // afterwards.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        j_2 compatWrapper = null;
        // InputContentInfo is only wrapped on API 25 and later; on older releases, or for null
        // input, the callback receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            compatWrapper = new j_2(11, new InputContentInfoWrapper(inputContentInfo));
        }
        // If the callback consumes the content, the wrapped connection never sees it.
        if (this.callback.c(compatWrapper, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
