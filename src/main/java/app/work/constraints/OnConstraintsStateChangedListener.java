/*
 * Single callback interface that ConstraintsTrackingBlock calls once per distinct combined state
 * of a tracked work spec.
 */
package app.work.constraints;

import androidx.work.impl.model.WorkSpec;

/**
 * Receives the combined constraint state of a work spec from constraintsFlow: allMet is true when
 * every constraint of the spec is met.
 */
public interface OnConstraintsStateChangedListener {
    void onConstraintsStateChanged(WorkSpec workSpec, boolean allMet);
}
