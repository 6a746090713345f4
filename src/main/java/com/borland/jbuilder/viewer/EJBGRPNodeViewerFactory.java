/*
 * Makes EJBGRPNodeViewer the viewer for EJBGRPFileNode nodes. Registration happens only when
 * enterprise features are enabled and the EJB descriptor class can be loaded; otherwise
 * initOpenTool returns without registering anything.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

public class EJBGRPNodeViewerFactory implements NodeViewerFactory {
  public NodeViewer createNodeViewer(Context context) {
    if (canDisplayNode(context.getNode())) {
      return new EJBGRPNodeViewer(context);
    }
    return null;
  }

  public boolean canDisplayNode(Node node) {
    return node instanceof EJBGRPFileNode;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Without enterprise features the factory is never registered.
    if (!JBuilderInfo.isEntEnabled()) {
      return;
    }
    try {
      // Only register when the EJB descriptor classes are available
      Class.forName("com.inprise.ejb.util.EjbJarDescriptor");
      Browser.registerNodeViewerFactory(new EJBGRPNodeViewerFactory());
    }
    catch (ClassNotFoundException cnf) {
      return;
    }
  }
}
