/*
 * Plugs the code style settings into the IDE. initOpenTool registers an instance with
 * PropertyManager and adds a browser listener that reloads code generation settings whenever a
 * project is activated. The five NodeProperty constants carry the same key names that
 * CodeStylePropertyPage reads and writes, each with a default. getPageFactory hands out a page
 * factory for JBProject nodes and nothing for any other node.
 */
package com.borland.jbuilder.jot.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Registers the code style property page with the PropertyManager and
 * tracks project activation in the Browser.
 */
public class CodeStylePropertyGroup implements PropertyGroup
{

  /*
   * CLASS INITIALIZATION
   */
  public static final NodeProperty
  BRACE_STYLE,
  EVENT_STYLE,
  EVENT_MATCH,
  BEANS_INSTANTIATE,
  INSTANCE_VISIBILITY;
  public static final String PAGE_NAME = PageTabs.text(7);

  static {
    // Each default agrees with what CodeStylePropertyPage falls back to for an unset key:
    // same-line braces, anonymous adapters, no event matching, no Beans.instantiate, and
    // visibility 0, shown as package.
    BRACE_STYLE = new NodeProperty("sys","BraceStyle","0");
    EVENT_STYLE = new NodeProperty("sys","EventStyle","1");
    EVENT_MATCH = new NodeProperty("sys","EventMatch","0");
    BEANS_INSTANTIATE = new NodeProperty("sys","BeansInstantiate","0");
    INSTANCE_VISIBILITY = new NodeProperty("sys","InstanceVisibility","0");
  }

  /**
   * Nothing to do here, since the properties are created in the static initializer.
   */
  public void initializeProperties() {}

  public PropertyPageFactory getPageFactory(
      Object node)
  {
    if (node instanceof JBProject)
    {
      JBProject project = (JBProject)node;
      return new CodeStylePropertyPageFactory(project,
                                              PageTabs.text(6), PageTabs.text(5));
    }
    // Nodes that are not JBProject instances get no code style page.
    return null;
  }



  public static void initOpenTool(byte major, byte minor)
  {
	// Registration makes the page available; the listener reloads JotCodeGen from each JBProject
	// as it becomes active.
	PropertyManager.registerPropertyGroup( new CodeStylePropertyGroup());
    Browser.addStaticBrowserListener( new ProjectActivationListener());
  }


}
