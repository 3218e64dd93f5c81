// Stand-in for androidx.core.view.ViewCompat's private map of views (sViewPropertyAnimatorMap), which
// callers read as ViewCompat's class set-up; the map itself is plain.
package view;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
