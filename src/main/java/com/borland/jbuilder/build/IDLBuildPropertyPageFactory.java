/*
 * Factory for a named property page that builds a fresh IDLBuildPropertyPage for the captured node
 * on every createPropertyPage call.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class IDLBuildPropertyPageFactory extends PropertyPageFactory {
  private final Object node;

  IDLBuildPropertyPageFactory(Object node, String pageName) {
    super(pageName);
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new IDLBuildPropertyPage(node);
  }
}
