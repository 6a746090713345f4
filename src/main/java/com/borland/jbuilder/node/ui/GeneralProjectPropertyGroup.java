/*
 * Registers a property group that provides the general project page, under a name that PageTabs
 * sets once when the class loads. It hands out a page factory only for JBProject selections.
 */
package com.borland.jbuilder.node.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

public class GeneralProjectPropertyGroup implements PropertyGroup
{
  public static final String PAGE_NAME;

  static
  {
    PAGE_NAME = PageTabs.getString(6);
  }

  public void initializeProperties()
  {
  }

  public PropertyPageFactory getPageFactory(Object selection)
  {
    // Any other selection gets null, so no page is offered for it.
    if (selection instanceof JBProject)
    {
      JBProject project = (JBProject) selection;
      return new GeneralProjectPropertyPageFactory(project, PAGE_NAME);
    }

    return null;
  }

  /**
   * Both version bytes are ignored; one new group instance is registered with the property
   * manager.
   */
  public static final void initOpenTool(byte majorVersion, byte minorVersion)
  {
    PropertyManager.registerPropertyGroup(new GeneralProjectPropertyGroup());
  }
}
