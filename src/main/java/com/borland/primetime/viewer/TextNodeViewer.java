package com.borland.primetime.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;

/**
 *  Viewer for text file nodes and their text structure.
 */

public class TextNodeViewer extends AbstractTextNodeViewer {

  /**
   *  Creates a buffer node list using the node's text structure, editor kit
   *  and encoding.
   */
  protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode fileNode) {
    // The node is cast to TextFileNode, so any other node type fails here with a
    // ClassCastException.
    try {
      TextFileNode tfn = (TextFileNode)fileNode;
      // The structure class needs a public constructor with no arguments. Reflection failures are
      // treated as impossible and turned into an AssertionException.
      TextStructure ts = (TextStructure)tfn.getTextStructureClass().newInstance();
      // The node is set on the structure before it goes to the buffer node list, so the list
      // receives a structure already tied to its file.
      ts.setFileNode(tfn);
      return new TextBufferNodeList(this, buffer, ts, EditorManager.getEditorKit(tfn.getEditorKitClass()), tfn.getEncoding());
    } catch (InstantiationException ie) {
      throw new AssertionException();
    } catch (IllegalAccessException iae) {
      throw new AssertionException();
    }
  }

  /**
   *  Return the description of the viewer
   *
   *@return    The viewerDescription value
   */
  public String getViewerDescription() {
    return ResourceStrings.resourceAt(73);
  }

  /**
   *  Return the description of the viewer to a user
   *
   *@return    The viewerTitle value
   */
  public String getViewerTitle() {
    return ResourceStrings.resourceAt(74);
  }

  /**
   *  Constructor. Calls the constructor in AbstractTextNodeViewer
   *
   *@param  context  The context to be viewed
   */
  public TextNodeViewer(Context context) {
    super(context);
  }

  /**
   * Registers the factory that shows every TextFileNode in this viewer.
   */
  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new NodeViewerFactory() {
      public NodeViewer createNodeViewer(Context context) {
        return canDisplayNode(context.getNode()) ? new TextNodeViewer(context) : null;
      }

      public boolean canDisplayNode(Node node) {
        return node instanceof TextFileNode;
      }
    });
  }
}
