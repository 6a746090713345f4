package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.XMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/**
 * Claims only XMLFileNode nodes and returns null for any other node.
 */
public class XMLNodeViewerFactory
  implements NodeViewerFactory
{
  public NodeViewer createNodeViewer(Context paramContext)
  {
    if (canDisplayNode(paramContext.getNode()))
      return new XMLNodeViewer(paramContext);
    return null;
  }

  public boolean canDisplayNode(Node paramNode)
  {
    return paramNode instanceof XMLFileNode;
  }

  /**
   * Both byte arguments are ignored; this registers the factory with the browser.
   */
  public static void initOpenTool(byte paramByte1, byte paramByte2)
  {
    Browser.registerNodeViewerFactory(new XMLNodeViewerFactory());
  }
}
