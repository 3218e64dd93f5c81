/*
 * Orders Cat objects by the hue of their color and is used through FunctionComparator. The shared
 * hsv array is overwritten on every call, so one instance must not compare on two threads at once.
 */
package shop.skins;

import kotlin.jvm.functions.Function2;

import android.graphics.Color;

import cats.Cat;

public final class HueComparator implements Function2 {
   public final float[] hsv;

   public HueComparator(float[] hsv) {
      this.hsv = hsv;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Cat firstCat = (Cat)first;
      Cat secondCat = (Cat)second;
      int color = firstCat.color;
      float[] hsv = this.hsv;
      Color.colorToHSV(color, hsv);
      // The first hue is copied out before the array is reused for the second color.
      float firstHue = hsv[0];
      Color.colorToHSV(secondCat.color, hsv);
      return Float.compare(firstHue, hsv[0]);
   }
}
