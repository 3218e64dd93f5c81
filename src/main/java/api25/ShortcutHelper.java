/*
 * Static pass-throughs to API 25 platform calls: a shortcut builder with one fixed id, adding
 * dynamic shortcuts, and setting an editor's accepted content MIME types.
 */
package api25;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public abstract class ShortcutHelper {

    public static ShortcutInfo.Builder createShortcutBuilder(Context context) {
        // Every builder gets the same id, so every shortcut made from here shares it.
        return new ShortcutInfo.Builder(context, "ru.sampleuser.neko11:allcats");
    }

    public static void addDynamicShortcuts(ShortcutManager shortcutManager, List list) {
        shortcutManager.addDynamicShortcuts(list);
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
