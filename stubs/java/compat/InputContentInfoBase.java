// Stand-in for the private base implementation of androidx.core's InputContentInfoCompat, used
// before API 25: it holds the content URI, its description and the link URI, with no platform
// object behind them.
package compat;

import android.content.ClipDescription;
import android.net.Uri;

import api25.InputContentInfoApi;

public final class InputContentInfoBase implements InputContentInfoApi {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    @Override
    public ClipDescription getDescription() {
        return description;
    }

    @Override
    public void requestPermission() {
    }

    @Override
    public Uri getLinkUri() {
        return linkUri;
    }

    @Override
    public Object unwrap() {
        return null;
    }

    @Override
    public Uri getContentUri() {
        return contentUri;
    }
}
