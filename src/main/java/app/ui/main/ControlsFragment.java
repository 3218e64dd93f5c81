/*
 * Wires the four buttons of the controls layout to one click handler that branches on the view id.
 * Each click opens a CatStore on the application context and then either writes food or water
 * state to it or enqueues one-time WorkManager work.
 */
package app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.neko.notify.NekoUtils;
import cats.CatStore;
import food.FoodSettings;

import ru.seldevia.neko11.R;
import ru.seldevia.neko11.workers.NekoToiletWorker;
import ru.seldevia.neko11.workers.NekoToyWorker;

/**
 * Page 1: the buttons that call cats. Food puts out a bowl and schedules a cat, water fills the
 * water bowl, the toy and a clean toilet bring an owned cat by.
 */
public final class ControlsFragment extends Fragment implements View.OnClickListener {
    /**
     * Minutes a cat takes to come to the food, give or take a quarter.
     */
    public static final int foodDelay = 4;

    public ControlsFragment() {
        // Passing the layout id lets Fragment inflate R.layout.controls itself, so onViewCreated
        // can find the four buttons.
        super(R.layout.controls);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.food_button).setOnClickListener(this);
        view.findViewById(R.id.water_button).setOnClickListener(this);
        view.findViewById(R.id.toy_button).setOnClickListener(this);
        view.findViewById(R.id.toilet_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The application context outlives the fragment, so neither the store nor the scheduled
        // work holds on to the activity.
        Context context = view.getContext().getApplicationContext();
        CatStore store = new CatStore(context);
        int id = view.getId();
        if (id == R.id.food_button) {
            store.setFoodState(1);
            NekoUtils.scheduleCatWorker(context, foodDelay);
        } else if (id == R.id.water_button) {
            store.setWater(FoodSettings.WATER_FULL);
        } else if (id == R.id.toy_button) {
            WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(NekoToyWorker.class).build());
        } else {
            WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(NekoToiletWorker.class).addTag("TOILETWORK").build());
        }
    }
}
