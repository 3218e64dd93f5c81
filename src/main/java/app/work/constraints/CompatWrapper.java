/*
 * Adapts one wrapped object to many platform and library callback interfaces. Each constructor
 * stores a mode number and a delegate in wrapped, and most interface methods cast wrapped to the
 * one type they need and forward to it. A caller must therefore only call the methods that match
 * how the instance was built, or the cast throws a ClassCastException. mode changes behavior only
 * in onApplyWindowInsets and toString. Besides forwarding, the class imports string and int
 * preferences from an XML stream, checks a WorkSpec against a list of WorkManager constraint
 * controllers, handles bottom-navigation selection and logs profile installation results.
 */
package app.work.constraints;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import alert.AlertParams;
import dialog.AlertDialogBuilder;

import androidx.work.Logger;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.core.util.Preconditions;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.emoji2.text.EmojiCompat;
import androidx.fragment.app.FragmentController;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarInsets;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDirection;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import casts.CastHelper;

import compat.ContentInfoBuilderCompat;
import compat.ContentInfoCompatImpl;
import compat.DifferentialMotionFlingTarget;
import compat.EdgeToEdgeCallback;
import compat.EdgeToEdgeSheetDialog;
import compat.EmojiEditTextHelper;
import compat.EmojiEditableFactory;
import compat.EmojiTextViewHelper;
import compat.EmojiTextWatcher;
import compat.EmojiThreadFactory;
import compat.InputContentInfoBase;
import compat.KeyboardControllerImpl30;
import compat.ShowSoftInputRunnable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import navigation.NavItemSelectedListener;

import api25.InputContentInfoWrapper;

import ru.seldevia.neko11.NekoGeneralActivity;

import app.neko.notify.NekoUtils;
import app.ui.main.DialogClickListener;

import shop.skins.ShopTaskRunnable;
import ru.seldevia.neko11.R;

