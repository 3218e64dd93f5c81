/*
 * Hands work from the UI thread back to a background coroutine: run ignores kind and always
 * launches SkinsLoader for the fragment on the IO dispatcher.
 */
package tasks;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import shop.skins.ShopFragment;
import shop.skins.SkinsLoader;

/**
 * A step run on the UI thread: kind 7 (the only one) launches SkinsLoader (IO) for the shop's
 * cat list.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final ShopFragment fragment;

    public UiTask(int kind, ShopFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Each run creates a new scope, so running the task twice starts two independent loads.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new SkinsLoader(fragment, null));
    }
}
