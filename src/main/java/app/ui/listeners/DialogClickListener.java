/*
 * Reacts to dialog buttons on three screens, chosen by kind. Kind 0 runs a paid scratch game that
 * takes 300 coins and pays out one of seven outcomes into the activity's CatStore. Kind 1 adopts a
 * new cat for 150 coins, and both kinds report the result in a follow-up alert. Any other kind
 * belongs to the about activity: it checks that the storage permission for the running Android
 * version is held and then starts BackupCoroutine on the IO dispatcher, or else requests the
 * permission and stops. The owner is cast to the activity type its kind expects.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Random;

import dialog.AlertDialogBuilder;
import util.CatUtils;
import cats.Cat;
import cats.CatStore;
import alert.AlertParams;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.neko.notify.NekoUtils;
import ru.seldevia.neko11.R;
import ru.seldevia.neko11.ui.activities.NekoAboutActivity;
import ru.seldevia.neko11.ui.activities.NekoAchievementsActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: 0 is the scratcher, 1 is adoption, and anything else is the
     * backup.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public DialogClickListener(AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {

            case 0: {

                // catStore is read from the activity and asserted non-null, so it must be set
                // before this dialog can be clicked.
                NekoAchievementsActivity achievements = (NekoAchievementsActivity) activity;
                Intrinsics.checkNotNullParameter(achievements, "this$0");

                CatStore catStore = achievements.catStore;
                Intrinsics.checkNotNull(catStore);

                // Scratching costs 300 coins and gives a random prize
                int coins = catStore.getCoins();
                // With fewer than 300 coins nothing is spent and only a notice is shown; exactly
                // 300 coins is enough.
                if (coins < 300) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(achievements);
                    builder.setTitle(R.string.catnip_scratcher);
                    builder.setMessage(R.string.not_enough_coins);
                    builder.params.iconId = R.drawable.ic_coin;
                    builder.setNegativeButton(android.R.string.ok, null);
                    builder.show();
                    return;
                }

                // Coins are taken before the roll so that outcome 0 can refund them; for example,
                // 310 coins drop to 10 and return to 310 on a miss, a net of zero.
                catStore.spendCoins(300);
                Random random = new Random();
                String prize;
                // nextInt(7) yields 0 to 6, each equally likely. The default arm catches 0, so
                // each outcome, the refund included, has a one in seven chance.
                switch (random.nextInt(7)) {
                    default: {
                        prize = achievements.getString(R.string.nothing);
                        catStore.addCoins(300);
                        break;
                    }
                    case 1: {
                        // This outcome gives 0 to 499 coins and 1 to 3 food; a roll of 0 coins
                        // still counts as this prize.
                        int coinsWon = random.nextInt(500);
                        int food = random.nextInt(3) + 1;
                        catStore.addCoins(coinsWon);
                        catStore.addFood(food);
                        prize = achievements.getString(R.string.coins_and_nibbles, coinsWon, food);
                        break;
                    }
                    case 2: {
                        // This outcome gives 0 to 299 coins plus 1 or 2 toys.
                        int coinsWon = random.nextInt(300);
                        int toys = random.nextInt(2) + 1;
                        catStore.addCoins(coinsWon);
                        catStore.addToys(toys);
                        prize = achievements.getString(R.string.coins_and_toys, coinsWon, toys);
                        break;
                    }
                    case 3: {
                        // lastCat is 0 to 2, and the loop runs until index equals it, so it adds
                        // lastCat + 1 cats. A roll of 2 adds three cats, which matches the count
                        // shown in the message.
                        int lastCat = random.nextInt(3);
                        int toys = random.nextInt(3) + 1;
                        if (lastCat >= 0) {
                            int index = 0;
                            while (true) {
                                Cat cat = NekoUtils.rollCatAge(achievements, catStore, Boolean.TRUE);
                                catStore.addCat(cat);
                                if (index == lastCat) break;
                                index++;
                            }
                        }
                        catStore.addToys(toys);
                        prize = achievements.getString(R.string.cats_and_toys, lastCat + 1, toys);
                        break;
                    }
                    case 4: {
                        Cat cat = NekoUtils.rollCatAge(achievements, catStore, Boolean.TRUE);
                        catStore.addCat(cat);
                        // This outcome gives one cat and 1 to 5 food.
                        int food = random.nextInt(5) + 1;
                        catStore.addFood(food);
                        prize = achievements.getString(R.string.cat_and_nibbles, food);
                        break;
                    }
                    case 5: {
                        Cat cat = NekoUtils.rollCatAge(achievements, catStore, Boolean.TRUE);
                        catStore.addCat(cat);
                        // The largest prize: one cat, 0 to 876 coins, 1 to 5 food and 1 to 4 toys.
                        int coinsWon = random.nextInt(877);
                        int food = random.nextInt(5) + 1;
                        int toys = random.nextInt(4) + 1;
                        catStore.addCoins(coinsWon);
                        catStore.addFood(food);
                        catStore.addToys(toys);
                        prize = achievements.getString(R.string.something_big, coinsWon, food, toys);
                        break;
                    }
                    case 6: {
                        Cat cat = NekoUtils.rollCatAge(achievements, catStore, Boolean.TRUE);
                        catStore.addCat(cat);
                        prize = achievements.getString(R.string.cat);
                        break;
                    }
                }

                // Every outcome, the refund included, ends in this same alert, with the prize text
                // as its message.
                AlertDialogBuilder builder = new AlertDialogBuilder(achievements);
                builder.setTitle(R.string.catnip_scratcher);
                AlertParams params = builder.params;
                params.message = prize;
                params.iconId = R.drawable.ic_coin;
                builder.setNegativeButton(android.R.string.ok, null);
                builder.show();
                return;
            }
            case 1: {

                NekoAchievementsActivity achievements = (NekoAchievementsActivity) activity;
                Intrinsics.checkNotNullParameter(achievements, "this$0");

                CatStore catStore = achievements.catStore;
                Intrinsics.checkNotNull(catStore);

                // Adopting a cat costs 150 coins
                int coins = catStore.getCoins();
                // The message and the coin icon are chosen from the balance before any purchase;
                // with enough coins, the icon is replaced below by the adopted cat's picture.
                String string = coins < 150 ? achievements.getString(R.string.not_enough_coins) : achievements.getString(R.string.adopted);
                Drawable drawable = coins < 150 ? ContextCompat.getDrawable(achievements, R.drawable.ic_coin) : null;

                // At least 150 coins buys one cat; the cat is stored first and the coins are spent
                // after.
                if (coins >= 150) {
                    Cat cat = CatUtils.createCat(achievements);
                    catStore.addCat(cat);
                    catStore.spendCoins(150);
                    // The new cat is drawn as a 24 by 24 bitmap to serve as the alert icon.
                    drawable = new BitmapDrawable(achievements.getResources(), cat.toBitmap(24, 24, 0));
                }

                AlertDialogBuilder builder = new AlertDialogBuilder(achievements);
                builder.setTitle(R.string.catnip_scratcher);
                AlertParams params = builder.params;
                params.message = string;
                params.icon = drawable;
                builder.setNegativeButton(android.R.string.ok, null);
                builder.show();
                return;
            }
            default: {

                NekoAboutActivity about = (NekoAboutActivity) activity;
                Intrinsics.checkNotNullParameter(about, "this$0");

                int sdkInt = Build.VERSION.SDK_INT;
                // On API 30 and up the check is for MANAGE_EXTERNAL_STORAGE. Without it, the
                // request is raised with request code 1 and this click ends without a backup.
                if (sdkInt >= 30) {
                    if (ActivityCompat.checkSelfPermission(about, Manifest.permission.MANAGE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(about, new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, 1);
                        return;
                    }
                    // The coroutine gets a fresh scope on the IO dispatcher, so the backup runs
                    // off the main thread and is not bound to the activity's lifecycle.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new BackupCoroutine(about, about, null));
                    return;
                }

                // API 23 to 29 grant write access at runtime. BackupCoroutine is reached
                // only once that access is held.
                if (sdkInt >= 23) {
                    if (ActivityCompat.checkSelfPermission(about, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(about, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    }

                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new BackupCoroutine(about, about, null));
                    return;
                }

                // Below API 23 the request is made without checking the current grant, and no
                // backup is started from here.
                ActivityCompat.requestPermissions(about, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
    }
}
