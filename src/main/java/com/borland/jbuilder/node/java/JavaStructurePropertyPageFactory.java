/*
 * Creates a fresh JavaStructurePropertyPage each time it is asked, under the label handed to its
 * constructor by JavaStructurePropertyGroup.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class JavaStructurePropertyPageFactory extends PropertyPageFactory {

  @Override
  public PropertyPage createPropertyPage() {
    return new JavaStructurePropertyPage();
  }

  JavaStructurePropertyPageFactory(String label) {
    super(label);
  }
}
