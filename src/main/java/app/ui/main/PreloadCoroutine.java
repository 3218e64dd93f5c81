/*
 * Coroutine body that queues an ActivityRunnable built with code 4 for the UI thread, then rolls
 * 1001 cats and adds each to the activity's store. Nothing suspends; invoke builds a fresh
 * instance through create and runs it at once with Unit.
 */
package app.ui.main;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ru.seldevia.neko11.NekoGeneralActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import cats.Cat;
import cats.CatStore;

import app.neko.notify.NekoUtils;

import tasks.ActivityRunnable;

public final class PreloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NekoGeneralActivity activity;

    public PreloadCoroutine(NekoGeneralActivity nekoGeneralActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = nekoGeneralActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PreloadCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PreloadCoroutine preloadCoroutine = (PreloadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        preloadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        NekoGeneralActivity nekoGeneralActivity = this.activity;
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so it may run before, during or after the loop.
        nekoGeneralActivity.runOnUiThread(new ActivityRunnable(4, nekoGeneralActivity));
        // Adds 1001 cats to the store.
        for (int i = 0; i < 1001; i++) {
            CatStore store = this.activity.catStore;
            // A null store at the start of an iteration throws NullPointerException; a null at the
            // add step only drops that cat.
            Intrinsics.checkNotNull(store);
            // catStore is read again each iteration, so a store replaced mid-loop receives
            // the remaining cats.
            Cat cat = NekoUtils.rollCatAge(this.activity, store, Boolean.TRUE);
            CatStore catStore = this.activity.catStore;
            if (catStore != null) {
                catStore.addCat(cat);
            }
        }
        return Unit.INSTANCE;
    }
}
