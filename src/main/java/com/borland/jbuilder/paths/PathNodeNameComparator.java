package com.borland.jbuilder.paths;

import java.util.Comparator;

/**
 * Sorts TreeNodes according to their toString representation, ignoring case.
 */
class PathNodeNameComparator implements Comparator {

	PathNodeNameComparator(PathTreeNode parent) {
	}
	
	/**
	 * Compares display names ignoring case. Either argument may be a plain String, since findPath
	 * searches by name.
	 */
	public int compare(Object o1, Object o2) {
		return o1.toString().compareToIgnoreCase(o2.toString());
	}

}
