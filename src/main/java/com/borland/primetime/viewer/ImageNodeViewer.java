/*
 * Shows an image file's bytes in an image component. The base class decides when buffer content is
 * pushed in; the one-argument constructor picks its default mode, which pushes only when browser
 * and viewer are both active. setBufferContent turns those bytes into an AWT Image for the
 * component. There is no structure view and no path that writes content back. initOpenTool
 * registers a factory that builds this viewer for ImageFileNode nodes.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JComponent;

public class ImageNodeViewer extends AbstractBufferNodeViewer
 {
  private ImageViewerComponent imageComponent;

  public ImageNodeViewer(Context ctx) {
    super(ctx);
  }

  public String getViewerTitle() {
    return ResourceStrings.resourceAt(24); 
  }
  public String getViewerDescription() {
    return ResourceStrings.resourceAt(23); 
  }

  public JComponent createStructureComponent() {
    return null;
  }

  public JComponent createViewerComponent() {
    imageComponent = new ImageViewerComponent();
    return imageComponent;
  }

  public byte[] getBufferContent(Buffer contents) {
    // There is no writing path: any call fails with AssertionException.
    throw new AssertionException();
  }

  /**
   * Passes the content of the buffer to the the image component.
   */
  public void setBufferContent(byte[] newContents) {
    // Content can arrive before createViewerComponent has run; those bytes are then not shown.
    if (imageComponent == null) {
      return;
    }
    Image image = Toolkit.getDefaultToolkit().createImage(newContents);
    imageComponent.setImage(image);
  }

  /**
   * Registers the factory that shows every ImageFileNode in this viewer.
   */
  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new NodeViewerFactory() {
      public NodeViewer createNodeViewer(Context context) {
        // Returns null for nodes that are not ImageFileNode, so only image nodes get this viewer.
        return canDisplayNode(context.getNode()) ? new ImageNodeViewer(context) : null;
      }

      public boolean canDisplayNode(Node node) {
        return node instanceof ImageFileNode;
      }
    });
  }
}
