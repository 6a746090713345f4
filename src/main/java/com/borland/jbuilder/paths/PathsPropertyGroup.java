/*
 * Registers itself with PropertyManager when initOpenTool runs, and gives a Paths page factory
 * only for JBProject topics, null otherwise.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class PathsPropertyGroup implements PropertyGroup {
	public static final String PAGE_NAME;

	public PropertyPageFactory getPageFactory(Object topic) {
		return topic instanceof JBProject ? new PathsPageFactory(topic, PAGE_NAME) : null;
	}

	public void initializeProperties() {
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		PropertyManager.registerPropertyGroup(new PathsPropertyGroup());
	}

	static {
		PAGE_NAME = Messages.get(79);
	}
}
