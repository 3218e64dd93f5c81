package app.work.constraints;

import kotlin.jvm.internal.Intrinsics;

import alert.AlertParams;
import dialog.AlertDialogBuilder;

import E0.o_2;

import M.C0_2;
import M.W_2;
import M.u_2;
import M.z_2;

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
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.y_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import g0.G_2;
import g0.M_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l.m_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.seldevia.neko11.NekoGeneralActivity;

import v0.r_2;

import app.neko.notify.NekoUtils;
import app.ui.main.DialogClickListener;

/**
 * One class serving many roles, chosen by mode. Each method casts wrapped to the type its role
 * expects, so calling a method built for another mode throws ClassCastException.
 */
public class CompatWrapper implements u_2, M.d_2, M.f_2, N.u_2, R0.a_2, M.j_2, androidx.emoji2.text.j_2, l.k_2, e0.f_2, G_2 {
    public final int mode;
    public Object wrapped;

    public static void checkFirst(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            C.c_2.s(iterator.next());
            throw null;
        }
    }

    /**
     * Expects the parser on the start tag of "map" (2 is START_TAG, 3 END_TAG, 4 TEXT) and wrapped
     * holding the SharedPreferences to write into.
     */
    public void readPreferences(XmlPullParser parser, Context context) throws IOException, XmlPullParserException {
        parser.require(2, null, "map");
        // Child elements are consumed in full, so the first END_TAG met at this level closes
        // "map".
        while (parser.next() != 3) {
            // Text and whitespace between entries are skipped.
            if (parser.getEventType() != 2) {
                continue;
            }
            String name = parser.getName();
            if (Intrinsics.areEqual(name, "string")) {
                try {
                    SharedPreferences preferences = (SharedPreferences) this.wrapped;
                    Intrinsics.checkNotNull(preferences);
                    SharedPreferences.Editor editor = preferences.edit();
                    parser.require(2, null, "string");
                    String key = parser.getAttributeValue(null, "name");
                    String text;
                    // An empty element such as <string name="k"/> has no TEXT event, so the value
                    // becomes "" and the parser is already on the end tag checked below.
                    if (parser.next() == 4) {
                        text = parser.getText();
                        parser.nextTag();
                    } else {
                        text = "";
                    }
                    parser.require(3, null, "string");
                    // Each entry is applied on its own. A failure in one entry shows the error
                    // dialog and the loop goes on with the next event.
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
                    parser.require(2, null, "int");
                    String value = parser.getAttributeValue(null, "value");
                    String key = parser.getAttributeValue(null, "name");
                    // The int entry is expected to be empty; nextTag moves straight to its end
                    // tag.
                    parser.nextTag();
                    Log.e("parserInt", "key: " + key + "value: " + value);
                    SharedPreferences preferences = (SharedPreferences) this.wrapped;
                    Intrinsics.checkNotNull(preferences);
                    SharedPreferences.Editor editor = preferences.edit();
                    Intrinsics.checkNotNull(value);
                    // A non-numeric or out-of-int-range value throws and is reported through the
                    // dialog instead of being stored.
                    editor.putInt(key, Integer.parseInt(value));
                    editor.apply();
                    continue;
                } catch (Exception err) {
                    NekoUtils.showErrorDialog(context, err.toString());
                    continue;
                }
            }

            if (parser.getEventType() != 2) {
                throw new IllegalStateException("Check failed.");
            }

            // skip the unsupported element together with its children
            int depth = 1;
            // Counts nested tags until the skipped element closes, e.g. <a><b/></a>: start at 1,
            // <b> gives 2, </b> gives 1, </a> gives 0.
            while (depth != 0) {
                int next = parser.next();
                if (next != 2) {
                    if (next != 3) {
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
    public void p() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.wrapped;
        nestedScrollView.f_3.abortAnimation();
    }

    @Override
    public M.g i() {
        // Builds the ContentInfo and returns it inside a new mode 5 wrapper.
        return new M.g(new CompatWrapper(((ContentInfo.Builder) this.wrapped).build()));
    }

    @Override
    public ClipData g() {
        return ((ContentInfo) this.wrapped).getClip();
    }

    @Override
    public ContentInfo q() {
        return (ContentInfo) this.wrapped;
    }

    @Override
    public int k() {
        return ((ContentInfo) this.wrapped).getFlags();
    }

    @Override
    public float j() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.wrapped;
        return -nestedScrollView.getVerticalScrollFactorCompat();
    }

    @Override
    public int c() {
        return ((ContentInfo) this.wrapped).getSource();
    }

    @Override
    public void a(Bundle bundle) {
        M.c_2.m((ContentInfo.Builder) wrapped, bundle);
    }

    @Override
    public void v(int n) {
        M.c_2.k((ContentInfo.Builder) wrapped, n);
    }

    @Override
    public void b(Uri uri) {
        M.c_2.l((ContentInfo.Builder) wrapped, uri);
    }

    /**
     * A zero value is ignored and reports false. Otherwise any running scroller animation is
     * stopped first. The float is truncated toward zero, so 2.9 becomes 2.
     */
    @Override
    public boolean d(float f) {
        if (f != 0.0f) {
            p();
            ((NestedScrollView) this.wrapped).j((int) f);
            return true;
        }
        return false;
    }

    @Override
    public void f(int i, int i4, Object obj) {
        ((M_2) this.wrapped).a.c(i, i4, obj);
    }

    @Override
    public boolean h(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.wrapped;
        boolean canDismiss = behavior.w(view);
        // 1 is View.LAYOUT_DIRECTION_RTL.
        int isRtl = 0;
        if (canDismiss) {
            if (view.getLayoutDirection() == 1) {
                isRtl = 1;
            }
            int direction = behavior.e;
            // Offset is -width for direction 0 in RTL or direction 1 in LTR, otherwise +width; a
            // 300px view gets -300 or 300.
            W_2.j(view, direction == 0 && isRtl != 0 || direction == 1 && isRtl == 0 ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            l1.e_2 listener = behavior.b;
            if (listener != null) {
                listener.a(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void m() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public C0_2 n(View view, C0_2 insets) {
        // Insets are kept only when the view fits system windows; otherwise null is stored.
        C0_2 applied = null;
        switch (this.mode) {
            case 2: {
                AppBarLayout appBarLayout = (AppBarLayout) this.wrapped;
                if (appBarLayout.getFitsSystemWindows()) {
                    applied = insets;
                }

                // Updating and relayout happen only on change, so repeated identical insets cause
                // no extra layout.
                if (!Objects.equals(appBarLayout.i, applied)) {
                    appBarLayout.i = applied;
                    // The view draws only when x is set and there is a positive top inset.
                    appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }

                return insets;
            }
            case 3: {
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.wrapped;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    applied = insets;
                }

                if (!Objects.equals(collapsingToolbarLayout.C_3, applied)) {
                    collapsingToolbarLayout.C_3 = applied;
                    collapsingToolbarLayout.requestLayout();
                }

                return insets.a.c();
            }
            default: {
                Q0.l_2 dialog = (Q0.l_2) this.wrapped;
                Q0.k_2 oldCallback = dialog.p;
                // The old callback is removed before a new one replaces it, so the behavior's list
                // holds at most one of them.
                if (oldCallback != null) {
                    dialog.h.X.remove(oldCallback);
                }

                Q0.k_2 newCallback = new Q0.k_2(dialog.k, insets);
                dialog.p = newCallback;
                newCallback.e(dialog.getWindow());

                BottomSheetBehavior bottomSheetBehavior = dialog.h;
                Q0.k_2 callback = dialog.p;
                ArrayList arrayList = bottomSheetBehavior.X;
                // Guards against adding the same callback twice.
                if (!arrayList.contains(callback)) {
                    arrayList.add(callback);
                }

                return insets;
            }
        }
    }

    @Override
    public boolean l(m_2 menu, MenuItem menuItem) {
        // Returns true only when a listener is set and the item matches neither id; every other
        // path returns false.
        boolean handled = true;
        c1.k_2 navigationView = (c1.k_2) this.wrapped;
        c1.i_2 listener = navigationView.g;
        if (listener != null) {
            Q0.m_2 selectedListener = (Q0.m_2) listener;
            NekoGeneralActivity mainActivity = (NekoGeneralActivity) selectedListener.c;
            if (menuItem.getItemId() == 2131361973) {
                ViewPager2 pager = mainActivity.pager;
                Intrinsics.checkNotNull(pager);
                pager.setCurrentItem(0);
            } else {
                if (menuItem.getItemId() != 2131361980) {
                    return handled;
                }
                SharedPreferences pref = mainActivity.preferences;
                Intrinsics.checkNotNull(pref);
                // The state is re-read on every selection, defaulting to 1 when never stored.
                mainActivity.appState = pref.getInt("state", 1);
                // Only state -1 shows the dialog; any other value just switches to page 1.
                if (mainActivity.appState != -1) {
                    ViewPager2 pager = mainActivity.pager;
                    Intrinsics.checkNotNull(pager);
                    pager.setCurrentItem(1);

                    View bottomNav = mainActivity.bottomNav;
                    if (bottomNav != null) {
                        ViewPropertyAnimator animator = bottomNav.animate();
                        if (animator != null) {
                            // Slides the bottom bar back to offset 0 over 200 ms. Each step is
                            // null-checked, so a missing bar is skipped.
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
                    builder.setTitle(2131886140);
                    AlertParams params = (AlertParams) builder.params;
                    params.iconId = 2131230904;
                    builder.setMessage(2131886496);
                    params.cancelable = false;
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(mainActivity, 1));
                    builder.show();
                }

                // Every path through this branch leaves state at 0, so the dialog shows again only
                // after -1 is stored anew.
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
    public void o(m_2 menu) {

    }

    @Override
    public void s(int i, int i4) {
        ((M_2) this.wrapped).a.e(i, i4);
    }

    @Override
    public void u(int i, int i4) {
        ((M_2) this.wrapped).a.b(i, i4);
    }

    @Override
    public void t(int i, int i4) {
        ((M_2) this.wrapped).a.d(i, i4);
    }

    /**
     * Codes 9 and above 11 log an empty message. Codes 6 to 8 log as errors with extras cast to
     * Throwable, so for them extras must be a Throwable or null.
     */
    @Override
    public void r(int resultCode, Object extras) {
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
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) extras);
        } else {
            Log.d("ProfileInstaller", message);
        }

        ((ProfileInstallReceiver) this.wrapped).setResultCode(resultCode);
    }

    /**
     * One worker at most, with an unbounded queue so tasks are never rejected.
     * allowCoreThreadTimeOut lets that thread end after 15 idle seconds.
     */
    @Override
    public void e(a.a_2 initCallback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
            new LinkedBlockingDeque(), threadFactory);
        mExecutor.allowCoreThreadTimeOut(true);
        mExecutor.execute(new V1.k_2(this, initCallback, mExecutor, 3));
    }

    /**
     * A controller blocks the work when it applies to the spec and its current value fails.
     * Returns true only when none block, including for an empty list.
     */
    public boolean allConstraintsMet(o_2 workSpec) {
        ArrayList items = new ArrayList();
        Iterator iterator = ((List) this.wrapped).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            B0.e_2 controller = (B0.e_2) next;
            if (controller.b(workSpec) && controller.c(controller.a.a())) {
                items.add(next);
            }
        }
        // The log line is written only when something blocks.
        if (!items.isEmpty()) {
            r_2.d().a(ConstraintsTrackerKt.TAG, "Work " + workSpec.a + " constrained by "
                    + r1.e_2.z0(items, null, null, null, SimpleNameFunction.INSTANCE, 31));
        }
        return items.isEmpty();
    }

    /**
     * A null target does nothing. Editors and views in edit mode take focus themselves; others use
     * the view already focused in the hierarchy, then the content view.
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
        if (newTarget == null) {
            newTarget = target.getRootView().findViewById(android.R.id.content);
        }
        // The posted task is queued only when the chosen view's window has focus.
        if (newTarget == null || !newTarget.hasWindowFocus()) {
            return;
        }
        newTarget.post(new B.a_2(3, newTarget));
    }

    public void flush() {
        ((y_2) this.wrapped).f.Q();
    }

    @Override
    public String toString() {
        switch (mode) {
            case 5:
                return "ContentInfoCompat{" + (ContentInfo) wrapped + "}";
            default:
                return super.toString();
        }
    }

    public CompatWrapper(int mode) {
        this.mode = mode;
    }

    public CompatWrapper(int mode, Object wrapped) {
        this.mode = mode;
        this.wrapped = wrapped;
    }

    /**
     * Mode 5 requires a non-null ContentInfo.
     */
    public CompatWrapper(ContentInfo contentInfo) {
        mode = 5;
        Objects.requireNonNull(contentInfo);
        wrapped = contentInfo;
    }

    /**
     * Controller order is fixed here; trackers.e is shared by four of the seven controllers.
     */
    public CompatWrapper(E0.i_2 trackers) {
        mode = 0;
        Intrinsics.checkNotNullParameter(trackers, "trackers");
        C0.h_2 sharedTracker;
        List controllers = r1.f_2.w0(new B0.e_2[]{
                new B0.a_2((C0.h_2) trackers.c, 0), new B0.a_2((C0.a_2) trackers.d),
                new B0.a_2((C0.h_2) trackers.f, 4), new B0.a_2(sharedTracker = (C0.h_2) trackers.e, 2),
                new B0.a_2(sharedTracker, 3), new B0.g(sharedTracker), new B0.f_2(sharedTracker)});
        this.wrapped = controllers;
    }

    public CompatWrapper(Context context) {
        mode = 20;
        // Holds the application context, not the caller's own.
        wrapped = context.getApplicationContext();
    }

    public CompatWrapper(ClipData clipData, int n) {
        mode = 4;
        wrapped = M.c_2.e(clipData, n);
    }

    public CompatWrapper(Uri uri, ClipDescription description, Uri linkUri) {
        mode = 11;
        // API 25 and later uses R.f_2; older versions use E0.m_2.
        wrapped = Build.VERSION.SDK_INT >= 25 ? new R.f_2(uri, description, linkUri)
                : new E0.m_2(uri, description, linkUri);
    }

    public CompatWrapper(View view) {
        mode = 8;
        CompatWrapper compat;
        // API 30 and later stores the view in a z_2; older versions nest a mode 7 wrapper.
        if (Build.VERSION.SDK_INT >= 30) {
            z_2 impl = new z_2(7, view);
            compat = impl;
            impl.e = view;
        } else {
            compat = new CompatWrapper(7, view);
        }
        wrapped = compat;
    }

    public CompatWrapper(ViewGroup viewGroup) {
        mode = 18;
        wrapped = viewGroup.getOverlay();
    }

    public CompatWrapper(WindowInsetsController windowInsetsController) {
        // Shares mode 8 with the View constructor; here the controller sits in field f.
        mode = 8;
        z_2 compat = new z_2(7, null);
        compat.f = windowInsetsController;
        wrapped = compat;
    }

    public CompatWrapper(EditText editText) {
        mode = 16;
        v0.z_2.i(editText, "editText cannot be null");

        E0.c_2 helper = new E0.c_2();
        helper.c = editText;
        Y.i_2 textWatcher = new Y.i_2(editText);
        helper.d = textWatcher;
        // The watcher is attached before the editable factory is set.
        editText.addTextChangedListener(textWatcher);
        // Double-checked creation under the lock, so only one shared factory is built.
        if (Y.a_2.b == null) {
            Object lock = Y.a_2.a;
            synchronized (lock) {
                if (Y.a_2.b == null) {
                    Y.a_2 factory = new Y.a_2();

                    try {
                        // A lookup failure is ignored; the factory is still installed, with c left
                        // unset.
                        Y.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, Y.a_2.class.getClassLoader());
                    } catch (Throwable e) {
                    }

                    Y.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(Y.a_2.b);

        this.wrapped = helper;
    }

    public CompatWrapper(TextView textView) {
        mode = 17;
        v0.z_2.i(textView, "textView cannot be null");
        this.wrapped = new Y.g(textView);
    }

    public void loadPreferences(BufferedInputStream xmlFile, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE. Entries are added to "mPrefs"; keys absent from the file
        // keep their values.
        this.wrapped = context.getSharedPreferences("mPrefs", 0);
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Namespace processing is off, so element names compare exactly as written.
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            parser.setInput(xmlFile, null);
            // Moves to the root start tag, which readPreferences requires to be "map".
            parser.nextTag();
            readPreferences(parser, context);
            xmlFile.close();
        } catch (XmlPullParserException e) {
            NekoUtils.showErrorDialog(context, e.toString());
        } catch (IOException e) {
            NekoUtils.showErrorDialog(context, e.toString());
        }
    }
}
