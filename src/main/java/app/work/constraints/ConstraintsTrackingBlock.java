/*
 * Runs as a coroutine that turns the wrapper's list of ConstraintControllers into one stream of
 * all-met states for a single work spec. Each controller gets a ConstraintCallbacks writing into
 * its own MutableStateFlow; the block then collects the joined flow with itself as the
 * FlowCollector, so emit forwards each state to the listener. label is 0 on entry and 1 after a
 * suspended collect, and both a normal end and any throwable, cancellation included, reset every
 * controller.
 */
package app.work.constraints;

import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The tracking block constraintsFlow launches: each controller of the wrapper that applies to the
 * work spec feeds its met / not met state into a state flow; CombinedFlow joins them and every
 * change of the joined state reaches the listener. When the block ends or is cancelled the
 * controllers stop tracking.
 */
public final class ConstraintsTrackingBlock extends SuspendLambda implements Function2<Object, Object, Object>, FlowCollector<Object> {
    public final CompatWrapper compatWrapper;
    public final WorkSpec workSpec;
    public final OnConstraintsStateChangedListener listener;
    public int label;

    public ConstraintsTrackingBlock(CompatWrapper compatWrapper, WorkSpec workSpec, OnConstraintsStateChangedListener listener, Continuation continuation) {
        super(2, continuation);
        this.compatWrapper = compatWrapper;
        this.workSpec = workSpec;
        this.listener = listener;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConstraintsTrackingBlock(compatWrapper, workSpec, listener, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create copies the three fields into a fresh block, so the scope argument is ignored and
        // label starts at 0.
        return ((ConstraintsTrackingBlock) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object emit(Object state, Continuation continuation) {
        // States arrive through distinctUntilChanged, so the listener hears each change once.
        listener.onConstraintsStateChanged(workSpec, (Boolean) state);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Read before the try so the catch and the final reset work on the same list.
        List controllers = (List) compatWrapper.wrapped;
        try {
            switch (label) {
                case 0: {
                    ResultKt.throwOnFailure(result);
                    ArrayList<Flow> flows = new ArrayList<>();
                    for (Object next : controllers) {
                        ConstraintController controller = (ConstraintController) next;
                        // Starts null so a controller that reports nothing can be told apart from
                        // one that reports met or not met.
                        MutableStateFlow state = StateFlowKt.MutableStateFlow(null);
                        // The callback has to be in place before replace, or the state reported
                        // during replace would be lost.
                        controller.setCallback(new ConstraintCallbacks(1, state));
                        // replace() reports the controller's state at once, and only when the
                        // controller applies to the spec.
                        controller.replace(Collections.singletonList(workSpec));
                        if (state.getValue() != null) {
                            flows.add(state);
                        }
                    }
                    // Set before collect so that, if collect suspends, the resume goes to case 1.
                    label = 1;
                    // distinctUntilChanged drops repeats, for example FALSE, FALSE, TRUE reaches
                    // the listener as FALSE, TRUE.
                    Flow combined = FlowKt.distinctUntilChanged(new CombinedFlow(flows.toArray(new Flow[0])));
                    if (combined.collect(this, this) == suspended) {
                        // Returning here skips the reset below, so the controllers keep tracking
                        // while the collect waits.
                        return suspended;
                    }
                    break;
                }
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (Throwable failure) {
            reset(controllers);
            throw failure;
        }
        reset(controllers);
        return Unit.INSTANCE;
    }

    private static void reset(List controllers) {
        for (Object next : controllers) {
            ((ConstraintController) next).reset();
        }
    }
}
