/*
 * Forwards each bottom bar selection to a new CompatWrapper of kind 1 that holds this listener.
 */
package navigation;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import app.work.constraints.CompatWrapper;

import ru.seldevia.neko11.NekoGeneralActivity;

/**
 * The bottom bar's listener: CompatWrapper.onMenuItemSelected turns the chosen item into a page.
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final NekoGeneralActivity activity;

    public NavItemSelectedListener(NekoGeneralActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns the negation of onMenuItemSelected's result, and the navigation bar uses the
        // returned value to decide whether to show the item as selected.
        return !new CompatWrapper(1, this).onMenuItemSelected(null, item);
    }
}
