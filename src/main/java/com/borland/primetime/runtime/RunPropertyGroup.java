/*
 * Registers itself with PropertyManager during open-tool initialization and chooses the runtime
 * page by node type: a RunConfiguration or a Project gets a page, and any other node gets null. It
 * also declares the project-level properties for compiling before run, compiling before debug, and
 * how many non-default run configurations the project stores.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Runtime properties of a project and of its run configurations.
 */
public class RunPropertyGroup implements PropertyGroup {

  // properties 
  public static final NodeProperty COMPILE_ON_RUN =
      new NodeProperty("sys", "CompileOnRun", "1");
  /**
   * Both compile flags are stored in the "sys" category as "1" or "0" with default "1", and they
   * apply to the whole project rather than to one configuration.
   */
  public static final NodeProperty COMPILE_ON_DEBUG =
      new NodeProperty("sys", "CompileOnDebug", "1");
  /**
   * Counts configurations besides the default, so a stored value n means ids 1..n exist.
   */
  public static final NodeProperty CONFIGURATION_COUNT =
      new NodeProperty(RunPropertyGroup.CATEGORY, "ConfigurationCount", "0");

  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(Object node) {
    if (node instanceof RunConfiguration) {
      RunConfiguration rc = (RunConfiguration) node;
      return new RunConfigurationPageFactory(rc, PAGE_NAME);
    }
    else if (node instanceof Project) {
      Project proj = (Project) node;
      return new ProjectRunPageFactory(proj, PAGE_NAME);
    }
    return null;
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new RunPropertyGroup());
  }

  public final static String CATEGORY = "runtime";     //Category name
  /**
   * Resolved once, when the class is initialized, from the resource bundle.
   */
  public final static String PAGE_NAME = ResourceStrings.getString(
                                         ResourceStrings.PAGE_NAME);
}
