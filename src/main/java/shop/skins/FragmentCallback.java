/*
 * Turns the shop's cat list into one cat's wardrobe inside the fragment's content container. The
 * cat comes from the tag of the clicked row, which ViewTask set when it built the rows, and the
 * fragment's store supplies the outfit and the coins. Each of the two lists gets a ShopAdapter
 * over twelve generated items, and both adapters are handed the same preview and coins views.
 */
package shop.skins;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import cats.Cat;
import cats.CatStore;

import items.ShopItem;

import java.util.ArrayList;

import ru.seldevia.neko11.R;

/**
 * Click on a cat row of the shop list (the row's tag is its Cat): replaces the list by that cat's
 * wardrobe, its preview, the coins line and the hats (ShopAdapter mode 0) and suits (mode 1) lists.
 */
public final class FragmentCallback implements View.OnClickListener {
   /**
    * One instance serves every row; each click reads the store, the content view and the context
    * from this fragment.
    */
   public final ShopFragment fragment;

   public FragmentCallback(ShopFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View row) {
      ShopFragment fragment = this.fragment;
      Context context = fragment.requireContext();
      CatStore store = fragment.catStore;
      Cat cat = (Cat) row.getTag();
      ViewGroup content = fragment.contentView;
      // The rows are removed first, so the wardrobe takes their place and is not added below them.
      content.removeAllViews();
      // With attachToRoot true, the layout is added to content and content itself is returned, so
      // the lookups below search the whole container.
      View wardrobe = LayoutInflater.from(context).inflate(R.layout.shop_wardrobe, content, true);
      ImageView preview = wardrobe.findViewById(R.id.shop_preview);
      preview.setImageBitmap(cat.toBitmap(ShopFragment.previewSize, ShopFragment.previewSize, store.getOutfit()));
      MaterialTextView coins = wardrobe.findViewById(R.id.shop_coins);
      coins.setText(context.getString(R.string.coins_count, store.getCoins()));
      showItems(wardrobe.findViewById(R.id.shop_hats), new ShopAdapter(items(context, R.string.shop_hat, false), context, cat, preview, coins, 0));
      showItems(wardrobe.findViewById(R.id.shop_suits), new ShopAdapter(items(context, R.string.shop_suit, true), context, cat, preview, coins, 1));
   }

   /**
    * Every list here is freshly inflated on each click, so it gets exactly one decoration.
    */
   private static void showItems(RecyclerView list, ShopAdapter adapter) {
      list.setLayoutManager(new LinearLayoutManager(list.getContext()));
      list.addItemDecoration(new GridSpacingDecoration());
      list.setAdapter(adapter);
   }

   /**
    * Item 0 is "none"; item n is a plain shape in Cat.outfitColors[n], a block for a hat, a round
    * one for a suit.
    */
   private static ArrayList items(Context context, int nameId, boolean round) {
      // Builds exactly twelve items, so Cat.outfitColors needs at least twelve entries. For
      // example, n = 3 formats nameId with 3 and takes colour 3.
      ArrayList items = new ArrayList();
      for (int n = 0; n < 12; n++) {
         GradientDrawable icon = new GradientDrawable();
         icon.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
         icon.setColor(Cat.outfitColors[n]);
         // The size is set to 48 by 48 px because a GradientDrawable has no intrinsic size of its
         // own.
         icon.setSize(48, 48);
         String name = n == 0 ? context.getString(R.string.shop_none) : context.getString(nameId, n);
         items.add(new ShopItem(name, icon));
      }
      return items;
   }
}
