package com.borland.primetime.properties;

/**
 *  Implemented by a PropertyGroup that keeps its properties under one category.
 *
 * @see PropertyManager#getCategories
 */
public interface PropertyGroupCategory {

	/**
	 *  Returns the property category of the group, or null.
	 */
	String getCategory();
}
