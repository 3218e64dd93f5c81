// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat (core 1.7 and later; core 1.6.0
// has none): the builder of a platform ContentInfo.
package compat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilderCompat {
    ContentInfoCompatImpl build();

    void setExtras(Bundle extras);

    void setFlags(int flags);

    void setLinkUri(Uri linkUri);
}
