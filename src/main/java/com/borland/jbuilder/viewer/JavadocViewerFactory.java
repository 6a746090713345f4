/*
 * Registers, through initOpenTool, a factory that offers the Javadoc viewer for Java source and
 * class nodes. For any other node createNodeViewer returns null, so no viewer is made.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

public class JavadocViewerFactory
    implements NodeViewerFactory
{

    public NodeViewer createNodeViewer(Context context)
    {
        return canDisplayNode(context.getNode()) ? new JavadocViewer(context) : null;
    }

    public boolean canDisplayNode(Node node)
    {
        return (node instanceof JavaFileNode) || (node instanceof ClassFileNode);
    }

    public JavadocViewerFactory()
    {
    }

    /**
     * The major and minor arguments are ignored; a new factory instance is registered on each
     * call.
     */
    public static void initOpenTool(byte major, byte minor)
    {
        Browser.registerNodeViewerFactory(new JavadocViewerFactory());
    }
}
