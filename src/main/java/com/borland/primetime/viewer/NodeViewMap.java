/*
 * Static lookups that start from an editor pane and walk up the AWT parent chain to find the
 * enclosing text view or the node viewer that owns it. getNode and getBrowser both go through
 * getNodeViewer and read its context. Every method returns null when no matching ancestor exists.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

import java.awt.Component;

/**
 *  Use for finding nodes and nodeviewers etc.
 *
 */
public class NodeViewMap {

   public static FileNode getNode(EditorPane editorPane) {
      FileNode fn = null;
      AbstractNodeViewer nv = getNodeViewer(editorPane);
      if (nv != null) {
         // Throws ClassCastException if the context's node is not a FileNode.
         fn = (FileNode)nv.getContext().getNode();
      }
      return fn;
   }

   public static Browser getBrowser(EditorPane editorPane) {
      Browser fn = null;
      AbstractNodeViewer nv = getNodeViewer(editorPane);
      if (nv != null) {
         fn = nv.getContext().getBrowser();
      }
      return fn;
   }

   public static TextView getView(EditorPane editorPane) {
      Component c = editorPane.getParent();
      while (c != null) {
         if (c instanceof TextView) {
            return (TextView)c;
         } else {
            c = c.getParent();
         }
      }
      return null;
   }

   public static AbstractTextNodeViewer getNodeViewer(EditorPane editorPane) {
      // The search starts at the parent, so the pane itself is never tested, and the nearest
      // matching ancestor wins.
      Component c = editorPane.getParent();
      while (c != null) {
         if (c instanceof TextViewerComponent) {
            return ((TextViewerComponent)c).getNodeViewer();
         } else {
            c = c.getParent();
         }
      }
      return null;
   }
}
