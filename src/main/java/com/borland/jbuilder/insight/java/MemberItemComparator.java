/*
 * Orders member items by comparable string, and by name when those strings tie. It uses the locale
 * collator when one is set and plain String ordering otherwise.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.util.LocaleSort;

class MemberItemComparator implements java.util.Comparator
{

   // ----------------------------------------------------------------------------
   //  Compare two member items.
   // ----------------------------------------------------------------------------
   public int compare(Object o1, Object o2)
   {
      MemberItem m1 = (MemberItem)o1;
      MemberItem m2 = (MemberItem)o2;

      int result;

      // Without a collator the order is by UTF-16 code unit, so for example "Zeta" sorts before
      // "alpha".
      if(LocaleSort.collator != null)
      {
         result = LocaleSort.collator.compare(m1.getComparableString(), m2.getComparableString());
         if(result == 0)
            result = LocaleSort.collator.compare(m1.getName(), m2.getName());
      }
      else
      {
         result = m1.getComparableString().compareTo(m2.getComparableString());
         if(result == 0)
            result = m1.getName().compareTo(m2.getName());
      }
      return result;
   }

}
