/*
 * Coroutine body that sets up the activity's pager once. It attaches the adapter, opens the page
 * named by the controlsFirst preference together with its navigation item, then registers a kind-0
 * PageChangeDispatcher so later page changes keep navigation in step. Nothing suspends, so
 * invokeSuspend runs straight through, and invoke builds a fresh instance through create and runs
 * it with Unit.
 */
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

public final class InitPagerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NekoGeneralActivity activity;

    public InitPagerCoroutine(NekoGeneralActivity nekoGeneralActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = nekoGeneralActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the continuation is carried into the new instance.
        return new InitPagerCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InitPagerCoroutine coroutine = (InitPagerCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(result);
        NekoGeneralActivity nekoGeneralActivity = this.activity;
        ViewPager2 viewPager2 = nekoGeneralActivity.pager;
        if (viewPager2 != null) {
            // The adapter goes on before any setCurrentItem call so the pages exist to be
            // selected.
            viewPager2.setAdapter(nekoGeneralActivity.pagerAdapter);
        }
        Boolean controlsFirst = null;
        SharedPreferences sharedPreferences = nekoGeneralActivity.preferences;
        if (sharedPreferences != null) {
            controlsFirst = Boolean.valueOf(sharedPreferences.getBoolean("controlsFirst", false));
        }
        // Null preferences leave controlsFirst null and checkNotNull throws NullPointerException;
        // a missing key reads as false, opening page 0.
        Intrinsics.checkNotNull(controlsFirst);
        // Page and navigation item are set together so both show the same section: page 0 with
        // item R.id.cats, page 1 with R.id.controls.
        if (!controlsFirst.booleanValue()) {
            ViewPager2 pager = nekoGeneralActivity.pager;
            if (pager != null) {
                pager.setCurrentItem(0);
            }
            NavigationBarView navigationView = nekoGeneralActivity.bottomNav;
            if (navigationView != null) {
                navigationView.setSelectedItemId(R.id.cats);
            }
        } else {
            ViewPager2 pager = nekoGeneralActivity.pager;
            if (pager != null) {
                pager.setCurrentItem(1);
            }
            NavigationBarView navigationView = nekoGeneralActivity.bottomNav;
            if (navigationView != null) {
                navigationView.setSelectedItemId(R.id.controls);
            }
        }
        ViewPager2 pager = nekoGeneralActivity.pager;
        if (pager != null) {
            // Registered only after the starting page and item are set, so from then on each
            // selected page updates the navigation item.
            PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(0, nekoGeneralActivity);
            pager.registerOnPageChangeCallback(pageChangeCallback);
        }
        return Unit.INSTANCE;
    }
}
