package app.work.constraints;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import v0.z_2;

public final class CombinedFlow implements M1.e_2 {
    public final M1.e_2[] flows;

    public CombinedFlow(M1.e_2[] flows) {
        this.flows = flows;
    }

    @Override
    public final Object a(M1.f_2 collector, Continuation continuation) {
        M1.e_2[] flowArray;
        g arrayFactory = new g(0, flowArray = flows);
        h_2 transform = new h_2(3, null);
        N1.e_2 block = new N1.e_2(flowArray, arrayFactory, transform, collector, null);
        N1.f_2 scope = new N1.f_2(continuation, continuation.l());
        Object result = z_2.f0(scope, scope, block);
        u1.a_2 suspended = u1.a_2.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Any result other than COROUTINE_SUSPENDED is replaced by unit, so callers only ever see
        // the suspension marker or unit, never the block's value.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
