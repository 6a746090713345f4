package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.PropertyPageFactory;

/**
 * One kind of web run settings (a servlet's, for example) shown as a page of the Web Run
 * properties of a file.
 */
public interface WebRunConfig {
  /**
   * The page for the node's settings, or null when this kind does not apply to the node.
   */
  public PropertyPageFactory getPageFactory(Object node);
}
