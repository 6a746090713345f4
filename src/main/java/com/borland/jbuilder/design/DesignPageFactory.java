/*
 * Factory for the Design property page, holding the per-config factories collected by
 * DesignPropertyGroup.
 */
package com.borland.jbuilder.design;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class DesignPageFactory extends PropertyPageFactory {
  private final PropertyPageFactory[] pageFactories;

	DesignPageFactory(PropertyPageFactory[] pageFactories, String pageName) {
		super(pageName);
    this.pageFactories = pageFactories;
	}

	/**
	 * Each call builds a fresh page sharing the same factory array.
	 */
	public PropertyPage createPropertyPage() {
		return new DesignPropertyPage(this.pageFactories);
	}
}
