/*
 * Test property group that defines three global properties and returns a factory for a page with
 * one fixed name, whatever page type is requested.
 */
package com.borland.primetime.properties;

/**
 *  Property group used for testing.
 */
class TestPropertyGroup implements PropertyGroup {

	public static final GlobalProperty COLOR = new GlobalProperty("jbuilder.test", "Color", "red");
	public static final GlobalProperty NAME = new GlobalProperty("jbuilder.test", "Name", null);
	public static final GlobalProperty AGE = new GlobalProperty("jbuilder.alpha", "Age", null);

	static {
		// Added once when the class loads, so every later change to COLOR is printed.
		COLOR.addPropertyListener(new PropertyChangePrinter());
	}

	private String pageName;

	public PropertyPageFactory getPageFactory(Object pageTypes) {
		return new NamedPageFactory(pageName);
	}

	public void initializeProperties() {
	}

	public TestPropertyGroup(String pageName) {
		this.pageName = pageName;
	}
}
