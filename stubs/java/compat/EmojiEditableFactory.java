// Stand-in for emoji2-views-helper's EmojiEditableFactory (not a dependency here): one shared
// factory whose editables are emoji2 SpannableBuilders aware of the layout's change watcher.
package compat;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object INSTANCE_LOCK = new Object();
    public static volatile EmojiEditableFactory sInstance;
    /**
     * Never set here, unlike the library, whose constructor loads DynamicLayout's ChangeWatcher
     * into it.
     */
    public static Class<?> sWatcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (sWatcherClass != null) {
            return SpannableBuilder.create(sWatcherClass, source);
        }
        return super.newEditable(source);
    }
}
