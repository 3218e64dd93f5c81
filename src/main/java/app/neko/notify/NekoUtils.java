/*
 * Collects app helpers with little in common: copying a content URI into the app's files
 * directory, the cat notification loop, removing whole emoji spans around a collapsed cursor,
 * scheduling NekoWorker through WorkManager, and an error dialog. In the cat loop,
 * sendCatNotification uses up the stored food state, then either reuses an owned cat via
 * pickRandomCat or creates one via rollCatAge, and passes it to showCatNotification.
 * NekoWorker.tag is static state shared between them: it is written first and later read back as
 * the notification title. Instances implement several library callback interfaces, and the int
 * mode set by the constructors decides whether the ProfileInstaller callbacks log anything.
 */
package app.neko.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import alert.AlertParams;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.cardview.widget.CardView;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.core.view.WindowInsetsCompat;
import androidx.profileinstaller.ProfileInstaller;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import card.RoundedCardDrawable;
import card.ShadowPadding;
import casts.CastHelper;
import cats.Cat;
import cats.CatStore;
import channels.ChannelFactory;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapePath;
import dialog.AlertDialogBuilder;
import food.FoodSettings;
import model.ValueEntry;
import api25.ShortcutHelper;
import util.CardDelegate;
import util.CatUtils;

import ru.seldevia.neko11.NekoGeneralActivity;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.workers.NekoWorker;

