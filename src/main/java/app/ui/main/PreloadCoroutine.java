package app.ui.main;

import B1.p_2;

import J1.v_2;

import ru.seldevia.neko11.NekoGeneralActivity;
import ru.seldevia.neko11.workers.NekoWorker;

import v1.h_2;

import cats.Cat;
import cats.CatStore;

import app.neko.notify.NekoUtils;

import tasks.ActivityRunnable;

/**
 * Coroutine body that posts a UI task and then fills the cat store.
 */
public final class PreloadCoroutine extends h_2 implements p_2 {

    public final NekoGeneralActivity activity;

    public PreloadCoroutine(NekoGeneralActivity nekoGeneralActivity, t1.d_2 continuation) {
        super(2, continuation);
        this.activity = nekoGeneralActivity;
    }

    @Override
    public final t1.d_2 b(Object obj, t1.d_2 continuation) {
        return new PreloadCoroutine(this.activity, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        // Each run uses a fresh instance that executes immediately and returns unit.
        PreloadCoroutine preloadCoroutine = (PreloadCoroutine) b((v_2) obj, (t1.d_2) obj2);
        q1.g unit = q1.g.a;
        preloadCoroutine.h(unit);
        return unit;
    }

    @Override
    public final Object h(Object obj) {
        E0.f_2.t0(obj);
        NekoGeneralActivity nekoGeneralActivity = this.activity;
        // The UI task is only posted, so it may run before, during or after the loop below.
        nekoGeneralActivity.runOnUiThread(new ActivityRunnable(4, nekoGeneralActivity));
        // Adds 1001 cats to the store.
        for (int i = 0; i < 1001; i++) {
            String tag = NekoWorker.tag;
            CatStore settingsManager = this.activity.settingsManager;
            C1.h_2.b(settingsManager);
            // settingsManager is read again each iteration, so a store replaced mid-loop receives
            // the remaining cats.
            Cat rollCatAge = NekoUtils.rollCatAge(this.activity, settingsManager, Boolean.TRUE);
            CatStore catStore = this.activity.settingsManager;
            if (catStore != null) {
                catStore.add(rollCatAge);
            }
        }
        return q1.g.a;
    }
}
