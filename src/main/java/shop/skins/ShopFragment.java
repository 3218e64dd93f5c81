/*
 * Handles the shop page's lifecycle. onCreate prepares the store, the settings and the preview
 * size; onCreateView exposes the content container; onViewCreated starts the background load whose
 * rows arrive later through ViewTask. contentView is shared with FragmentCallback and ViewTask,
 * and it is null between onDestroyView and the next onCreateView.
 */
package shop.skins;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import cats.CatStore;

import ru.seldevia.neko11.R;

/**
 * Page 0: the player's cats as a list (filled by SkinsInitializer, UiTask 7, SkinsLoader and
 * ViewTask); a tapped cat's wardrobe (FragmentCallback) replaces the list in contentView.
 */
public final class ShopFragment extends Fragment {
   /**
    * Each array has twelve entries, one per item that FragmentCallback builds, and index 0 costs
    * 0.
    */
   public static int[] hatPrices = {0, 10, 20, 30, 40, 50, 75, 100, 150, 200, 300, 500};
   public static int[] suitPrices = {0, 15, 25, 35, 50, 60, 80, 120, 160, 220, 320, 600};
   /** Side of the square cat preview in px, the 160dp of the preview in R.layout.shop_wardrobe. */
   public static int previewSize;
   public FragmentCallback callback;
   public SharedPreferences preferences;
   public CatStore catStore;
   /**
    * ViewTask draws exactly this many rows, so the loaded list must hold at least skinCount cats.
    */
   public int skinCount;
   public ViewGroup contentView;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      catStore = new CatStore(requireContext());
      preferences = requireContext().getSharedPreferences("SettingsPrefs", Context.MODE_PRIVATE);
      // This is a static field recomputed on each onCreate. For example, density 2.75 gives 160 ×
      // 2.75 = 440 px.
      previewSize = (int) (160 * getResources().getDisplayMetrics().density);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.shop_fragment, container, false);
      contentView = root.findViewById(R.id.shop_content);
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // The load starts only once the view exists, because its rows are added to contentView.
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT, new SkinsInitializer(this, null));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      contentView = null;
   }
}
