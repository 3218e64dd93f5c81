/*
 * Supplies the main pager's two pages: position 0 gets a ShopFragment and every other position a
 * ControlsFragment.
 */
package app.ui.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ru.seldevia.neko11.NekoGeneralActivity;

import shop.skins.ShopFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        return 2;
    }

    public MainPagerAdapter(NekoGeneralActivity nekoGeneralActivity) {
        super(nekoGeneralActivity);
    }

    @Override
    public final Fragment createFragment(int position) {
        // A new fragment is created on each call; FragmentStateAdapter holds and restores the
        // fragments it gets.
        return position == 0 ? new ShopFragment() : new ControlsFragment();
    }
}
