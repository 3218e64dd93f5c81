/*
 * Creates the pager adapter, stores it on the activity and then launches InitPagerCoroutine on the
 * main dispatcher for the rest of the setup. invoke builds a fresh block through create and runs
 * invokeSuspend at once; the block never suspends, so its result is always Unit.
 */
package app.ui.main;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ru.seldevia.neko11.NekoGeneralActivity;

/**
 * Coroutine body that builds the pager adapter, then attaches it on the main thread.
 */
public final class BackgroundTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final NekoGeneralActivity activity;

    public BackgroundTask(NekoGeneralActivity nekoGeneralActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = nekoGeneralActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BackgroundTask(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BackgroundTask task = (BackgroundTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Stored before the launch below, so the adapter is already set on the activity when
        // InitPagerCoroutine starts.
        activity.pagerAdapter = new MainPagerAdapter(activity);
        // A new scope on Dispatchers.Main runs the follow-up on the main thread; launch returns at
        // once, so this block ends without waiting for it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new InitPagerCoroutine(activity, null));
        return Unit.INSTANCE;
    }
}
