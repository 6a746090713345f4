package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * Implementations combine a node test with creating a viewer for a context.
 */
public interface NodeViewerFactory{

  /**
  * A node is "shown" in a NodeViewer
  */
  public NodeViewer createNodeViewer( Context context);

  public boolean canDisplayNode( Node node);
}
