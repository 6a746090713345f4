/*
 * Walks the list by index from zero and reads its size on every call, so elements added during the
 * walk are still reached. Reading past the end throws NoSuchElementException.
 */
package com.borland.jbuilder.paths;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the elements of an ArrayList
 */
class ArrayListEnumeration implements Enumeration {
	private final ArrayList items;
	private int position;

	ArrayListEnumeration(ArrayList items) {
		this.items = items;
		this.position = 0;
	}
	
	public boolean hasMoreElements() {
		return position < items.size(); 
	}
	
	public Object nextElement() {
		if (position >= items.size())
			throw new NoSuchElementException();
		return items.get(position++);
	}
}
