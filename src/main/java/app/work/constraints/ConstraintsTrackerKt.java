package app.work.constraints;

import kotlin.jvm.internal.Intrinsics;

import E0.o_2;

import J1.M_2;
import J1.W_2;
import J1.x_2;

import v0.r_2;

public abstract class ConstraintsTrackerKt {
    public static final String TAG = r_2.f("WorkConstraintsTracker");

    /**
     * The returned job is the one joined with dispatcher into the scope that starts the tracking
     * block.
     */
    public static final W_2 constraintsFlow(CompatWrapper compatWrapper, o_2 workSpec, M_2 dispatcher, e_2 listener) {
        Intrinsics.checkNotNullParameter(compatWrapper, "<this>");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(listener, "listener");

        W_2 job = x_2.b();
        x_2.k(x_2.a(t1.g.c(dispatcher, job)), new k_2(compatWrapper, workSpec, listener, null));
        return job;
    }
}
