/*
 * Orders BeanEntry items by their data text, lower-cased on both sides so case is ignored; a null
 * data string throws.
 */
package com.borland.jbuilder.wizard.jbx;

import java.util.Comparator;

class ItemDataComparator implements Comparator {
    public boolean equals(Object item) {
        return false;
    }

    public int compare(Object o1, Object o2) {
        String s1 = ((BeanEntry)o1).getData().toLowerCase();
        String s2 = ((BeanEntry)o2).getData().toLowerCase();
        return s1.compareTo(s2);
    }
}
