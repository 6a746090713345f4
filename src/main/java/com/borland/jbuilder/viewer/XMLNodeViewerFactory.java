/*
 * A node viewer factory that serves only XMLFileNode instances. initOpenTool registers one
 * instance with the Browser, and after that the factory creates an XMLNodeViewer for each context
 * whose node is an XMLFileNode.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.XMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

public class XMLNodeViewerFactory
  implements NodeViewerFactory
{
  public NodeViewer createNodeViewer(Context context)
  {
    // Contexts whose node is not an XMLFileNode get null, meaning this factory provides no viewer
    // for them.
    if (canDisplayNode(context.getNode()))
      return new XMLNodeViewer(context);
    return null;
  }

  public boolean canDisplayNode(Node node)
  {
    return node instanceof XMLFileNode;
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    // A single factory instance is created and registered each time this method is called.
    Browser.registerNodeViewerFactory(new XMLNodeViewerFactory());
  }
}
