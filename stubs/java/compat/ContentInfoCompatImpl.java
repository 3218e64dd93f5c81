// Stand-in for androidx.core.view.ContentInfoCompat.Compat (core 1.7 and later; core 1.6.0 has
// none): read access to a platform ContentInfo.
package compat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoCompatImpl {
    ContentInfo getWrapped();

    ClipData getClip();

    int getFlags();

    int getSource();
}
