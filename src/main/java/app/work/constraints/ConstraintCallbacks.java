/*
 * Serves two roles through one class, picked by which interface method is called rather than by
 * kind: invoke treats target as a Flow array, the constraint callbacks treat it as a
 * MutableStateFlow. A target of the other type fails with ClassCastException.
 */
package app.work.constraints;

import androidx.work.impl.constraints.controllers.ConstraintController;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Small callbacks of the constraint tracking, by kind. 0: CombinedFlow's array factory, a fresh
 * array with one slot per flow in target. 1: a controller's callback that stores in the state flow
 * in target whether the controller's constraint is met.
 */
public final class ConstraintCallbacks implements Function0<Object[]>, ConstraintController.OnConstraintUpdatedCallback {
    public final int kind;
    public final Object target;

    public ConstraintCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object[] invoke() {
        return new Object[((Flow[]) target).length];
    }

    /**
     * The workSpecIds list is ignored; setting TRUE or FALSE replaces the initial null, which
     * ConstraintsTrackingBlock reads as the controller applying to the spec.
     */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        ((MutableStateFlow) target).setValue(Boolean.TRUE);
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        ((MutableStateFlow) target).setValue(Boolean.FALSE);
    }
}
