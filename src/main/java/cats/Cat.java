/*
 * Models a cat whose colour, default name and suffix come from a Random seeded with its seed, and
 * draws it as a bitmap for icons and a Person. CatStore builds cats from stored names and sets hat
 * and suit afterwards, which toBitmap reads when outfit is non-zero.
 */
package cats;

import android.app.Person;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Icon;

import java.util.Random;

/**
 * A cat: its seed decides its colour, name and suffix; hat and suit are what it wears (0 none).
 */
public final class Cat {
    /**
     * Vibration timings in milliseconds: wait 0, vibrate 150, pause 100, vibrate 150.
     */
    public static final long[] vibrationPattern = {0, 150, 100, 150};
    public static final Random random = new Random();
    /**
     * Colour of hat or suit n, n from 1 to 11; entry 0 stands for none.
     */
    public static final int[] outfitColors = {Color.TRANSPARENT, Color.RED, Color.BLUE, Color.GREEN,
            Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.BLACK, Color.WHITE, Color.GRAY,
            0xFFFF9800, 0xFF795548};
    private static final String[] SUFFIXES = {"!", " =^.^=", " :3", " ~"};

    public final long seed;
    public final String name;
    public final int color;
    public final String suffix;
    public int hat;
    public int suit;

    public Cat(long seed, String name) {
        this.seed = seed;
        // Draws happen in a fixed order: hue, saturation, value, then the name number only when
        // name is null, then the suffix; so one seed can pick a different suffix with and without
        // a stored name.
        Random seeded = new Random(seed);
        // Hue falls in [0, 360), saturation in [0.4, 1) and brightness in [0.5, 1).
        this.color = Color.HSVToColor(new float[]{seeded.nextFloat() * 360f, 0.4f + seeded.nextFloat() * 0.6f,
                0.5f + seeded.nextFloat() * 0.5f});
        // nextInt(9999) gives 0 to 9998, so default names run from Cat #1 to Cat #9999.
        this.name = name != null ? name : "Cat #" + (1 + seeded.nextInt(9999));
        this.suffix = SUFFIXES[seeded.nextInt(SUFFIXES.length)];
    }

    /**
     * A head with two ears in the cat's colour; when outfit is not 0, its suit as a band below the
     * head and its hat as a block on top.
     */
    public Bitmap toBitmap(int width, int height, int outfit) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float w = width, h = height;
        // For 96 by 96 the head is centred at (48, 52.8) with radius 33.6.
        canvas.drawCircle(w / 2, h * 0.55f, Math.min(w, h) * 0.35f, paint);
        Path ears = new Path();
        ears.moveTo(w * 0.18f, h * 0.45f);
        ears.lineTo(w * 0.25f, h * 0.1f);
        ears.lineTo(w * 0.45f, h * 0.25f);
        ears.moveTo(w * 0.82f, h * 0.45f);
        ears.lineTo(w * 0.75f, h * 0.1f);
        ears.lineTo(w * 0.55f, h * 0.25f);
        // Paint's default fill style closes each ear's open path into a filled triangle.
        canvas.drawPath(ears, paint);
        // The index checks skip values outside 1 to 11, so an unknown hat or suit draws nothing
        // instead of throwing.
        if (outfit != 0 && suit > 0 && suit < outfitColors.length) {
            paint.setColor(outfitColors[suit]);
            canvas.drawRect(w * 0.2f, h * 0.8f, w * 0.8f, h, paint);
        }
        if (outfit != 0 && hat > 0 && hat < outfitColors.length) {
            paint.setColor(outfitColors[hat]);
            canvas.drawRect(w * 0.3f, 0, w * 0.7f, h * 0.22f, paint);
        }
        return bitmap;
    }

    public Icon createNotificationIcon(Context context) {
        // 96 by 96 pixels with the outfit drawn.
        return Icon.createWithBitmap(toBitmap(96, 96, 1));
    }

    public Icon createShortcutIcon(Context context) {
        return Icon.createWithBitmap(toBitmap(96, 96, 1));
    }

    public Person toPerson(Context context) {
        // The key uses the same "cat:" plus seed form as the store's name entry.
        return new Person.Builder().setName(name).setKey("cat:" + seed).setIcon(createNotificationIcon(context)).build();
    }
}
