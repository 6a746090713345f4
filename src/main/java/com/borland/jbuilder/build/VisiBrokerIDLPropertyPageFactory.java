/*
 * Factory for a named property page that builds a fresh VisiBrokerIDLPropertyPage for the captured
 * node each time createPropertyPage is called.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class VisiBrokerIDLPropertyPageFactory extends PropertyPageFactory {
  private final Object node;

  VisiBrokerIDLPropertyPageFactory(Object node, String pageName) {
    super(pageName);
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new VisiBrokerIDLPropertyPage(node);
  }
}
