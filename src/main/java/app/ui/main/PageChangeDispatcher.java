/*
 * Serves three page-change roles from one ViewPager2 callback type, chosen at construction by kind
 * together with a target of matching type: the activity, a FragmentMaxLifecycleEnforcer, or a list
 * of callbacks. The no-argument constructor builds the list form with an empty list. The list form
 * relays each event to every entry in list order, and turns a ConcurrentModificationException into
 * an IllegalStateException, so callbacks must not be added or removed during delivery. The
 * activity form also moves a saved state of 2 to 0 and clears Settings.skipFirstLaunch when a
 * non-zero page is selected.
 */
package app.ui.main;

import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationBarView;

import compat.FragmentMaxLifecycleEnforcer;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import ru.seldevia.neko11.NekoGeneralActivity;

import settings.Settings;
import ru.seldevia.neko11.R;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {

    // 0: keeps the bottom navigation in sync with the page, 1: notifies the adapter target,
    // 2: forwards every event to the list of registered callbacks.
    public final int kind;
    /**
     * Cast without a check on each event, so a target that does not fit kind throws
     * ClassCastException at the first event that kind handles.
     */
    public final Object target;

    public PageChangeDispatcher() {
        this.kind = 2;
        // Starts empty; 3 is only the initial capacity, and the list grows as callbacks are added.
        this.target = new ArrayList<>(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            // Kind 1 ignores the argument and calls updateFragmentMaxLifecycle(false) on its
            // target, both here and in onPageSelected.
            case 1:
                ((FragmentMaxLifecycleEnforcer) this.target).updateFragmentMaxLifecycle(false);
                return;
            case 2:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll offsets matter only to the list form; kinds 0 and 1 ignore them.
        switch (this.kind) {
            case 2:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        NavigationBarView navigationView;
        int itemId;
        switch (this.kind) {
            case 0:
                NekoGeneralActivity nekoGeneralActivity = (NekoGeneralActivity) this.target;
                // Page 0 selects item R.id.cats, and any other page selects R.id.controls.
                if (position == 0) {
                    navigationView = nekoGeneralActivity.bottomNav;
                    if (navigationView == null) {
                        return;
                    }
                    itemId = R.id.cats;
                } else {
                    SharedPreferences sharedPreferences = nekoGeneralActivity.preferences;
                    // The default of 1 means only an explicitly stored 2 triggers the reset. With
                    // state 2 and position 1, state becomes 0 and skipFirstLaunch false, while
                    // state 0 or -1 leaves both as they are.
                    if (sharedPreferences != null && sharedPreferences.getInt("state", 1) == 2) {
                        SharedPreferences statePrefs = nekoGeneralActivity.preferences;
                        if (statePrefs != null) {
                            SharedPreferences.Editor edit = statePrefs.edit();
                            if (edit != null) {
                                SharedPreferences.Editor putInt = edit.putInt("state", 0);
                                if (putInt != null) {
                                    putInt.apply();
                                }
                            }
                        }
                        // Cleared even if the preferences edit could not be made, since it sits
                        // outside the inner null checks.
                        Settings.skipFirstLaunch = false;
                    }
                    navigationView = nekoGeneralActivity.bottomNav;
                    if (navigationView == null) {
                        return;
                    }
                    itemId = R.id.controls;
                }
                // Navigation is skipped when bottomNav is null, though on a non-zero page the
                // state reset above has already happened.
                navigationView.setSelectedItemId(itemId);
                return;
            case 1:
                ((FragmentMaxLifecycleEnforcer) this.target).updateFragmentMaxLifecycle(false);
                return;
            // Here the default covers kind 2 and any unlisted value, and casts target to the list.
            // In onPageScrollStateChanged and onPageScrolled, unlisted kinds do nothing.
            default:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    /**
     * No check ties target to kind; callers must pass the activity for 0, the enforcer for 1 and
     * an ArrayList of callbacks for 2.
     */
    public PageChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
