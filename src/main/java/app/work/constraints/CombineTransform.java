/*
 * Reduces the array of latest values from the combined flows to one Boolean state and emits it to
 * the collector. invoke builds a fresh block for every array, so label always starts at 0; label
 * then records whether emit suspended, so a resumption finishes in case 1.
 */
package app.work.constraints;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * CombinedFlow's transform: from the latest state of every flow it emits the first state that is
 * not met (Boolean.FALSE), or met (Boolean.TRUE) when all are.
 */
public final class CombineTransform extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int label;
    public FlowCollector collector;
    public Object[] values;

    public CombineTransform(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object collector, Object values, Object continuation) {
        CombineTransform block = new CombineTransform(3, (Continuation) continuation);
        block.collector = (FlowCollector) collector;
        block.values = (Object[]) values;
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Object state = Boolean.TRUE;
                // The first entry not equal to Boolean.TRUE wins, for example [TRUE, FALSE, TRUE]
                // gives FALSE; an empty array keeps TRUE.
                for (Object value : values) {
                    if (!Boolean.TRUE.equals(value)) {
                        state = value;
                        break;
                    }
                }
                // Set before emit, so if emit suspends the resume lands in case 1 and only checks
                // the result.
                label = 1;
                if (collector.emit(state, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                // Any other label means invokeSuspend ran on a block that invoke never started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
