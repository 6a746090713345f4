package com.borland.primetime.properties;

/**
 *  A set of properties registered by an OpenTool with the PropertyManager. The group
 *	is told when the stored values have been read, and offers the property page
 *	that edits its properties.
 */
public interface PropertyGroup {

	/**
	 *  Called once the stored property values have been read, so the group can
	 *	take its initial values.
	 */
	void initializeProperties();

	/**
	 *  Returns the factory of the page that edits this group's properties for the given
	 *	page type (null for the IDE options, a Node or Node[] for node properties), or null
	 *	if the group has no page for it.
	 */
	PropertyPageFactory getPageFactory(Object pageType);
}
