/*
 * Builds an ArrayList of the elements of list that pass the predicate, in list order, by draining
 * a FilterIterator once at construction.
 */
package com.borland.jbuilder.jot.src;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FilterList extends ArrayList {
    FilterList(List list, Predicate pred) {
        Iterator iter = new FilterIterator(list.iterator(), pred);
        while (iter.hasNext()) {
            super.add(iter.next());
        }
    }
}
