package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.node.jar.JarStructure;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.AbstractNodeViewer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The archive contents viewer of a jar or zip file: its entries in the structure pane, and the
 * entry selected there (text, class stub, image) in the content pane.
 */
public class JarNodeViewer extends AbstractNodeViewer {

  /**
   * Does nothing when the viewer component is not a JarViewerComponent.
   */
  static void openUrl(JarNodeViewer viewer, Url url) {
    JComponent component = viewer.getViewerComponent();
    if (component instanceof JarViewerComponent) {
      ((JarViewerComponent) component).setUrl(url);
    }
  }

  /**
   * Shows the entry at url; the change is made on the event thread.
   */
  public void setUrl(Url url) {
    SwingUtilities.invokeLater(new UrlOpener(this, url));
  }

  public JComponent createStructureComponent() {
    JarStructure structure = new JarStructure();
    // The cast holds because the factory below makes this viewer only for a JarFileNode.
    structure.setNode((FileNode) context.getNode());
    return structure;
  }

  public JComponent createViewerComponent() {
    return new JarViewerComponent(context);
  }

  public String getViewerTitle() {
    return ResourceStrings.getResourceString(35);
  }

  public String getViewerDescription() {
    return ResourceStrings.getResourceString(34);
  }

  public JarNodeViewer(Context context) {
    super(context);
  }

  /**
   * Registers a factory that makes this viewer only for JarFileNode nodes. The version bytes are
   * not read.
   */
  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new NodeViewerFactory() {
      public NodeViewer createNodeViewer(Context context) {
        // Null for any node that canDisplayNode rejects.
        return canDisplayNode(context.getNode()) ? new JarNodeViewer(context) : null;
      }

      public boolean canDisplayNode(Node node) {
        return node instanceof JarFileNode;
      }
    });
  }
}
