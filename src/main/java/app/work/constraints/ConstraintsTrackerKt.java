/*
 * Starts constraint tracking for one WorkSpec as a coroutine. constraintsFlow makes a fresh Job
 * with no parent, builds a scope from the dispatcher plus that Job, and launches a
 * ConstraintsTrackingBlock over the given wrapper, spec and listener. It returns the Job, and
 * cancelling that Job cancels the launched coroutine.
 */
package app.work.constraints;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class ConstraintsTrackerKt {
    /**
     * Shared log tag; CompatWrapper.allConstraintsMet also logs under it.
     */
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public static final Job constraintsFlow(CompatWrapper compatWrapper, WorkSpec workSpec, CoroutineDispatcher dispatcher, OnConstraintsStateChangedListener listener) {
        Intrinsics.checkNotNullParameter(compatWrapper, "<this>");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(listener, "listener");

        Job job = JobKt.Job(null);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher.plus(job)), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ConstraintsTrackingBlock(compatWrapper, workSpec, listener, null));
        return job;
    }
}
