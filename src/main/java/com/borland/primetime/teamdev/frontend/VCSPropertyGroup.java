package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Adds the "Team" page, where the project's version control system is chosen and configured, to
 * the project properties.
 */
public class VCSPropertyGroup implements PropertyGroup {

  /**
   * There is nothing to initialize.
   */
  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(Object topic) {
    // Only project topics get the page. Any other topic gets null, and with it no page.
    if (topic instanceof JBProject)
      return new VCSPropertyPageFactory((JBProject) topic, Messages.lookupString(87), Messages.lookupString(93));
    return null;
  }
}
