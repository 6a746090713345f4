package com.borland.jbuilder.design.datamodeler;

import com.borland.jbuilder.design.DesignConfig;
import com.borland.jbuilder.design.DesignConfigManager;
import com.borland.jbuilder.node.WebViewable;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

public class DataModelerConfig implements DesignConfig {
  public static final String CATEGORY = "datamodelerdesign";
  /**
   * Stored per node as the string "true" or "false"; a node with no stored value gets "false", so
   * opening from the context menu is off by default.
   */
  public static final NodeProperty CONTEXT_OPEN = new NodeProperty(CATEGORY, "design.ContextOpenWithDM", String.valueOf(false));    // key="design.ContextOpenWithDM"

  /**
   * Gets the property page that should be added to the Properties dialog for the specified node.
   * We only provide a property page for nodes that can be serviced by this design.
   * @param node The node that properties are being (or will shortly be) displayed for
   */
  public PropertyPageFactory getPageFactory(Object node) {
      // Add property page if node is a file node that may be a servlet
    if (node instanceof FileNode && node instanceof WebViewable.MaybeServlet)
      return new DataModelerPageFactory(node, DataModelerConfigPropertyPage.PAGE_NAME);
    // Any other node gets no Data Modeler tab; callers must accept null as "no page".
    return null;
  }

  /**
   * Opentool initializer method; registers this design configuration.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Registration creates a single instance that serves every node.
    DesignConfigManager.registerConfig(new DataModelerConfig());
  }
}
