// Stand-in for a getter of SwipeDismissBehavior's swipe direction, which Material 1.4.0 keeps
// package-private (swipeDirection, set by setSwipeDirection); it sits in the behaviour's package
// only to read that field.
package com.google.android.material.behavior;

public final class SwipeDirection {
    public static int of(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}
