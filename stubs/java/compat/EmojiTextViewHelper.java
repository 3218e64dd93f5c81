// Stand-in for emoji2-views-helper's EmojiTextViewHelper (not a dependency here): holds the
// TextView it serves.
package compat;

import android.widget.TextView;

public final class EmojiTextViewHelper {
    public final TextView textView;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
