package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Factory that the properties framework calls to build the main insight property page.
 */
class PropertyPageFactory2 extends PropertyPageFactory
{

  /**
   * This implementation creates and returns an instance of
   * JavaInsightPropertyPage class.
   */
  public PropertyPage createPropertyPage() {
    // Returns a new page on each call.
    return new JavaInsightPropertyPage();
  }

  /**
   * Constructs a PropertyPageFactory for the given group name
   * and description.
   */
  PropertyPageFactory2(String groupName, String description) {
    // The group name and description are passed unchanged to the base factory.
    super(groupName, description);
  }
}
