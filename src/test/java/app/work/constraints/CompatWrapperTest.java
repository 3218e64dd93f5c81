/*
 * Robolectric tests that drive CompatWrapper three ways: as a constraint tracker over battery
 * charging, as a result reporter inside a ProfileInstallReceiver, and alongside
 * PageChangeDispatcher's callback fan-out. Battery state arrives through real broadcasts, and each
 * helper idles the main looper so that receivers have run before anything is asserted. setUp
 * builds a fresh tracker for every test on an executor that runs work inline, so no state carries
 * over between tests.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Constraints;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ui.main.PageChangeDispatcher;

/** The library parts of CompatWrapper and PageChangeDispatcher, called with real arguments. */
@RunWith(RobolectricTestRunner.class)
public class CompatWrapperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The id "spec-1" is what the log message asserted in the first test contains.
     */
    private final WorkSpec spec = new WorkSpec("spec-1", "app.Worker");
    private CompatWrapper tracker;

    @Before
    public void setUp() {
        // Runs before the tracker is built, so whatever Trackers holds is reset first in every
        // test.
        Trackers.setInstance(null);
        // Runnable::run as the executor runs posted work on the calling thread at once, so tracker
        // updates are visible as soon as a broadcast is handled.
        tracker = new CompatWrapper(context, new WorkManagerTaskExecutor(Runnable::run));
        // Charging is the only constraint, so the charging controller alone decides
        // allConstraintsMet until the constraints are replaced below.
        spec.constraints = new Constraints.Builder().setRequiresCharging(true).build();
    }

    /**
     * A sticky broadcast is kept by the system, so a receiver that registers later still gets this
     * status; idling delivers it before the caller continues.
     */
    private void battery(int status) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike battery(), this broadcast is not sticky, so only receivers already registered see it.
     */
    private void send(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allConstraintsMetFollowsTheChargingController() {
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(tracker.allConstraintsMet(spec));
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(tracker.allConstraintsMet(spec));
        // The last message under the tracker's tag names the controller that blocked the spec
        // after the switch to discharging.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ConstraintsTrackerKt.TAG);
        assertEquals("Work spec-1 constrained by BatteryChargingController", logs.get(logs.size() - 1).msg);
        // With no constraints nothing can block the spec, so it passes even while discharging.
        spec.constraints = Constraints.NONE;
        assertTrue(tracker.allConstraintsMet(spec));
    }

    @Test
    public void constraintsFlowDeliversEachChangeOfTheJoinedState() {
        // Discharging at the start makes the first emitted state false.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        List<Boolean> states = new ArrayList<>();
        // The unconfined dispatcher runs the collector on the calling thread, so states fills in
        // during each send() without waiting.
        Job job = ConstraintsTrackerKt.constraintsFlow(tracker, spec, Dispatchers.getUnconfined(),
                (workSpec, allMet) -> states.add(allMet));
        // The charging tracker follows the charging / discharging broadcasts once it runs.
        send(BatteryManager.ACTION_CHARGING);
        // A second identical broadcast leaves the joined state unchanged, so no duplicate true is
        // expected.
        send(BatteryManager.ACTION_CHARGING);
        // After cancel the discharging broadcast must not reach the list, which is why only
        // [false, true] is expected.
        job.cancel(null);
        send(BatteryManager.ACTION_DISCHARGING);
        assertEquals(Arrays.asList(false, true), states);
    }

    @Test
    public void resultCodesAreLoggedAndReturned() {
        Throwable error = new Exception("parse");
        // One-element array so the anonymous result receiver can write the code back.
        int[] finalCode = new int[1];
        ProfileInstallReceiver receiver = new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                CompatWrapper diagnostics = new CompatWrapper(9, this);
                // The test expects code 8 to log RESULT_PARSE_EXCEPTION at ERROR level with this
                // same throwable attached.
                diagnostics.onResultReceived(8, error);
                diagnostics.onResultReceived(11, null);
                // Code 12 is expected to log an empty message and, as the last code reported, to
                // become the ordered broadcast's result code.
                diagnostics.onResultReceived(12, null);
            }
        };
        context.registerReceiver(receiver, new IntentFilter("test.PROFILE"), Context.RECEIVER_NOT_EXPORTED);
        // The final receiver of an ordered broadcast runs after every other receiver, so it reads
        // the result code that the profile receiver left.
        context.sendOrderedBroadcast(new Intent("test.PROFILE"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                finalCode[0] = getResultCode();
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(3, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("RESULT_PARSE_EXCEPTION", logs.get(0).msg);
        assertSame(error, logs.get(0).throwable);
        assertEquals("RESULT_DELETE_SKIP_FILE_SUCCESS", logs.get(1).msg);
        assertEquals("", logs.get(2).msg);
        assertEquals(12, finalCode[0]);
    }

    @Test
    public void fanOutRejectsCallbacksAddedDuringDispatch() {
        PageChangeDispatcher dispatcher = new PageChangeDispatcher();
        // The test reaches into the dispatcher's callback list directly, which is why target is
        // cast to a list.
        List<ViewPager2.OnPageChangeCallback> callbacks = (List<ViewPager2.OnPageChangeCallback>) dispatcher.target;
        int[] selected = new int[1];
        callbacks.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
                // Adding to the list while it is being walked is expected to throw
                // IllegalStateException.
                callbacks.add(new ViewPager2.OnPageChangeCallback() { });
            }
        });
        try {
            dispatcher.onPageSelected(1);
            fail();
        } catch (IllegalStateException expected) {
            // selected equal to 1 shows the callback was reached before dispatch failed.
            assertEquals(1, selected[0]);
        }
    }
}
