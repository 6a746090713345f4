package com.borland.primetime.build;

import com.borland.primetime.properties.PropertyPageFactory;

/**
 * A Builder that generates code and offers its own options page; the pages of all code
 * generators are shown together on the Build page of the properties dialog.
 */
public interface CodeGenerator extends Builder {

  /**
   * The options page for the given properties target, or null for none.
   */
  public PropertyPageFactory getPageFactory(Object context);
}
