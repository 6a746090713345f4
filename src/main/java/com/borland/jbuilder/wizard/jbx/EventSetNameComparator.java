/*
 * Orders EventSetDescriptor objects by name, ignoring case because both names are lower-cased
 * before compareTo; an argument of any other type makes the cast throw.
 */
package com.borland.jbuilder.wizard.jbx;

import java.beans.EventSetDescriptor;
import java.util.Comparator;

class EventSetNameComparator implements Comparator {
    public boolean equals(Object item) {
        return false;
    }

    public int compare(Object o1, Object o2) {
        EventSetDescriptor e1 = (EventSetDescriptor)o1;
        EventSetDescriptor e2 = (EventSetDescriptor)o2;
        String s1 = e1.getName().toLowerCase();
        String s2 = e2.getName().toLowerCase();
        return s1.compareTo(s2);
    }
}
