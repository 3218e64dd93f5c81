package shop.skins;

import cats.Cat;

/**
 * Case-sensitive String.compareTo order, so "B" sorts before "a".
 */
public final class NameComparator implements B1.p_2 {
   @Override
   public final Object d(Object first, Object second) {
      Cat firstCat = (Cat)first;
      Cat secondCat = (Cat)second;
      String firstName = firstCat.name;
      String secondName = secondCat.name;
      return firstName.compareTo(secondName);
   }
}
