package app.ui.main;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationBarView;


import ru.seldevia.neko11.NekoGeneralActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import ru.seldevia.neko11.R;

/**
 * Coroutine body that attaches the pager adapter, picks the starting page and wires page changes
 * to the bottom navigation.
 */
public final class InitPagerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NekoGeneralActivity activity;

    public InitPagerCoroutine(NekoGeneralActivity nekoGeneralActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = nekoGeneralActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitPagerCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        InitPagerCoroutine init2 = (InitPagerCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        init2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        NekoGeneralActivity nekoGeneralActivity = this.activity;
        ViewPager2 viewPager2 = nekoGeneralActivity.pager;
        if (viewPager2 != null) {
            // The adapter is set before any setCurrentItem call, because ViewPager2 ignores that
            // call while it has no adapter.
            viewPager2.setAdapter(nekoGeneralActivity.pagerAdapter);
        }
        Boolean bool = null;
        NekoGeneralActivity nekoGeneralActivity2 = this.activity;
        SharedPreferences sharedPreferences = nekoGeneralActivity2.preferences;
        if (sharedPreferences != null) {
            // A missing key reads as false, so page 0 is shown unless controlsFirst was stored as
            // true.
            bool = Boolean.valueOf(sharedPreferences.getBoolean("controlsFirst", false));
        }
        Intrinsics.checkNotNull(bool);
        // Page and navigation item are set together so both show the same section: page 0 with
        // item R.id.cats, page 1 with R.id.controls.
        if (!bool.booleanValue()) {
            ViewPager2 viewPager22 = nekoGeneralActivity2.pager;
            if (viewPager22 != null) {
                viewPager22.setCurrentItem(0);
            }
            NavigationBarView navigationView = nekoGeneralActivity2.bottomNav;
            if (navigationView != null) {
                navigationView.setSelectedItemId(R.id.cats);
            }
        } else {
            ViewPager2 viewPager23 = nekoGeneralActivity2.pager;
            if (viewPager23 != null) {
                viewPager23.setCurrentItem(1);
            }
            NavigationBarView navigationView2 = nekoGeneralActivity2.bottomNav;
            if (navigationView2 != null) {
                navigationView2.setSelectedItemId(R.id.controls);
            }
        }
        ViewPager2 viewPager24 = nekoGeneralActivity2.pager;
        if (viewPager24 != null) {
            // Registered after the initial page is chosen, so that setCurrentItem call is not
            // routed through it. Kind 0 keeps the navigation in step on later page changes.
            PageChangeDispatcher pager2TabsController = new PageChangeDispatcher(0, nekoGeneralActivity2);
            viewPager24.registerOnPageChangeCallback(pager2TabsController);
        }
        return Unit.INSTANCE;
    }
}
