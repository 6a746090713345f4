/*
 * Registers a factory that builds an HTMLNodeViewer for HTMLFileNode nodes and gives null for
 * every other node.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

public class HTMLNodeViewerFactory implements NodeViewerFactory {
  public NodeViewer createNodeViewer(Context context) {
    if (canDisplayNode(context.getNode())) {
      return new HTMLNodeViewer(context);
    }
    return null;
  }

  public boolean canDisplayNode(Node node) {
    return (node instanceof HTMLFileNode);
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Registered on every start, with no feature or class check.
    Browser.registerNodeViewerFactory(new HTMLNodeViewerFactory());
  }
}
