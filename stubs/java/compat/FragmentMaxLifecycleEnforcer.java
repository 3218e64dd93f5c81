// Stand-in for ViewPager2's package-private FragmentStateAdapter.FragmentMaxLifecycleEnforcer: once
// the pager rests, lets the current page's fragment reach RESUMED and holds the other pages'
// fragments at STARTED. FragmentStateAdapter adds each page's fragment under the tag "f" + item id.
package compat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentMaxLifecycleEnforcer {
    public final FragmentStateAdapter adapter;
    public final ViewPager2 pager;
    public final FragmentManager fragmentManager;
    public long primaryItemId = RecyclerView.NO_ID;

    public FragmentMaxLifecycleEnforcer(FragmentStateAdapter adapter, ViewPager2 pager, FragmentManager fragmentManager) {
        this.adapter = adapter;
        this.pager = pager;
        this.fragmentManager = fragmentManager;
    }

    public void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        if (fragmentManager.isStateSaved() || pager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            return;
        }
        int current = pager.getCurrentItem();
        if (current >= adapter.getItemCount()) {
            return;
        }
        long currentItemId = adapter.getItemId(current);
        if (currentItemId == primaryItemId && !dataSetChanged) {
            return;
        }
        // ViewPager2 reads these fragments from the adapter's own item-id map; this stub looks
        // them up by tag instead.
        Fragment currentFragment = fragmentManager.findFragmentByTag("f" + currentItemId);
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        primaryItemId = currentItemId;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag("f" + adapter.getItemId(i));
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            // ViewPager2 sets RESUMED on the current fragment after the loop; this stub sets it in
            // position order.
            transaction.setMaxLifecycle(fragment, fragment == currentFragment ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
            fragment.setMenuVisibility(fragment == currentFragment);
        }
        if (!transaction.isEmpty()) {
            transaction.commitNow();
        }
    }
}
