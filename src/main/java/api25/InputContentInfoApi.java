/*
 * Abstracts committed input content: its URIs, description, permission request and underlying
 * platform object.
 */
package api25;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoApi {
    ClipDescription getDescription();
    void requestPermission();
    Uri getLinkUri();
    Object unwrap();
    Uri getContentUri();
}
