// Stand-in for emoji2-views-helper's EmojiEditTextHelper (not a dependency here): holds the
// EditText and the emoji watcher attached to it.
package compat;

import android.widget.EditText;

public final class EmojiEditTextHelper {
    public EditText editText;
    public EmojiTextWatcher textWatcher;
}
