package com.borland.primetime.properties;

/**
 *  Page factory creating a page with the factory's name.
 */
class NamedPageFactory extends PropertyPageFactory {

	NamedPageFactory(String name) {
		super(name);
	}

	public PropertyPage createPropertyPage() {
		// The page is created from the name stored by the superclass constructor.
		return new GenericPropertyPage(name);
	}
}
