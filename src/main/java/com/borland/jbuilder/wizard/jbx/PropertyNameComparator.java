/*
 * Orders PropertyDescriptor objects by name, ignoring case because both names are lower-cased
 * before compareTo; an argument of any other type makes the cast throw.
 */
package com.borland.jbuilder.wizard.jbx;

import java.beans.PropertyDescriptor;
import java.util.Comparator;

class PropertyNameComparator implements Comparator {
    public boolean equals(Object o) {
        return false;
    }

    public int compare(Object o1, Object o2) {
        PropertyDescriptor p1 = (PropertyDescriptor)o1;
        PropertyDescriptor p2 = (PropertyDescriptor)o2;
        String s1 = p1.getName().toLowerCase();
        String s2 = p2.getName().toLowerCase();
        return s1.compareTo(s2);
    }
}
