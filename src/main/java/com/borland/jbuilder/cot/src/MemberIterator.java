/*
 * Walks a type's own declared members and then the declared members of each listed parent in turn.
 * Only members whose class is assignable to filterClass are yielded, or every member when
 * filterClass is null. All position state is held in members, index and typeIndex. skipToMatch
 * moves that state forward to the next match and is called from get, advance and atEnd. Parents
 * whose getCotType returns null are skipped, and parents of parents are never visited.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates over a type's declared members, then over those of its parents.
 */
class MemberIterator implements Iterator {
   Class filterClass;
   int index;
   CotTypeIdentifier[] parents;
   CotType type;
   CotMember members[];
   int typeIndex;
   boolean atStart;
   void skipToMatch() {
      atStart = false;
      while (index < members.length) {
         if (filterClass == null || filterClass.isAssignableFrom(members[index].getClass())) {
            return;
         }
         ++index;
      }
      // If parents are available, and we've done the last type,
      // try the next one.
      while (typeIndex < parents.length) {
         // typeIndex advances even for a null parent, so that parent is never tried again.
         CotType ntype = parents[typeIndex++].getCotType();
         if (ntype != null) {
            members = ntype.getDeclaredMembers();
            index = 0;
            // The recursive call scans the new parent's members and, if none match, moves on to
            // the next parent by itself, which is why the loop stops after the first non-null
            // parent.
            skipToMatch();
            break;
         }
      }
   }
   public Object get() {
      skipToMatch();
      return members[index];
   }
   public void advance() {
      ++index;
      skipToMatch();
   }
   public void advance(int d) {
      for (int i = 0; i < d; ++i) {
         advance();
      }
   }
   public boolean atEnd() {
      skipToMatch();
      return index >= members.length;
   }
   public boolean atBegin() {
      return atStart;
   }
   public Object next() {
      return takeNext();
   }
   public boolean hasNext() {
      return !atEnd();
   }
   public void remove() {
      throw new UnsupportedOperationException();
   }
   Object takeNext() {
      Object ret = get();
      advance();
      return ret;
   }
   Object[] newArray(int size) {
      Class c = filterClass == null ? CotMember.class : filterClass;
      return (Object[])Array.newInstance(c, size);
   }
   public Object clone() {
      MemberIterator copy = new MemberIterator(type, parents, filterClass);
      copy.members = members;
      copy.index = index;
      copy.typeIndex = typeIndex;
      copy.atStart = atStart;
      return copy;
   }
   public boolean equals(Object o) {
      // check for stable members arrays
      MemberIterator m = (MemberIterator)o;
      // Two iterators are equal when they currently point at the same member object, compared by
      // identity.
      return members[index] == m.members[m.index];
   }
   public Object[] getArray() {
      ArrayList hints = new ArrayList();
      while (!atEnd()) {
         hints.add(takeNext());
      }
      // The array's element class is filterClass, or CotMember when there is no filter, so the
      // result can be cast to that array type.
      return hints.toArray(newArray(hints.size()));
   }
   protected final void init() {
      typeIndex = 0;
      index = 0;
      skipToMatch();
      // atStart is set after the first skipToMatch because that call clears it.
      atStart = true;
   }
   MemberIterator(CotType type, CotTypeIdentifier[] parents, Class filterClass) {
      this.type = type;
      this.members = type.getDeclaredMembers();
      this.parents = parents;
      this.filterClass = filterClass;
      this.init();
   }
   MemberIterator(CotType type) {
      this(type, new CotTypeIdentifier[0], null);
   }
}
