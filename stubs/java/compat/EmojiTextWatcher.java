// Stand-in for emoji2-views-helper's EmojiTextWatcher (not a dependency here): once EmojiCompat has
// loaded, has it replace the emoji in each span of text typed into the EditText.
package compat;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        if (editText.isInEditMode() || !EmojiCompat.isConfigured()) {
            return;
        }
        // The library also registers an init callback while EmojiCompat is still loading. This
        // stub simply skips such text.
        if (before <= after && text instanceof Spannable
                && EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            EmojiCompat.get().process(text, start, start + after);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
