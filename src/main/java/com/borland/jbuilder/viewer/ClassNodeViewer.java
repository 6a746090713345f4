/*
 * Shows a compiled class file as text in a text node viewer, taking the text from the class node's
 * stub source instead of from the buffer's bytes. initOpenTool registers an anonymous factory
 * whose canDisplayNode accepts only ClassFileNode nodes, so this viewer is built only for those.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;
import com.borland.primetime.viewer.BufferNodeList;

public class ClassNodeViewer extends AbstractTextNodeViewer {
  /** The Java editor kit class, looked up by name once. */
  static Class viewerClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so callers need no try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode node) {
    ClassFileNode classNode = (ClassFileNode)node;
    // The buffer argument is not used; the list content comes from getStubSource of the node, and
    // the cast assumes the node is a ClassFileNode.
    return new ClassNodeBufferList(this, classNode, classNode.getStubSource());
  }


  public String getViewerDescription() {
    return ResourceStrings.getResourceString(12);
  }

  public String getViewerTitle() {
    return ResourceStrings.getResourceString(13);
  }

  public ClassNodeViewer(Context context) {
    super(context);
  }

  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new NodeViewerFactory() {
      public NodeViewer createNodeViewer(Context context) {
        // Gives null for any node that is not a ClassFileNode.
        return canDisplayNode(context.getNode()) ? new ClassNodeViewer(context) : null;
      }

      public boolean canDisplayNode(Node node) {
        return node instanceof ClassFileNode;
      }
    });
  }
}
