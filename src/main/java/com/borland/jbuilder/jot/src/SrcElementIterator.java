/*
 * Lazily walks one element's direct children, yielding those assignable to an optional class and
 * accepted by filterCheck, which subclasses can override. A match found by hasNext is cached in
 * nxt until next hands it out.
 */
package com.borland.jbuilder.jot.src;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

class SrcElementIterator implements Iterator {
	ListIterator iterator;
	Object nxt;
	Class filterClass;
	SrcElement srcElement;

	protected Object[] createArray(int n) {
		// The array's component type is the filter class, so callers can cast the result to an
		// array of that type.
		return (Object[])Array.newInstance(filterClass, n);
	}

	protected boolean filterCheck(Object obj) {
		return true;
	}

	protected boolean seek() {
		while (iterator.hasNext()) {
			nxt = iterator.next();
			if (filterClass == null) {
				if (filterCheck(nxt))
					return true;
			}
			else if (filterClass.isAssignableFrom(nxt.getClass()) && filterCheck(nxt)) {
				return true;
			}
		}

		nxt = null;
		return false;
	}

	public Object[] getArray() {
		// Drains whatever remains of the iteration, so a later call to next throws
		// NoSuchElementException.
		List tempArray = new ArrayList();
		while (hasNext())
			tempArray.add(next());
		Object[] array = createArray(tempArray.size());
		tempArray.toArray(array);
		return array;
	}

	// Iterator interface ----
	public void remove() {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		// A match already cached by an earlier call is kept, so only seek when none is pending.
		return nxt != null || seek();
	}

	public Object next() {
		if (nxt == null && !seek())
			throw new NoSuchElementException();
		Object result = nxt;
		nxt = null;
		return result;
	}

	SrcElementIterator(SrcElement element, Class filter) {
		srcElement = element;
		iterator = element.elements.listIterator();
		this.filterClass = filter;
	}

}
