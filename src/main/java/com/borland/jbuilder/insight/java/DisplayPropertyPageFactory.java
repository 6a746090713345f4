package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Factory that the properties framework calls to build the display property page.
 */
class DisplayPropertyPageFactory extends PropertyPageFactory {

  /**
   * This implementation creates and returns an instance of
   * JavaInsightDisplayPropertyPage class.
   */
  public PropertyPage createPropertyPage() {
    // Returns a new page on each call.
    return new JavaInsightDisplayPropertyPage();
  }

  /**
   * Constructs a PropertyPageFactory for the given group name
   * and description.
   */
  DisplayPropertyPageFactory(String groupName, String description) {
    // The group name and description are passed unchanged to the base factory.
    super(groupName, description);
  }
}