public class CompatWrapper implements OnApplyWindowInsetsListener, ContentInfoBuilderCompat, ContentInfoCompatImpl,
        AccessibilityViewCommand, ProfileInstaller.DiagnosticsCallback, DifferentialMotionFlingTarget,
        EmojiCompat.MetadataRepoLoader, MenuBuilder.Callback, ListUpdateCallback {
    /**
     * Set once by the constructor. Only onApplyWindowInsets (2 for AppBarLayout, 3 for
     * CollapsingToolbarLayout, any other value for the edge-to-edge sheet dialog) and toString (5)
     * branch on it.
     */
    public final int mode;
    /**
     * The delegate that the interface methods cast and call. It stays null after
     * CompatWrapper(int), and loadPreferences overwrites it, which is why it is not final.
     */
    public Object wrapped;

    /**
     * Returns normally only for an empty list. For a non-empty list the first element goes to
     * CastHelper.failCast, and if that returns, throw null raises a NullPointerException.
     */
    public static void checkFirst(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            CastHelper.failCast(iterator.next());
            throw null;
        }
    }

    /**
     * Expects the parser on the start tag of "map" and wrapped
     * holding the SharedPreferences to write into.
     */
    public void readPreferences(XmlPullParser parser, Context context) throws IOException, XmlPullParserException {
        // Children are handled by tag: string and int entries are written to the preferences, and
        // any other element is skipped whole, so with well-formed entries the END_TAG that ends
        // the loop is the one closing map.
        parser.require(XmlPullParser.START_TAG, null, "map");
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text, whitespace and other non-start events between entries are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (Intrinsics.areEqual(name, "string")) {
                try {
                    // wrapped must already hold the SharedPreferences; loadPreferences sets it
                    // before calling here.
                    SharedPreferences preferences = (SharedPreferences) this.wrapped;
                    Intrinsics.checkNotNull(preferences);
                    SharedPreferences.Editor editor = preferences.edit();
                    parser.require(XmlPullParser.START_TAG, null, "string");
                    String key = parser.getAttributeValue(null, "name");
                    String text;
                    // For <string name="k">v</string> the text is v and nextTag moves to
                    // </string>. For an empty <string name="k"/>, next() lands directly on the end
                    // tag, so the stored value is empty.
                    if (parser.next() == XmlPullParser.TEXT) {
                        text = parser.getText();
                        parser.nextTag();
                    } else {
                        text = "";
                    }
                    parser.require(XmlPullParser.END_TAG, null, "string");
                    // Each entry uses its own editor and apply(), so entries read before a failing
                    // one are already written.
                    editor.putString(key, text);
                    editor.apply();
                    Log.e("parserText", "key: " + key + " value: " + text);
                    continue;
                } catch (Exception err) {
                    NekoUtils.showErrorDialog(context, err.toString());
                    continue;
                }
            }

            if (Intrinsics.areEqual(name, "int")) {
                try {
                    parser.require(XmlPullParser.START_TAG, null, "int");
                    // For <int name="state" value="1"/> this stores 1 under state. A missing value
                    // fails checkNotNull and a non-numeric one makes parseInt throw; both land in
                    // the catch below.
                    String value = parser.getAttributeValue(null, "value");
                    String key = parser.getAttributeValue(null, "name");
                    parser.nextTag();
                    Log.e("parserInt", "key: " + key + "value: " + value);
                    SharedPreferences preferences = (SharedPreferences) this.wrapped;
                    Intrinsics.checkNotNull(preferences);
                    SharedPreferences.Editor editor = preferences.edit();
                    Intrinsics.checkNotNull(value);
                    editor.putInt(key, Integer.parseInt(value));
                    editor.apply();
                    continue;
                } catch (Exception err) {
                    NekoUtils.showErrorDialog(context, err.toString());
                    continue;
                }
            }

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                throw new IllegalStateException("Check failed.");
            }

            // skip the unsupported element together with its children
            int depth = 1;
            // depth counts open tags from the skipped element. For <set><a/></set> it goes 1, then
            // 2 on <a>, 1 on </a>, 0 on </set>, leaving the parser on the skipped element's own
            // end tag so the outer next() continues after it.
            while (depth != 0) {
                int next = parser.next();
                if (next != XmlPullParser.START_TAG) {
                    if (next != XmlPullParser.END_TAG) {
                        continue;
                    }
                    depth--;
                    continue;
                }
                depth++;
            }
        }
    }

    @Override
    public void stopDifferentialMotionFling() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.wrapped;
        // NestedScrollView keeps its scroller private: a fling of zero velocity replaces the
        // running one and ends where it starts.
        nestedScrollView.fling(0);
    }

    /**
     * Valid only on a builder made by CompatWrapper(ClipData, int). The built ContentInfo goes
     * into a new mode 5 wrapper, the form that getClip, getFlags, getSource, getWrapped and
     * toString expect.
     */
    @Override
    public ContentInfoCompatImpl build() {
        return new CompatWrapper(((ContentInfo.Builder) this.wrapped).build());
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.wrapped).getClip();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.wrapped;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.wrapped).getFlags();
    }

    /**
     * Returns the platform's scaled vertical scroll factor for the view's context with its sign
     * flipped; a factor of 64 becomes -64.
     */
    @Override
    public float getScaledScrollFactor() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.wrapped;
        return -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get(nestedScrollView.getContext()), nestedScrollView.getContext());
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.wrapped).getSource();
    }

    /**
     * setExtras, setFlags and setLinkUri change the wrapped ContentInfo.Builder in place and take
     * effect at the next build().
     */
    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) wrapped).setExtras(bundle);
    }

    @Override
    public void setFlags(int flags) {
        ((ContentInfo.Builder) wrapped).setFlags(flags);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) wrapped).setLinkUri(uri);
    }

    /**
     * Zero velocity leaves scrolling untouched and returns false. Any other value stops the
     * running fling, then flings with the velocity cast to int, which truncates toward zero:
     * 1500.7f gives 1500, and 0.4f gives fling(0) yet still returns true.
     */
    @Override
    public boolean startDifferentialMotionFling(float velocity) {
        if (velocity != 0.0f) {
            stopDifferentialMotionFling();
            ((NestedScrollView) this.wrapped).fling((int) velocity);
            return true;
        }
        return false;
    }

    /**
     * ListUpdateCallback events go to the wrapped RecyclerView.Adapter with positions, counts and
     * payload unchanged.
     */
    @Override
    public void onChanged(int position, int count, Object payload) {
        ((RecyclerView.Adapter) this.wrapped).notifyItemRangeChanged(position, count, payload);
    }

    /**
     * Accessibility dismiss action. It returns false without changes when the behavior refuses to
     * dismiss the view. Otherwise it shifts the view by its full width, hides it with alpha 0 and
     * tells the listener, if one is set.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.wrapped;
        boolean canDismiss = behavior.canSwipeDismissView(view);
        int isRtl = 0;
        if (canDismiss) {
            if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                isRtl = 1;
            }
            int direction = SwipeDirection.of(behavior);
            // The view moves left by its width when the direction is 0 on a right-to-left layout
            // or 1 on a left-to-right one, and right in every other case. For example, direction 0
            // on a 300 px wide left-to-right view offsets it by +300.
            ViewCompat.offsetLeftAndRight(view, direction == 0 && isRtl != 0 || direction == 1 && isRtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            SwipeDismissBehavior.OnDismissListener listener = behavior.getListener();
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }

    /**
     * code and data are ignored; every diagnostic logs the same fixed message.
     */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Stays null for a CollapsingToolbarLayout that does not fit system windows, so null is
        // what gets recorded in that case.
        WindowInsetsCompat applied = null;
        switch (this.mode) {
            case 2: {
                AppBarLayout appBarLayout = (AppBarLayout) this.wrapped;
                // AppBarLayout keeps its insets private, so its own handler stores them (only
                // when the bar fits system windows), sets whether the bar draws its status-bar
                // foreground and lays out again, all only on change; it returns insets.
                return AppBarInsets.onWindowInsetChanged(appBarLayout, insets);
            }
            case 3: {
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.wrapped;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    applied = insets;
                }

                // Stores the insets and lays out again only when the recorded insets change, so
                // repeating the same insets costs no layout pass.
                if (!Objects.equals(AppBarInsets.getLastInsets(collapsingToolbarLayout), applied)) {
                    AppBarInsets.setLastInsets(collapsingToolbarLayout, applied);
                    collapsingToolbarLayout.requestLayout();
                }

                // Returns a copy whose system window insets are consumed, so views handed the
                // result see them as zero.
                return insets.consumeSystemWindowInsets();
            }
            default: {
                EdgeToEdgeSheetDialog dialog = (EdgeToEdgeSheetDialog) this.wrapped;
                // The previous callback is removed before the new one is added. Only the newest
                // EdgeToEdgeCallback from this listener, built from the latest insets, stays
                // registered on the behavior.
                EdgeToEdgeCallback oldCallback = dialog.edgeToEdgeCallback;
                if (oldCallback != null) {
                    dialog.getBehavior().removeBottomSheetCallback(oldCallback);
                }

                EdgeToEdgeCallback newCallback = new EdgeToEdgeCallback(dialog.getBottomSheet(), insets);
                dialog.edgeToEdgeCallback = newCallback;
                newCallback.setWindow(dialog.getWindow());

                BottomSheetBehavior bottomSheetBehavior = dialog.getBehavior();
                EdgeToEdgeCallback callback = dialog.edgeToEdgeCallback;
                bottomSheetBehavior.addBottomSheetCallback(callback);

                // The insets go back unconsumed.
                return insets;
            }
        }
    }

    /**
     * Returns false when the listener is null and after handling cats or controls. Any other item
     * id returns true at once without acting.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        boolean handled = true;
        NavItemSelectedListener listener = (NavItemSelectedListener) this.wrapped;
        if (listener != null) {
            NekoGeneralActivity mainActivity = listener.activity;
            if (menuItem.getItemId() == R.id.cats) {
                ViewPager2 pager = mainActivity.pager;
                Intrinsics.checkNotNull(pager);
                pager.setCurrentItem(0);
            } else {
                if (menuItem.getItemId() != R.id.controls) {
                    return handled;
                }
                SharedPreferences pref = mainActivity.preferences;
                Intrinsics.checkNotNull(pref);
                // A missing state key reads as 1; only a stored -1 leads to the branch that shows
                // the intro dialog.
                mainActivity.appState = pref.getInt("state", 1);
                if (mainActivity.appState != -1) {
                    ViewPager2 pager = mainActivity.pager;
                    Intrinsics.checkNotNull(pager);
                    pager.setCurrentItem(1);

                    View bottomNav = mainActivity.bottomNav;
                    if (bottomNav != null) {
                        ViewPropertyAnimator animator = bottomNav.animate();
                        if (animator != null) {
                            // Slides the bottom navigation back to translationY 0 over 200 ms.
                            ViewPropertyAnimator translated = animator.translationY(0.0F);
                            if (translated != null) {
                                translated.setDuration(200L);
                            }
                        }
                    }
                } else {
                    ViewPager2 pager = mainActivity.pager;
                    Intrinsics.checkNotNull(pager);
                    pager.setCurrentItem(1);
                    SharedPreferences statePrefs = mainActivity.preferences;
                    Intrinsics.checkNotNull(statePrefs);
                    SharedPreferences.Editor editor = statePrefs.edit();
                    editor.putInt("state", 0);
                    editor.apply();

                    View bottomNav = mainActivity.bottomNav;
                    if (bottomNav != null) {
                        ViewPropertyAnimator animator = bottomNav.animate();
                        if (animator != null) {
                            ViewPropertyAnimator translated = animator.translationY(0.0F);
                            if (translated != null) {
                                translated.setDuration(200L);
                            }
                        }
                    }

                    AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity);
                    builder.setTitle(R.string.attention);
                    AlertParams params = builder.params;
                    params.iconId = R.drawable.ic_info;
                    builder.setMessage(R.string.controls_intro);
                    // With cancelable off, back presses and outside touches do not close the
                    // dialog; its OK button gets a DialogClickListener built with the activity and
                    // 1.
                    params.cancelable = false;
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(mainActivity, 1));
                    builder.show();
                }

                // Both branches end by writing state 0. For example, a stored -1 shows the dialog
                // and writes 0, and the next controls selection reads 0 and only switches pages.
                SharedPreferences statePrefs = mainActivity.preferences;
                Intrinsics.checkNotNull(statePrefs);
                SharedPreferences.Editor editor = statePrefs.edit();
                editor.putInt("state", 0);
                editor.apply();
            }
        }
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    @Override
    public void onInserted(int position, int count) {
        ((RecyclerView.Adapter) this.wrapped).notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        ((RecyclerView.Adapter) this.wrapped).notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) this.wrapped).notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Maps a ProfileInstaller result code to its name for the log; code 9 and any unknown code get
     * an empty message.
     */
    @Override
    public void onResultReceived(int resultCode, Object extras) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
        }
        // Codes 6 to 8 are logged as errors with extras cast to Throwable, so for these codes
        // extras must be a Throwable or null; the rest log at debug level. In every case the code
        // then becomes the receiver's broadcast result code.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) extras);
        } else {
            Log.d("ProfileInstaller", message);
        }

        ((ProfileInstallReceiver) this.wrapped).setResultCode(resultCode);
    }

    /**
     * Loads on a pool of at most one thread, created on demand because there are no core threads.
     * Tasks wait in an unbounded deque and run one at a time, and the thread ends after 15 idle
     * seconds.
     */
    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback initCallback) {
        EmojiThreadFactory threadFactory = new EmojiThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
            new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The task receives this wrapper, the callback and the executor itself.
        executor.execute(new ShopTaskRunnable(this, initCallback, executor, 3));
    }

    /**
     * wrapped must be the controller list from CompatWrapper(Context, TaskExecutor). Returns true
     * only when no controller blocks the spec, so an empty list yields true.
     */
    public boolean allConstraintsMet(WorkSpec workSpec) {
        ArrayList items = new ArrayList();
        Iterator iterator = ((List) this.wrapped).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ConstraintController controller = (ConstraintController) next;
            // replace() makes the controller read its tracker's current value for the spec, which
            // isWorkSpecConstrained then judges; reset() stops the tracking again.
            controller.replace(Collections.singletonList(workSpec));
            boolean blocked = controller.isWorkSpecConstrained(workSpec.id);
            controller.reset();
            if (blocked) {
                items.add(next);
            }
        }
        // If BatteryChargingController and NetworkConnectedController both block, the debug line
        // ends "constrained by BatteryChargingController, NetworkConnectedController" and the
        // method returns false. A limit of -1 never truncates the list.
        if (!items.isEmpty()) {
            Logger.get().debug(ConstraintsTrackerKt.TAG, "Work " + workSpec.id + " constrained by "
                    + CollectionsKt.joinToString(items, ", ", "", "", -1, "...", SimpleNameFunction.INSTANCE));
        }
        return items.isEmpty();
    }

    /**
     * Chooses a view for the soft keyboard. A null wrapped view does nothing. A text editor or
     * edit-mode view requests focus and is used itself; any other view defers to whatever holds
     * focus in its window.
     */
    public void focusTarget() {
        View target = (View) wrapped;
        if (target == null) {
            return;
        }
        View newTarget;
        if (!target.isInEditMode() && !target.onCheckIsTextEditor()) {
            newTarget = target.getRootView().findFocus();
        } else {
            target.requestFocus();
            newTarget = target;
        }
        // With nothing focused, it falls back to the window's content view. If that is missing or
        // the window lacks focus, no keyboard request is made.
        if (newTarget == null) {
            newTarget = target.getRootView().findViewById(android.R.id.content);
        }
        if (newTarget == null || !newTarget.hasWindowFocus()) {
            return;
        }
        // Posting defers the request to a later pass of the view's message queue.
        newTarget.post(new ShowSoftInputRunnable(newTarget));
    }

    /**
     * Runs the wrapped FragmentController's pending fragment transactions right away.
     */
    public void flush() {
        ((FragmentController) this.wrapped).execPendingActions();
    }

    /**
     * Mode 5 prints the wrapped ContentInfo inside braces; every other mode uses Object.toString.
     */
    @Override
    public String toString() {
        switch (mode) {
            case 5:
                return "ContentInfoCompat{" + (ContentInfo) wrapped + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Leaves wrapped null. loadPreferences fills it in, and the methods that cast and dereference
     * it need it set first.
     */
    public CompatWrapper(int mode) {
        this.mode = mode;
    }

    /**
     * General form: the caller picks any mode and delegate, and these must match the methods later
     * called.
     */
    public CompatWrapper(int mode, Object wrapped) {
        this.mode = mode;
        this.wrapped = wrapped;
    }

    public CompatWrapper(ContentInfo contentInfo) {
        mode = 5;
        // A null ContentInfo throws here, before wrapped is set.
        Objects.requireNonNull(contentInfo);
        wrapped = contentInfo;
    }

    /**
     * Controller order is fixed here; the controllers take their trackers from
     * Trackers.getInstance(context, taskExecutor), whose network tracker is shared by four of the
     * seven controllers.
     */
    public CompatWrapper(Context context, TaskExecutor taskExecutor) {
        // Wrappers built this way hold the controller list, which allConstraintsMet walks in the
        // order given below.
        mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        List controllers = ArraysKt.asList(new ConstraintController[]{
                new BatteryChargingController(context, taskExecutor), new BatteryNotLowController(context, taskExecutor),
                new StorageNotLowController(context, taskExecutor), new NetworkConnectedController(context, taskExecutor),
                new NetworkUnmeteredController(context, taskExecutor), new NetworkNotRoamingController(context, taskExecutor),
                new NetworkMeteredController(context, taskExecutor)});
        this.wrapped = controllers;
    }

    public CompatWrapper(Context context) {
        mode = 20;
        // Keeps the application context instead of the one passed in, so an Activity given here is
        // not retained.
        wrapped = context.getApplicationContext();
    }

    public CompatWrapper(ClipData clipData, int source) {
        mode = 4;
        // The builder is filled through setExtras, setFlags and setLinkUri and turned into a mode
        // 5 wrapper by build().
        wrapped = new ContentInfo.Builder(clipData, source);
    }

    public CompatWrapper(Uri uri, ClipDescription description, Uri linkUri) {
        mode = 11;
        // API 25 and later uses InputContentInfoWrapper; older versions use InputContentInfoBase.
        wrapped = Build.VERSION.SDK_INT >= 25 ? new InputContentInfoWrapper(uri, description, linkUri)
                : new InputContentInfoBase(uri, description, linkUri);
    }

    public CompatWrapper(View view) {
        mode = 8;
        CompatWrapper compat;
        // API 30 and later stores the view in a KeyboardControllerImpl30; older versions nest a
        // mode 7 wrapper.
        if (Build.VERSION.SDK_INT >= 30) {
            KeyboardControllerImpl30 impl = new KeyboardControllerImpl30(7, view);
            compat = impl;
            impl.view = view;
        } else {
            compat = new CompatWrapper(7, view);
        }
        wrapped = compat;
    }

    public CompatWrapper(ViewGroup viewGroup) {
        mode = 18;
        // Holds the group's ViewGroupOverlay, not the group itself.
        wrapped = viewGroup.getOverlay();
    }

    public CompatWrapper(WindowInsetsController windowInsetsController) {
        // Shares mode 8 with the View constructor; here the controller sits in field controller.
        mode = 8;
        KeyboardControllerImpl30 compat = new KeyboardControllerImpl30(7, null);
        compat.controller = windowInsetsController;
        wrapped = compat;
    }

    public CompatWrapper(EditText editText) {
        mode = 16;
        // A null EditText throws a NullPointerException with this message before any listener is
        // attached.
        Preconditions.checkNotNull(editText, "editText cannot be null");

        EmojiEditTextHelper helper = new EmojiEditTextHelper();
        helper.editText = editText;
        EmojiTextWatcher textWatcher = new EmojiTextWatcher(editText);
        helper.textWatcher = textWatcher;
        editText.addTextChangedListener(textWatcher);
        // Double-checked locking on INSTANCE_LOCK creates one factory shared by every wrapped
        // EditText. The inner check stops a thread that waited on the lock from replacing a
        // factory another thread just installed.
        if (EmojiEditableFactory.sInstance == null) {
            Object lock = EmojiEditableFactory.INSTANCE_LOCK;
            synchronized (lock) {
                if (EmojiEditableFactory.sInstance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();

                    try {
                        // A lookup failure is ignored; the factory is still installed, with
                        // sWatcherClass left unset.
                        EmojiEditableFactory.sWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable e) {
                    }

                    EmojiEditableFactory.sInstance = factory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.sInstance);

        this.wrapped = helper;
    }

    public CompatWrapper(TextView textView) {
        mode = 17;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        // A null TextView fails the precondition before the helper is built.
        this.wrapped = new EmojiTextViewHelper(textView);
    }

    /**
     * Reads the stream as XML without namespace processing, hands it to readPreferences and closes
     * it when done. Parse and I/O errors end in an error dialog rather than a thrown exception.
     */
    public void loadPreferences(BufferedInputStream xmlFile, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Entries are added to "mPrefs"; keys absent from the file keep their values.
        this.wrapped = context.getSharedPreferences("mPrefs", Context.MODE_PRIVATE);
        try (xmlFile) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(xmlFile, null);
            // nextTag moves to the root element, which readPreferences requires to be map. Any
            // other root raises XmlPullParserException, which is shown in the dialog.
            parser.nextTag();
            readPreferences(parser, context);
        } catch (XmlPullParserException e) {
            NekoUtils.showErrorDialog(context, e.toString());
        } catch (IOException e) {
            NekoUtils.showErrorDialog(context, e.toString());
        }
    }
}
