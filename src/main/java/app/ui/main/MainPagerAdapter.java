package app.ui.main;

import ru.seldevia.neko11.NekoGeneralActivity;

public final class MainPagerAdapter extends androidx.viewpager2.adapter.c_2 {
    @Override
    public final int a() {
        // Fixed page count of two, so valid pages are 0 and 1.
        return 2;
    }

    public MainPagerAdapter(NekoGeneralActivity nekoGeneralActivity) {
        super(nekoGeneralActivity);
    }
}
