/*
 * Creates the web-run property page from the nested page factories it was given, under the title
 * passed to the superclass. Each call returns a new page that shares the same factory array.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class WebRunPageFactory extends PropertyPageFactory {
  private final PropertyPageFactory[] pageFactories;

  WebRunPageFactory(PropertyPageFactory[] factories, String text) {
    super(text);
    pageFactories = factories;
  }

  public PropertyPage createPropertyPage() {
    return new WebRunPropertyPage(pageFactories);
  }
}
