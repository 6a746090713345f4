/*
 * Property page nesting the pages of the factories passed in by DesignPageFactory.
 */
package com.borland.jbuilder.design;

import com.borland.primetime.properties.NestingPropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DesignPropertyPage extends NestingPropertyPage {
  private PropertyPageFactory[] pageFactories;

	/**
	 * Nested pages are built on reading properties, not at construction.
	 */
	public void readProperties() {
    createNestedPages(pageFactories);
	}

	public DesignPropertyPage(PropertyPageFactory[] pageFactories) {
		super(new GridBagLayout());
    this.pageFactories = pageFactories;

		// The tabbed pane stretches both ways, with 8-pixel margins except on top.
		add(this.getNestedTabbedPane(), new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 8, 8, 8), 0, 0));
	}
}
