// Stand-in for androidx.core.view.DifferentialMotionFlingTarget (core 1.11 and later; core 1.6.0
// has none): a view that starts and stops flings driven by a motion controller.
package compat;

public interface DifferentialMotionFlingTarget {
    boolean startDifferentialMotionFling(float velocity);

    void stopDifferentialMotionFling();

    float getScaledScrollFactor();
}
