/*
 * Holds distinct path strings in insertion order and returns a sorted copy on request.
 */
package com.borland.jbuilder.wizard.deployment;

import java.util.ArrayList;
import java.util.Collections;

class UniqueStringList {

    private ArrayList items;

    /**
     * Duplicates are dropped using equals, and strings starting with '[' are never stored. Path
     * must be non-null and non-empty, because its first character is read.
     */
    synchronized void addEntry(String path) {
        if (this.items.contains(path)) {
            return;
        }
        if (path.charAt(0) != '[') {
            this.items.add(path);
        }
    }

    String getEntry(int idx) {
        return (String) this.items.get(idx);
    }

    /**
     * Sorting works on a copy, so getEntry indexes still follow insertion order afterwards.
     */
    String[] toSortedArray() {
        ArrayList fresh = new ArrayList(this.items);
        Collections.sort(fresh, new ToStringComparator());

        String[] arr = new String[fresh.size()];
        for (int i = 0; i < arr.length; i++)
            arr[i] = (String) fresh.get(i);
        return arr;
    }

    UniqueStringList(int initialCapacity) {
        this.items = new ArrayList(initialCapacity);
    }

    UniqueStringList() {
        this.items = new ArrayList(100);
    }
}
