/*
 * Orders any objects by the text of their toString, so non-string items sort lexicographically.
 */
package com.borland.jbuilder.wizard.deployment;

import java.util.Comparator;

class ToStringComparator implements Comparator {
	public boolean equals(Object obj) {
		return false;
	}

	public int compare(Object o1, Object o2) {
		return o1.toString().compareTo(o2.toString());
	}
}
