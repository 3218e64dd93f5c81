/*
 * Combines an array of flows into one flow by passing collection to the kotlinx.coroutines
 * internal combineInternal, with an array factory and a transform built over the same flows.
 * collect follows the suspend-function convention and returns COROUTINE_SUSPENDED while the
 * combine is still running.
 */
package app.work.constraints;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class CombinedFlow implements Flow {
    public final Flow[] flows;

    public CombinedFlow(Flow[] flows) {
        this.flows = flows;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ConstraintCallbacks arrayFactory = new ConstraintCallbacks(0, flows);
        CombineTransform transform = new CombineTransform(3, null);
        Object result = CombineKt.combineInternal(collector, flows, arrayFactory, transform, continuation);
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Unit unit = Unit.INSTANCE;
        // Any result other than the suspension marker is replaced by Unit, so the caller only ever
        // sees the marker or Unit.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
