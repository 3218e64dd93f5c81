/*
 * Adapts a two-argument Kotlin function into a java.util.Comparator: compare calls the function
 * and narrows the Number it returns to an int.
 */
package shop.skins;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
   public final int mode;
   public final Function2 comparator;

   public FunctionComparator(Function2 comparator, int mode) {
      this.mode = mode;
      this.comparator = comparator;
   }

   @Override
   public final int compare(Object first, Object second) {
      // The function must return a Number, as the Integer results of NameComparator and
      // HueComparator do; any other type fails this cast.
      return ((Number)this.comparator.invoke(first, second)).intValue();
   }
}