public class NekoUtils implements ViewUtils.OnApplyWindowInsetsListener, ProfileInstaller.DiagnosticsCallback, MenuPresenter.Callback, SupportSQLiteOpenHelper.Factory {
    public static NekoUtils instance;
    /**
     * Selects behaviour in the ProfileInstaller callbacks: 20 makes them silent and any other
     * value logs. The shape constructor sets 3 and the calendar-style constructor sets 18.
     */
    public final int mode;
    public NekoUtils(int mode) {
        this.mode = mode;
    }
    /**
     * Looks up the provider's display name, copies the whole stream into a file of that name under
     * getFilesDir(), and returns that file's path. A null cursor or stream fails the Intrinsics
     * checks with an exception. An empty cursor fails at getString.
     */
    public static final String copyUriToFile(final Context context, final Uri uri) {
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        Intrinsics.checkNotNull(returnCursor);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        // only the last path segment of the provider's name, so the copy stays inside the files dir
        File file = new File(context.getFilesDir(), new File(name).getName());
        try (returnCursor; InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            Intrinsics.checkNotNull(inputStream);
            int read;
            // The buffer is the stream's available() estimate capped at 1 MiB, or a full 1 MiB
            // when the estimate is 0 or less. For example, available 4096 gives a 4096-byte buffer
            // and 5,000,000 gives 1,048,576 bytes.
            int bufferSize = 1048576;
            int available = inputStream.available();
            byte[] buffers = new byte[available > 0 ? Math.min(available, bufferSize) : bufferSize];
            // read returns -1 at end of stream. Only the first read bytes are written because a
            // final chunk can be shorter than the buffer.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
        } catch (Exception e) {
            Log.e("ParseURI", "Exception. See: " + e);
        }
        String localPath = file.getPath();
        Intrinsics.checkNotNullExpressionValue(localPath, "getPath(...)");
        return localPath;
    }
    /**
     * Does nothing unless a food state is pending. A pending state is reset to 0 first, so a
     * second call without new food returns at once.
     */
    public static final void sendCatNotification(Context context) {
        Cat cat = null;
        CatStore store = new CatStore(context);
        int foodState = store.getFoodState();
        if (foodState != 0) store.setFoodState(0);
        else return;
        if (Cat.random.nextFloat() > 1.02f) return;
        ArrayList<Cat> ownedCats = store.getCats();
        // Each food state indexes into hungerGameplayThresholds. A state past the end of the array
        // falls back to half the stored water. For example, with three thresholds and state 5,
        // water 120 gives a threshold of 60. Because nextFloat() is below 1, any threshold of 1 or
        // more always passes the roll below.
        int[] thresholds = context.getResources().getIntArray(R.array.hungerGameplayThresholds);
        Intrinsics.checkNotNullExpressionValue(thresholds, "getIntArray(...)");
        // Water defaults to 0 when it has never been stored, and then the new-cat branch can only
        // run when no cat is owned.
        float halfWater = (store.preferences.getFloat("water", 0.0f)) / 2;
        float threshold = (foodState < thresholds.length ? (Number) Integer.valueOf(thresholds[foodState]) : (Number) Float.valueOf(halfWater)).floatValue();
        // an owned cat comes back unless both the roll and the water level allow a new one
        if (!ownedCats.isEmpty() && !((Cat.random.nextFloat() <= threshold) & (halfWater >= 50.0f))) {
            // The tag string chosen here becomes the notification title inside
            // showCatNotification.
            NekoWorker.tag = context.getString(R.string.something);
            cat = NekoUtils.pickRandomCat(store);
        } else {
            // The new-cat branch creates and stores a cat with mood effects on the others
            // (noAgedCats false). It then charges FoodSettings.waterCost against the stored water.
            NekoWorker.tag = context.getString(R.string.addcat);
            cat = NekoUtils.rollCatAge(context, store, false);
            store.setWater((store.preferences.getFloat("water", 0.0f)) - FoodSettings.waterCost);
        }
        // Either branch ends in a notification for the chosen cat. showCatNotification rejects a
        // null cat through its checkNotNull.
        NekoUtils.showCatNotification(context, cat, NekoWorker.tag);
    }
    private final void reset() {}
    private final void onResult(int resultCode, Object throwable) {}
    /**
     * Uses mode 3. The getClass calls only make a null shape throw NullPointerException; neither
     * shape is kept.
     */
    public NekoUtils(ShapeAppearanceModel startShape, ShapeAppearanceModel endShape) {
        this(3);
        startShape.getClass();
        endShape.getClass();
    }
    /**
     * Uses mode 18. Each inset side must be zero or more, or Preconditions throws
     * IllegalArgumentException. None of the other arguments are stored.
     */
    public NekoUtils(ColorStateList background, ColorStateList text, ColorStateList stroke, int strokeWidth, ShapeAppearanceModel shapeAppearanceModel, Rect insets) {
        this(18);
        Preconditions.checkArgumentNonnegative(insets.left);
        Preconditions.checkArgumentNonnegative(insets.top);
        Preconditions.checkArgumentNonnegative(insets.right);
        Preconditions.checkArgumentNonnegative(insets.bottom);
    }
    /**
     * Reads MaterialCalendarItem attributes by index. Dimensions and resource ids that are missing
     * default to 0. The Rect takes index 0 as left, 2 as top, 1 as right and 3 as bottom. The
     * TypedArray is recycled only after every read, because reads after recycle are not allowed.
     */
    public static NekoUtils createCalendarItemStyle(Context context, int styleResId) {
        Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray attributes = context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem);
        int dayWidth = attributes.getDimensionPixelOffset(0,0);
        int inset1 = attributes.getDimensionPixelOffset(2,0);
        int inset2 = attributes.getDimensionPixelOffset(1,0);
        int dayHeight = attributes.getDimensionPixelOffset(3,0);
        Rect insets = new Rect(dayWidth, inset1, inset2, dayHeight);
        ColorStateList background = MaterialResources.getColorStateList(context, attributes, 4);
        ColorStateList text = MaterialResources.getColorStateList(context, attributes, 9);
        ColorStateList stroke = MaterialResources.getColorStateList(context, attributes, 7);
        int strokeWidth = attributes.getDimensionPixelSize(8,0);
        int shapeResId = attributes.getResourceId(5,0);
        // The shape model is built from the resource at index 5 with the overlay at index 6.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(context, shapeResId, attributes.getResourceId(6, 0)).build();
        attributes.recycle();
        return new NekoUtils(background, text, stroke, strokeWidth, shapeAppearanceModel, insets);
    }
    /**
     * Returns null for an empty store. Otherwise it draws a uniform index in [0, size) with a new
     * Random, so three cats give each a one-in-three chance.
     */
    public static Cat pickRandomCat(CatStore store) {
        ArrayList<Cat> cats = store.getCats();
        if (cats.isEmpty()) return null;
        Random random = new Random();
        int catCount = cats.size();
        return cats.get(random.nextInt(catCount));
    }
    /**
     * Builds a Path with a single straight segment from the start point to the end point.
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }
    /**
     * Deletes text around a collapsed cursor only when the window there touches an EmojiSpan, and
     * then widens the deletion to cover every such span whole. The window reaches cursorAfterStart
     * units before the cursor and cursorAfterEnd after it, counted in chars or in code points. It
     * returns false without editing for null arguments, negative counts, no selection, a non-empty
     * selection, an invalid code-point window or no spans.
     */
    public static boolean deleteEmojiSpans(InputConnection inputConnection, Editable text, int cursorAfterStart, int cursorAfterEnd, boolean inCodePoints) {
        if (text == null || inputConnection == null || cursorAfterStart < 0 || cursorAfterEnd < 0) return false;
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false;
        int deleteStartLimit;
        int deleteEndLimit;
        if (inCodePoints) {
            // walk back by code points; a broken surrogate pair makes the range invalid (-1)
            int remainingCodePointsA = Math.max(cursorAfterStart, 0);
            int cursorBackward = selectionStart;
            int length = text.length();
            if (cursorBackward < 0 || length < cursorBackward || remainingCodePointsA < 0) {
                deleteStartLimit = -1;
            } else {
                boolean trailingSurrogate = false;
                boolean invalidStart = false;
                // Each loop pass consumes one char, and a low surrogate only counts once its high
                // surrogate is found. Trace for text "a😀" with the cursor at 3 and one code point:
                // index 2 is a low surrogate, index 1 is the high one and brings the count to 0,
                // so the start limit is 1.
                while (remainingCodePointsA != 0) {
                    // Running past the start is fine and stops at 0, unless it happens halfway
                    // through a surrogate pair. Asking for more code points than exist just
                    // clamps.
                    if (--cursorBackward < 0) {
                        if (trailingSurrogate) {
                            invalidStart = true;
                        } else {
                            cursorBackward = 0;
                        }
                        break;
                    }
                    char codeUnit = text.charAt(cursorBackward);
                    if (trailingSurrogate) {
                        if (!Character.isHighSurrogate(codeUnit)) {
                            invalidStart = true;
                            break;
                        }
                        --remainingCodePointsA;
                        trailingSurrogate = false;
                    } else if (Character.isSurrogate(codeUnit)) {
                        // A high surrogate met with no low surrogate after it is unpaired, which
                        // makes the start invalid.
                        if (Character.isHighSurrogate(codeUnit)) {
                            invalidStart = true;
                            break;
                        }
                        trailingSurrogate = true;
                    } else {
                        remainingCodePointsA--;
                    }
                }
                deleteStartLimit = invalidStart ? -1 : cursorBackward;
            }
            // walk forward by code points in the same way
            int remainingCodePointsB = Math.max(cursorAfterEnd, 0);
            int cursorForward = selectionEnd;
            length = text.length();
            if (cursorForward < 0 || length < cursorForward || remainingCodePointsB < 0) {
                deleteEndLimit = -1;
            } else {
                boolean leadingSurrogate = false;
                boolean invalidEnd = false;
                while (remainingCodePointsB != 0) {
                    // Reaching the end of the text is fine unless a high surrogate is still
                    // waiting for its low half.
                    if (cursorForward >= length) {
                        invalidEnd = leadingSurrogate;
                        break;
                    }
                    char codeUnit2 = text.charAt(cursorForward);
                    if (leadingSurrogate) {
                        if (!Character.isLowSurrogate(codeUnit2)) {
                            invalidEnd = true;
                            break;
                        }
                        --remainingCodePointsB;
                        leadingSurrogate = false;
                    } else if (Character.isSurrogate(codeUnit2)) {
                        // A low surrogate met first while walking forward has no high half, which
                        // makes the end invalid.
                        if (Character.isLowSurrogate(codeUnit2)) {
                            invalidEnd = true;
                            break;
                        }
                        leadingSurrogate = true;
                    } else {
                        remainingCodePointsB--;
                    }
                    cursorForward++;
                }
                deleteEndLimit = invalidEnd ? -1 : cursorForward;
            }
            // Either walk being invalid cancels the whole operation with no edit.
            if (deleteStartLimit == -1 || deleteEndLimit == -1) return false;
        } else {
            // The char-unit window is clamped to [0, length]. For example, cursor 5 with 10 before
            // and 3 after in an 6-char text gives [0, 6].
            deleteStartLimit = Math.max(selectionStart - cursorAfterStart, 0);
            deleteEndLimit = Math.min(selectionEnd + cursorAfterEnd, text.length());
        }
        // getSpans returns every EmojiSpan that overlaps the window, including spans that only
        // partly overlap it.
        EmojiSpan[] emojiSpans = (text.getSpans(deleteStartLimit, deleteEndLimit, EmojiSpan.class));
        if (emojiSpans == null || emojiSpans.length <= 0) return false;
        // The range grows to each span's full extent so that no emoji is cut in half. For example,
        // window [3, 4) with a span over [2, 6) becomes [2, 6).
        for (EmojiSpan span : emojiSpans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            deleteStartLimit = Math.min(spanStart, deleteStartLimit);
            deleteEndLimit = Math.max(spanEnd, deleteEndLimit);
        }
        deleteStartLimit = Math.max(deleteStartLimit, 0);
        deleteEndLimit = Math.min(deleteEndLimit, text.length());
        // The batch edit wraps the single delete so the input method sees it as one change.
        inputConnection.beginBatchEdit();
        text.delete(deleteStartLimit, deleteEndLimit);
        inputConnection.endBatchEdit();
        return true;
    }
    /**
     * Creates and stores a new cat with an age and points. Unless noAgedCats is set, it then
     * lowers the mood of the other cats. Returns the new cat.
     */
    public static Cat rollCatAge(Context context, CatStore store, Boolean noAgedCats) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the gameplayFeature1 toggle is read from these settings. It defaults to true, which
        // allows cats to leave.
        SharedPreferences prefs = context.getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE);
        Cat newCat = CatUtils.createCat(context);
        Random random = new Random();
        // nextInt(5) yields 0 to 4 and 0 is turned into 1, so ages run 1 to 4 with 1 twice as
        // likely as each other age (2 in 5).
        int ageDice = random.nextInt(5);
        if (ageDice == 0) ageDice  = 1;
        // The age is stored per cat under "catAge:" plus the cat's seed.
        store.preferences.edit().putInt("catAge:" + newCat.seed, ageDice).apply();
        int i;
        // The list is read before the new cat is added. The equality check in the loop still skips
        // the new cat if the list holds it.
        ArrayList<Cat> cats = store.getCats();
        int t = cats.size();
        // Seeding with the cat's seed makes the 0 to 149 points awarded below the same for the
        // same seed.
        Random seeded = new Random(newCat.seed);
        store.addCat(newCat);
        store.addPoints(seeded.nextInt(150));
        // noAgedCats is unboxed here, so null throws NullPointerException.
        if(noAgedCats == true) return newCat;
        // every other cat may lose a point of mood; at -3 it can leave
        while (t != 0) {
            // Walks the older cats from the last index down to 0.
            i=--t;
            if (Intrinsics.areEqual(newCat, cats.get(i))) continue;
            // Each older cat has an even chance (nextInt(10) below 5) of losing one mood point.
            if (!(new Random().nextInt(10) >= 5)) {
                Cat cat = cats.get(i);
                store.setMood(cat, store.getMood(cats.get(i)) - 1);
                // Mood at 1 or below marks the cat. At -3 or below, with gameplayFeature1 on, the
                // cat is also removed and the cat dialog is flagged. For example, mood 2 drops to
                // 1 and is marked, while mood -2 drops to -3 and leaves.
                if (store.getMood(cats.get(i)) <= 1) {
                    store.markCat((cats.get(i)).seed, true);
                }
                if (store.getMood(cats.get(i)) <= -3 && prefs.getBoolean("gameplayFeature1", true)) {
                    store.markCat((cats.get(i)).seed, true);
                    store.removeCat(cat);
                    store.preferences.edit().putBoolean("catDialogEnabled", true).apply();
                }
            }
        }
        return newCat;
    }
    /**
     * Posts one notification for the cat and writes tag into NekoWorker.tag first. API 28 and up
     * uses a MessagingStyle, 26 and 27 a plain channel notification, and 25 and below a builder
     * filled in from a Notification object. All three post with the same tag string and id 1, so
     * each new cat replaces the previous notification.
     */
    public static void showCatNotification(Context context, Cat cat, String tag) {
        NekoWorker.tag = tag;
        Notification.Builder notification;
        int notificationId = 1;
        android.app.NotificationManager notificationManager = ContextCompat.getSystemService(context, android.app.NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 28) {
            Intrinsics.checkNotNull(cat);
            Bundle extras = new Bundle();
            extras.putString("android.substName", context.getString(R.string.app_name));
            Icon avatar = cat.createNotificationIcon(context);
            // A tap opens a fresh task.
            Intent badgeIntent = new Intent(Intent.ACTION_MAIN).setClass(context, NekoGeneralActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intrinsics.checkNotNullExpressionValue(badgeIntent, "addFlags(...)");
            // Also publishes a dynamic launcher shortcut labelled with the cat's name that starts
            // the same intent.
            ShortcutHelper.addDynamicShortcuts(context.getSystemService(ShortcutManager.class), java.util.Collections.singletonList((ShortcutHelper.createShortcutBuilder(context).setActivity(badgeIntent.getComponent()).setIntent(badgeIntent).setShortLabel(cat.name).setIcon(cat.createShortcutIcon(context)).build())));
            PendingIntent badgePendingIntent;
            // Apps targeting API 31 and up must state mutability.
            badgePendingIntent = PendingIntent.getActivity(context, 0, badgeIntent, PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder styledBuilder = new Notification.Builder(context, ChannelFactory.CHANNEL_ID).setSmallIcon(Icon.createWithResource(context, R.drawable.ic_akata)).setLargeIcon(avatar).setColor(cat.color).setContentTitle(NekoWorker.tag).setShowWhen(true).setCategory(Notification.CATEGORY_STATUS).setContentText(cat.name).setContentIntent(badgePendingIntent).setAutoCancel(true);
            // Here the title is the tag alone and the message is tag plus cat suffix. The cat
            // appears as the conversation person.
            notification = styledBuilder.setStyle(new Notification.MessagingStyle(cat.toPerson(context)).addMessage(NekoWorker.tag + cat.suffix, System.currentTimeMillis(), cat.toPerson(context)).setConversationTitle(cat.name)).addExtras(extras);
            Intrinsics.checkNotNullExpressionValue(notification, "addExtras(...)");
            // Without a NotificationManager nothing is posted, although the shortcut above has
            // already been added.
            if (notificationManager == null) return;
            notificationManager.notify("ru.seldevia.neko11:allcats", notificationId, notification.build());
        } else if (Build.VERSION.SDK_INT >= 26) {
            Intrinsics.checkNotNull(cat);
            Bundle extras = new Bundle();
            extras.putString("android.substName", context.getString(R.string.app_name));
            Icon avatar = cat.createNotificationIcon(context);
            Intent legacyBadgeIntent = new Intent(Intent.ACTION_MAIN).setClass(context, NekoGeneralActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intrinsics.checkNotNullExpressionValue(legacyBadgeIntent, "addFlags(...)");
            ShortcutHelper.addDynamicShortcuts(context.getSystemService(ShortcutManager.class), java.util.Collections.singletonList((ShortcutHelper.createShortcutBuilder(context).setActivity(legacyBadgeIntent.getComponent()).setIntent(legacyBadgeIntent).setShortLabel(cat.name).setIcon(cat.createShortcutIcon(context)).build())));
            PendingIntent legacyBadgePendingIntent;
            legacyBadgePendingIntent = PendingIntent.getActivity(context, 0, legacyBadgeIntent, PendingIntent.FLAG_IMMUTABLE);
            notification = new Notification.Builder(context, ChannelFactory.CHANNEL_ID).setSmallIcon(Icon.createWithResource(context, R.drawable.ic_akata)).setLargeIcon(avatar).setColor(cat.color).setContentTitle(NekoWorker.tag + cat.suffix).setShowWhen(true).setCategory(Notification.CATEGORY_STATUS).setContentText(cat.name).setContentIntent(legacyBadgePendingIntent).setAutoCancel(true).addExtras(extras);
            Intrinsics.checkNotNullExpressionValue(notification, "addExtras(...)");
            if (notificationManager == null) return;
            notificationManager.notify("ru.seldevia.neko11:allcats", notificationId, notification.build());
        } else if (Build.VERSION.SDK_INT <= 25) {
            Intrinsics.checkNotNull(cat);
            new Bundle().putString("android.substName", context.getString(R.string.not_supported));
            // This path adds no shortcut and starts the activity with FLAG_ACTIVITY_NEW_TASK only.
            Intent legacyBadgeIntent = new Intent(Intent.ACTION_MAIN).setClass(context, NekoGeneralActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intrinsics.checkNotNullExpressionValue(legacyBadgeIntent, "addFlags(...)");
            ArrayList<String> people = new ArrayList<>();
            ArrayList<Object> actions = new ArrayList<>();
            ArrayList<Object> wearActions = new ArrayList<>();
            ArrayList<Object> carActions = new ArrayList<>();
            CharSequence contentTitle = null;
            Notification legacyNotification = new Notification();
            legacyNotification.when = System.currentTimeMillis();
            legacyNotification.audioStreamType = Notification.STREAM_DEFAULT;
            legacyNotification.icon = R.drawable.ic_akata;
            CharSequence contentTextCompat = NekoWorker.tag + cat.suffix;
            CharSequence title = contentTextCompat;
            // Title and text are cut to at most 5120 chars. A 6000-char title keeps only its first
            // 5120.
            if (title != null && contentTextCompat.length() > 5120) {
                title = contentTextCompat.subSequence(0, 5120);
            }
            CharSequence contentText = cat.name;
            CharSequence body = contentText;
            if (body != null && contentText.length() > 5120) {
                body = contentText.subSequence(0, 5120);
            }
            PendingIntent contentIntentCompat = PendingIntent.getActivity(context, 0, legacyBadgeIntent, PendingIntent.FLAG_IMMUTABLE);
            // The builder below reads it back through setAutoCancel.
            legacyNotification.flags = legacyNotification.flags | Notification.FLAG_AUTO_CANCEL;
            // Cat.vibrationPattern is copied into the builder through setVibrate below.
            legacyNotification.vibrate = Cat.vibrationPattern;
            if (notificationManager != null) {
                ArrayList<String> allPeople = new ArrayList<>(people);
                Bundle allExtras = new Bundle();
                Notification.Builder legacyBuilder;
                if (Build.VERSION.SDK_INT >= 26) {
                    legacyBuilder = new Notification.Builder(context, ChannelFactory.CHANNEL_ID);
                } else legacyBuilder = new Notification.Builder(context);
                // Only auto-cancel is set, so ongoing, only-alert-once and high-priority come out
                // false.
                legacyBuilder.setWhen(legacyNotification.when).setSmallIcon(legacyNotification.icon, legacyNotification.iconLevel).setContent(legacyNotification.contentView).setTicker(legacyNotification.tickerText, null).setVibrate(legacyNotification.vibrate).setLights(legacyNotification.ledARGB, legacyNotification.ledOnMS, legacyNotification.ledOffMS).setOngoing((legacyNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((legacyNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((legacyNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(legacyNotification.defaults).setContentTitle(title).setContentText(body).setContentInfo(contentTitle).setContentIntent(contentIntentCompat).setDeleteIntent(legacyNotification.deleteIntent).setFullScreenIntent(null, (legacyNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setNumber(0).setProgress(0, 0, false);
                // The Bitmap overload is used below API 23 and the Icon overload from 23 up; both
                // are given null here.
                if (Build.VERSION.SDK_INT < 23) legacyBuilder.setLargeIcon((Bitmap) null);  else {
                    legacyBuilder.setLargeIcon((Icon) null);
                }
                legacyBuilder.setSubText(null).setUsesChronometer(false).setPriority(0);
                for (Iterator<Object> legacyIterator = actions.iterator(); legacyIterator.hasNext(); ) {
                    CastHelper.failCast(legacyIterator.next());
                    throw null;
                }
                legacyBuilder.setShowWhen(true);
                legacyBuilder.setLocalOnly(false);
                legacyBuilder.setGroup(null);
                legacyBuilder.setSortKey(null);
                legacyBuilder.setGroupSummary(false);
                legacyBuilder.setCategory(null);
                legacyBuilder.setColor(0);
                legacyBuilder.setVisibility(0);
                legacyBuilder.setPublicVersion(null);
                legacyBuilder.setSound(legacyNotification.sound, legacyNotification.audioAttributes);
                if (Build.VERSION.SDK_INT < 28) {
                    ArrayList<Object> extractedWearActions = new ArrayList<>(wearActions.size());
                    for (Iterator<Object> apiIterator = wearActions.iterator(); apiIterator.hasNext(); ) {
                        CastHelper.failCast(apiIterator.next());
                        throw null;
                    }
                    int extractedActionsCount = extractedWearActions.size();
                    int totalPeopleCount = allPeople.size();
                    // The ArraySet drops duplicates before the merged names go back into a list.
                    ArraySet mergedSet = new ArraySet(extractedActionsCount + totalPeopleCount);
                    mergedSet.addAll(extractedWearActions);
                    mergedSet.addAll(allPeople);
                    allPeople = new ArrayList<>(mergedSet);
                }
                // Each remaining name is added to the notification as a person.
                if (!allPeople.isEmpty()) {
                    for (Iterator<String> normalizedIterator = allPeople.iterator(); normalizedIterator.hasNext(); ) {
                        String normalizedName = normalizedIterator.next();
                        legacyBuilder.addPerson(normalizedName);
                    }
                }
                Bundle carExtenderBundle = null;
                if (carActions.size() > 0) {
                    Bundle extractedCarExtender = new Bundle();
                    Bundle existingCarExtensions = extractedCarExtender.getBundle("android.car.EXTENSIONS");
                    if (existingCarExtensions == null) existingCarExtensions = new Bundle();
                    Bundle updatedCarExtensions = new Bundle(existingCarExtensions);
                    Bundle filteredCarActions = new Bundle();
                    if (carActions.size() > 0) {
                        Integer.toString(0);
                        CastHelper.failCast(carActions.get(0));
                        new Bundle();
                        throw null;
                    }
                    existingCarExtensions.putBundle("invisible_actions", filteredCarActions);
                    updatedCarExtensions.putBundle("invisible_actions", filteredCarActions);
                    extractedCarExtender.putBundle("android.car.EXTENSIONS", existingCarExtensions);
                    allExtras.putBundle("android.car.EXTENSIONS", updatedCarExtensions);
                    carExtenderBundle = extractedCarExtender;
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    legacyBuilder.setExtras(carExtenderBundle);
                    legacyBuilder.setRemoteInputHistory((CharSequence[]) null);
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    legacyBuilder.setBadgeIconType(0);
                    legacyBuilder.setSettingsText(null);
                    legacyBuilder.setShortcutId(null);
                    legacyBuilder.setTimeoutAfter(0L);
                    legacyBuilder.setGroupAlertBehavior(0);
                    if (!TextUtils.isEmpty(ChannelFactory.CHANNEL_ID)) legacyBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    for (Iterator<Object> wearIterator = wearActions.iterator(); wearIterator.hasNext(); ) {
                        CastHelper.failCast(wearIterator.next());
                        throw null;
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    legacyBuilder.setAllowSystemGeneratedContextualActions(true);
                    legacyBuilder.setBubbleMetadata(null);
                }
                if (Build.VERSION.SDK_INT < 26 && Build.VERSION.SDK_INT < 24) {
                    legacyBuilder.setExtras(allExtras);
                }
                // Posts under the same tag and id as the other branches, so it replaces any
                // earlier cat notification.
                notificationManager.notify("ru.seldevia.neko11:allcats", notificationId, legacyBuilder.build());
            }
        }
    }
    /**
     * Queues one NekoWorker run with a randomised delay and sets NekoWorker.active. intervalMillis
     * must not be 0, or the division below throws ArithmeticException.
     */
    public static void scheduleCatWorker(Context ctx, int multiplier) {
        long baseIntervalMillis = NekoWorker.intervalMillis;
        long scaledInterval = baseIntervalMillis * multiplier;
        // spread the delay randomly by about a quarter either way
        float jitterFactor = 0.251f;
        // The jitter is plus or minus 25.1% of the scaled interval, drawn uniformly with
        // Math.random.
        long randomParam = (long)(scaledInterval * jitterFactor);
        long randomOffset = (long) (Math.random() * (long)(2 * randomParam)) - randomParam;
        long targetIntervalMillis = scaledInterval + randomOffset;
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(NekoWorker.class);
        // The "FOODWORK" tag lets this work be looked up or cancelled by tag through WorkManager.
        requestBuilder.addTag("FOODWORK");
        // Dividing by the base interval cancels it out, so the delay is about multiplier minutes,
        // truncated to whole minutes. For example, multiplier 4 gives 2.996 to just under 5.004
        // base units, which is 2 to 5 minutes.
        requestBuilder.setInitialDelay(targetIntervalMillis / baseIntervalMillis, TimeUnit.MINUTES);
        OneTimeWorkRequest workRequest = requestBuilder.build();
        Intrinsics.checkNotNull(ctx);
        WorkManager.getInstance(ctx).enqueue(workRequest);
        NekoWorker.active = true;
    }
    /**
     * Shows a dialog with the error icon, the error title and the exception text formatted into
     * error_provided. Both arguments must be non-null. The OK button has no listener and only
     * dismisses.
     */
    public static void showErrorDialog(Context context, String exception) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exception, "exception");
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        AlertParams params = builder.params;
        String errorText = context.getString(R.string.error_provided, exception);
        params.iconId = R.drawable.error;
        builder.setTitle(R.string.error);
        params.message = errorText;
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration rule) {
        // The framework open helper is package-private in the library; its public factory builds
        // it from the same context, name, callback and no-backup flag.
        return new FrameworkSQLiteOpenHelperFactory().create(rule);
    }

    /**
     * Returns 1 for every fraction and height, so the scale never changes.
     */
    public float getScale(float fraction, float height) {
        return 1.0f;
    }

    public boolean isFeatured() {
        return this instanceof IntersectingEdge;
    }

    /**
     * Adds a line whose end point has the first argument as its x coordinate and 0 as its y
     * coordinate. height and progress are not used.
     */
    public void appendLine(float y, float height, float progress, ShapePath shapePath) {
        shapePath.lineTo(y, 0f);
    }

    /**
     * Closing a menu needs no action here.
     */
    @Override
    public void onCloseMenu(MenuBuilder item, boolean z) {
    }

    /**
     * Returns false, so submenu opening is left to other handlers.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder item) {
        return false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding stateList) {
        // The system bottom inset is added to the stored bottom padding. The top padding is passed
        // through as it is.
        int bottom = stateList.bottom;
        stateList.bottom = bottom + insets.getSystemWindowInsetBottom();
        int layoutDirection = view.getLayoutDirection();
        boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        int insetLeft = insets.getSystemWindowInsetLeft();
        int insetRight = insets.getSystemWindowInsetRight();
        // In RTL the right inset goes to start. With left 10 and right
        // 20, LTR adds 10 to start and 20 to end, and RTL adds 20 and 10. The sums are written
        // back into stateList.
        int leftFinal = stateList.start += (isRtl ? insetRight : insetLeft);
        int rightFinal = stateList.end += (isRtl ? insetLeft : insetRight);
        int bottomFinal = stateList.bottom;
        view.setPaddingRelative(leftFinal, stateList.top, rightFinal, bottomFinal);
        return insets;
    }

    /**
     * Outside mode 20, every diagnostic logs the same message whatever its code and data.
     */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        switch (mode) {
            case 20:
                break;
            default:
                String tag = "ProfileInstaller";
                String message = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
                Log.d(tag, message);
                break;
        }
    }

    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Without GET_SIGNATURES, signatures is not filled in.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Maps ProfileInstaller result codes to names for logging. Code 9 and unknown codes log an
     * empty message. Outside mode 20, codes 6 to 8 log as errors with throwable cast to Throwable,
     * so it must be a Throwable or null. All other codes log at debug level.
     */
    @Override
    public void onResultReceived(int resultCode, Object throwable) {
        switch (mode) {
            case 20:
                break;
            default:
                String tag = "ProfileInstaller";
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
                    Throwable error = (Throwable)throwable;
                    Log.e(tag, message, error);
                } else {
                    Log.d(tag, message);
                }
                break;
        }
    }

    /**
     * Returns false for every spannable, so no span is consumed.
     */
    public boolean consumeSpan(Spannable spannable) {
        return false;
    }

    /**
     * Stores the new elevation and both card flags on the card's RoundedCardDrawable, then sets
     * the delegate's shadow padding. cardDelegate.background must be a RoundedCardDrawable or the
     * cast throws.
     */
    public void setMaxElevation(CardDelegate cardDelegate, float maxElevation) {
        RoundedCardDrawable rounded = (RoundedCardDrawable) cardDelegate.background;
        CardView cardView = cardDelegate.cardView;
        boolean usePadding = cardView.getUseCompatPadding();
        boolean useCorners = cardView.getPreventCornerOverlap();
        // The drawable is rebuilt and invalidated only when the elevation or one of the two flags
        // changed.
        if (maxElevation != rounded.padding || rounded.insetForPadding != usePadding || rounded.insetForRadius != useCorners) {
            rounded.padding = maxElevation;
            rounded.insetForPadding = usePadding;
            rounded.insetForRadius = useCorners;
            rounded.updateBounds(null);
            rounded.invalidateSelf();
        }
        // With compat padding off the padding is zeroed. With it on, each side is the
        // ShadowPadding value rounded up, so 2.3 becomes 3.
        if (!cardView.getUseCompatPadding()) {
            cardDelegate.setShadowPadding(0, 0, 0, 0);
        } else {
            // The drawable's values are read again after the update, so the padding uses the new
            // elevation.
            rounded = (RoundedCardDrawable) cardDelegate.background;
            float shadowSize = rounded.padding;
            float cornerRadius = rounded.radius;
            int horizontal = (int)Math.ceil(ShadowPadding.horizontal(shadowSize, cornerRadius, cardView.getPreventCornerOverlap()));
            int vertical = (int)Math.ceil(ShadowPadding.vertical(shadowSize, cornerRadius, cardView.getPreventCornerOverlap()));
            cardDelegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    /**
     * value must be a ValueEntry or the cast throws ClassCastException.
     */
    public int getCount(Object value) {
        ValueEntry entry = (ValueEntry)value;
        return entry.count;
    }

    /**
     * Same cast rule as getCount; returns the entry's flagged state.
     */
    public boolean isFlagged(Object value) {
        ValueEntry entry = (ValueEntry)value;
        return entry.flagged;
    }
}
