/*
 * Robolectric tests that drive the controls page and the NekoUtils helpers against real
 * preferences, the notification manager and WorkManager. setUp installs a WorkManager whose
 * executors run everything on the calling thread, so work has finished by the time a click or
 * enqueue returns. It also adds a ControlsFragment to a bare activity, so clicks go through the
 * real handlers. The checks read the notification posted under the all-cats tag with id 1, the
 * store, and the work states by tag. tearDown closes the work database and clears the delegate, so
 * each test gets a new manager.
 */
package app.neko.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import app.ui.main.ControlsFragment;
import cats.Cat;
import cats.CatStore;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.workers.NekoWorker;

/** Controls page, the three workers, the cat-calling rules and the NekoUtils library parts. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CatStore store = new CatStore(context);
    private View page;

    @Before
    public void setUp() {
        // Runs each task on the spot, on the calling thread.
        Executor inline = Runnable::run;
        TaskExecutor tasks = new TaskExecutor() {
            public void postToMainThread(Runnable r) { r.run(); }
            public Executor getMainThreadExecutor() { return inline; }
            public void executeOnBackgroundThread(Runnable r) { r.run(); }
            public SerialExecutor getBackgroundExecutor() { return new SerialExecutor(inline); }
        };
        // setDelegate makes WorkManager.getInstance return this manager in the app code as well.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder().setExecutor(inline).build(), tasks, true));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes the page's views exist before the lookup below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ControlsFragment()).commitNow();
        page = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        WorkManagerImpl.getInstance(context).getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private Notification posted() {
        // Returns null when nothing is posted under that tag and id, and the tests with no cat
        // rely on that.
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification("ru.seldevia.neko11:allcats", 1);
    }

    /** On API 28+ the title (tag) and the cat's suffix are the messaging-style message. */
    private String title() {
        // A posted messaging-style notification is required; otherwise the cast or the lookup
        // fails.
        Notification.Style style = Notification.Builder.recoverBuilder(context, posted()).getStyle();
        return ((Notification.MessagingStyle) style).getMessages().get(0).getText().toString();
    }

    private Cat ownedCat(int mood) {
        Cat cat = new Cat(Cat.random.nextLong(), null);
        store.addCat(cat);
        store.setMood(cat, mood);
        return cat;
    }

    private WorkInfo.State state(String tag) throws Exception {
        // get() blocks, but it returns at once because the executors ran inline.
        return WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState();
    }

    @Test
    public void waterAndFoodBringNewCatThroughWorker() throws Exception {
        // One cat is already owned, so the worker's new cat brings the count to 2.
        ownedCat(5);
        click(R.id.water_button);
        click(R.id.food_button);
        assertEquals(1, store.getFoodState());
        assertEquals(WorkInfo.State.ENQUEUED, state("FOODWORK"));
        // This separate NekoWorker request runs inside enqueue, so its effects can be checked on
        // the next line.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(NekoWorker.class));
        Notification n = posted();
        assertEquals("NEKO11", n.getChannelId());
        assertTrue(title().startsWith(context.getString(R.string.addcat)));
        assertEquals(2, store.getCats().size());
        // The water stays at 150 while the food is used up: the food state goes back to 0 and
        // FOODWORK is cancelled.
        assertEquals(150f, store.preferences.getFloat("water", 0), 0f);
        assertEquals(0, store.getFoodState());
        assertEquals(WorkInfo.State.CANCELLED, state("FOODWORK"));
        // The new cat's name is the conversation title, and the dynamic shortcut must carry the
        // same label.
        String newName = n.extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE).toString();
        assertEquals(newName, context.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getShortLabel().toString());
    }

    @Test
    public void toyAndToiletBringOwnedCat() throws Exception {
        Cat cat = ownedCat(1);
        // The title may begin with either of the first two strings of this array.
        List<String> titles = Arrays.asList(context.getResources().getStringArray(0x7f030006));
        // The food state is set so the test can check that the toy resets it to 0.
        store.setFoodState(1);
        click(R.id.toy_button);
        String title = title();
        assertTrue(title.startsWith(titles.get(0)) || title.startsWith(titles.get(1)));
        // The absence of a leftover % shows that the title's placeholder was filled.
        assertFalse(title.contains("%"));
        assertEquals(5, store.getMood(cat));
        assertEquals(0, store.getFoodState());
        store.setMood(cat, 1);
        click(R.id.toilet_button);
        title = title();
        assertTrue(title.startsWith(titles.get(0)) || title.startsWith(titles.get(1)));
        assertFalse(title.contains("%"));
        assertEquals(5, store.getMood(cat));
        // The toilet goes through TOILETWORK, which has already succeeded when its state is read.
        assertEquals(WorkInfo.State.SUCCEEDED, state("TOILETWORK"));
    }

    @Test
    public void toiletWithoutCatsPostsNothingAndSucceeds() throws Exception {
        click(R.id.toilet_button);
        assertNull(posted());
        assertEquals(WorkInfo.State.SUCCEEDED, state("TOILETWORK"));
    }

    @Test
    public void sendCatNotificationRules() {
        NekoUtils.sendCatNotification(context);
        assertNull(posted());
        Cat owned = ownedCat(5);
        store.setFoodState(1);
        // With food set and water at 99, an owned cat is called with the something text, and
        // neither the cat count nor the water changes.
        store.setWater(99f);
        NekoUtils.sendCatNotification(context);
        assertTrue(title().startsWith(context.getString(R.string.something)));
        assertEquals(owned.name, posted().extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE).toString());
        assertEquals(1, store.getCats().size());
        assertEquals(99f, store.preferences.getFloat("water", 0), 0f);
        // After the cat is removed, the same call with food set adds a new cat instead: the count
        // is back to 1 with the addcat text.
        store.removeCat(owned);
        store.setFoodState(1);
        NekoUtils.sendCatNotification(context);
        assertTrue(title().startsWith(context.getString(R.string.addcat)));
        assertEquals(1, store.getCats().size());
    }

    // API 24 and 25 have no channels: the cat comes through the builder without one.
    @Test
    public void catNotificationPostedOnApi25() {
        Cat cat = ownedCat(5);
        // SDK_INT is static and shared by later tests, so finally restores it even if the call
        // throws.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            NekoUtils.showCatNotification(context, cat, "Meow");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Without messaging style, the title is the text plus the cat's suffix, and the body is
        // the cat's name.
        assertEquals("Meow" + cat.suffix, posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(cat.name, posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * Rolling is random, so this tries up to 100 rolls and fails the test if the condition never
     * holds.
     */
    private void rollUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) NekoUtils.rollCatAge(context, store, false);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void rollCatAgeAddsAgedCatWithSeedPoints() {
        Cat other = ownedCat(2);
        Cat cat = NekoUtils.rollCatAge(context, store, true);
        int age = store.preferences.getInt("catAge:" + cat.seed, 0);
        assertTrue(age >= 1 && age <= 4);
        // The points must equal the first nextInt(150) of a Random seeded with the cat's seed, so
        // the award is fixed for each seed.
        assertEquals(new java.util.Random(cat.seed).nextInt(150), store.preferences.getInt("points", 0));
        // The first roll leaves the other cat's mood at 2; later rolls must lower it to 1 and mark
        // the cat dirty.
        assertEquals(2, store.getMood(other));
        rollUntil(() -> store.getMood(other) != 2);
        assertEquals(1, store.getMood(other));
        assertTrue(store.preferences.getBoolean("catDirty:" + other.seed, false));
    }

    @Test
    public void rollCatAgeRemovesUnhappyCatOnlyWhileFeatureOn() {
        Cat kept = ownedCat(-2);
        SharedPreferences settings = context.getSharedPreferences("SettingsPrefs", 0);
        // With gameplayFeature1 off, an unhappy cat's mood only drops, from -2 to -3, and the cat
        // stays.
        settings.edit().putBoolean("gameplayFeature1", false).commit();
        rollUntil(() -> store.getMood(kept) != -2);
        assertEquals(-3, store.getMood(kept));
        assertTrue(store.preferences.contains("cat:" + kept.seed));
        assertFalse(store.preferences.getBoolean("catDialogEnabled", false));
        // Removing the key brings back its default, true, after which rolling must remove the cat
        // and turn the cat dialog on.
        settings.edit().remove("gameplayFeature1").commit();
        rollUntil(() -> !store.preferences.contains("cat:" + kept.seed));
        assertTrue(store.preferences.getBoolean("catDialogEnabled", false));
    }

    /**
     * Builds "ab", then one surrogate pair at indices 2 to 4 covered by a TypefaceEmojiSpan, then
     * "cd", with the cursor at the given index.
     */
    private static Editable emojiText(int cursor) throws Exception {
        // The constructor is not public, so reflection builds the span's metadata from a null repo
        // and index 0.
        Constructor<EmojiMetadata> metadata = EmojiMetadata.class.getDeclaredConstructor(MetadataRepo.class, int.class);
        metadata.setAccessible(true);
        SpannableStringBuilder text = new SpannableStringBuilder("ab\uD83D\uDE00cd");
        text.setSpan(new TypefaceEmojiSpan(metadata.newInstance(null, 0)), 2, 4, 0);
        Selection.setSelection(text, cursor);
        return text;
    }

    @Test
    public void deleteEmojiSpansRanges() throws Exception {
        BaseInputConnection connection = new BaseInputConnection(page, false);
        Editable text = emojiText(4);
        // Cursor 4 is just after the emoji. Deleting one code point before it removes the whole
        // two-char span and leaves "abcd".
        assertTrue(NekoUtils.deleteEmojiSpans(connection, text, 1, 0, true));
        assertEquals("abcd", text.toString());
        text = emojiText(3);
        // Cursor 3 is inside the span and cursor 1 is not next to it, so both calls return false.
        assertFalse(NekoUtils.deleteEmojiSpans(connection, text, 1, 0, true));
        text = emojiText(1);
        assertFalse(NekoUtils.deleteEmojiSpans(connection, text, 1, 0, false));
        text = emojiText(5);
        // From cursor 5, deleting two chars back reaches index 3 inside the span, so the range
        // widens to 2 and "abd" is left.
        assertTrue(NekoUtils.deleteEmojiSpans(connection, text, 2, 0, false));
        assertEquals("abd", text.toString());
        Selection.setSelection(text, 0, 1);
        // With a non-empty selection the call returns false and the text keeps its 3 chars.
        assertFalse(NekoUtils.deleteEmojiSpans(connection, text, 1, 1, false));
        assertEquals(3, text.length());
    }

    @Test
    public void calendarItemStyleReadsMaterialDayStyle() {
        assertEquals(18, NekoUtils.createCalendarItemStyle(context, com.google.android.material.R.style.Widget_MaterialComponents_MaterialCalendar_Day).mode);
    }

    @Test
    public void resultCodesLogged() {
        Throwable error = new Exception("io");
        // Four calls produce three entries. Codes 1 and 7 are logged by name, 7 at error level
        // with its throwable, and one of the last two calls logs an empty message.
        new NekoUtils(0).onResultReceived(1, null);
        new NekoUtils(0).onResultReceived(7, error);
        new NekoUtils(0).onResultReceived(9, null);
        new NekoUtils(20).onResultReceived(1, null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        assertEquals(3, logs.size());
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertSame(error, logs.get(1).throwable);
        assertEquals("", logs.get(2).msg);
    }
}
