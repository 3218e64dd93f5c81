// Stand-in for the fragment library's package-private DefaultSpecialEffectsController.SpecialEffectsInfo:
// a running animation effect that reports its end, once, to the operation waiting for it.
package compat;

public final class SpecialEffectsInfo {
    public final Runnable onComplete;
    public boolean completed;

    public SpecialEffectsInfo(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void completeSpecialEffect() {
        if (!completed) {
            completed = true;
            onComplete.run();
        }
    }
}
