package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.NestingPropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Shows the pages from several property-page factories as tabs inside one nesting page. The
 * constructor only stores the factories and places the nested tabbed pane. The nested pages
 * themselves are created when readProperties is called.
 */
public class WebRunPropertyPage extends NestingPropertyPage {
  private PropertyPageFactory[] nestedFactories;

  /**
   * Creates the nested pages from the factories.
   */
  public void readProperties() {
    createNestedPages(nestedFactories);
  }

  public WebRunPropertyPage(PropertyPageFactory[] factories) {
    super(new GridBagLayout());
    nestedFactories = factories;

    // The tabbed pane sits in grid row 3 across three columns and takes all extra space in both
    // directions.
    add(getNestedTabbedPane(), new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));
  }
}
