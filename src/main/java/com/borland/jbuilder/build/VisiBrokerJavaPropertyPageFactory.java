/*
 * Factory for a named property page that builds a fresh VisiBrokerJavaPropertyPage for the
 * captured node each time createPropertyPage is called.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class VisiBrokerJavaPropertyPageFactory extends PropertyPageFactory {
  private final Object node;
  VisiBrokerJavaPropertyPageFactory(Object node, String pageName) {
    super(pageName);
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new VisiBrokerJavaPropertyPage(node);
  }
}
