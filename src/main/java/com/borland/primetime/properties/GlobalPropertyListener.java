package com.borland.primetime.properties;

/**
 *  Told when the value of a GlobalProperty changes. The values given are the effective
 *	ones: a property at its default reports the default.
 */
public interface GlobalPropertyListener {
	/**
	 * The property argument tells changes apart when one listener watches several properties.
	 */
	void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue);
}
