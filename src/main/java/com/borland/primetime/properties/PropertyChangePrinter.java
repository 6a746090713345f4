/*
 * Global property listener that prints each change to standard output as the property, its old
 * value and its new value.
 */
package com.borland.primetime.properties;

/**
 *  Prints global property changes to standard output.
 */
class PropertyChangePrinter implements GlobalPropertyListener {

	public void globalPropertyChanged(GlobalProperty source,
																		java.lang.String oldValue,
																		java.lang.String newValue) {
		System.out.println(source + " CHANGED FROM " + oldValue + " to " + newValue);
	}
}
