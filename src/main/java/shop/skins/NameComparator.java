/*
 * Orders Cat objects by name with String.compareTo, which is case-sensitive, and is used through
 * FunctionComparator.
 */
package shop.skins;

import kotlin.jvm.functions.Function2;

import cats.Cat;

public final class NameComparator implements Function2 {
   @Override
   public final Object invoke(Object first, Object second) {
      Cat firstCat = (Cat)first;
      Cat secondCat = (Cat)second;
      String firstName = firstCat.name;
      String secondName = secondCat.name;
      // A null name on the first cat throws a NullPointerException.
      return firstName.compareTo(secondName);
   }
}
