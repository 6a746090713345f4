/*
 * Orders file positions by walking both integer lists in step. The first differing pair decides as
 * other minus this; when one list is a prefix of the other, the size difference decides. This
 * gives a positive result when the other position is later or deeper, and 0 only for equal lists.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFilePosition;

import java.util.Iterator;
import java.util.List;

class SrcFilePosition implements CotFilePosition {
   List positions;

   public int compare(CotFilePosition otherPos) {
      List others = ((SrcFilePosition)otherPos).positions;
      Iterator meI = positions.iterator();
      Iterator themI = others.iterator();
      while (meI.hasNext() && themI.hasNext()) {
         int older = ((Integer)meI.next()).intValue();
         int newer = ((Integer)themI.next()).intValue();
         // Example: this [1,5] against other [1,3] gives 3 - 5 = -2.
         int cmp = newer - older;
         if (cmp != 0) {
            return cmp;
         }
      }
      // Example: this [1] against other [1,2] gives 2 - 1 = 1.
      return others.size() - positions.size();
   }

   SrcFilePosition(List positions) {
      this.positions = positions;
   }
}
