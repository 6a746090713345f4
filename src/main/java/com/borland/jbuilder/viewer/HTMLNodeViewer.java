/*
 * Shows an HTML file node in an HTMLViewerComponent, setting its encoding and buffer from the node
 * when it is created. Activation registers the component's listeners and checks for updates;
 * deactivation unregisters them, releases the component and drops it. On deactivation it also
 * compares the current look and feel with the IDE's and resets the IDE look and feel when their
 * names differ.
 */
package com.borland.jbuilder.viewer;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class HTMLNodeViewer extends AbstractNodeViewer {

  public void browserActivated() {
    // Does nothing once viewerDeactivated has dropped the component.
    if (viewerComponent != null) {
      ((HTMLViewerComponent) viewerComponent).checkUpdate();
    }
  }

  public void viewerDeactivated() {
    if (viewerComponent != null) {
      HTMLViewerComponent html = (HTMLViewerComponent) viewerComponent;
      if (html != null) {
        html.unRegisterListeners();
        html.releaseViewer();
        html = null;
        viewerComponent = null;
      }
      // Restore the IDE look and feel if the viewer changed it
      try {
        String ideLookAndFeelClassName = Browser.getIDELookAndFeelClassName();
        // The IDE look and feel class is instantiated only to read its name; any failure here is
        // swallowed.
        LookAndFeel lafVisitor = (LookAndFeel)csg3ReflImpl.forName(ideLookAndFeelClassName).newInstance();
        if (!UIManager.getLookAndFeel().getName().equals(
          lafVisitor.getName())) {
          Browser.setIDELookAndFeelClassName(ideLookAndFeelClassName);
        }
      }
      catch (Exception e) {
      }
      UIManager.getSystemLookAndFeelClassName();
    }
  }

  public void viewerActivated(boolean isSelected) {
    if (viewerComponent != null) {
      if (isSelected)
        viewerComponent.requestFocus();
      HTMLViewerComponent html = (HTMLViewerComponent) viewerComponent;
      html.registerListeners();
      html.checkUpdate();
    }
  }

  public void releaseViewer() {
    if (viewerComponent != null) {
      ((HTMLViewerComponent) viewerComponent).releaseViewer();
    }
  }

  public JComponent createStructureComponent() {
    return null;
  }

  /**
   * Non-HTML nodes still get a component, with no encoding or buffer set.
   */
  public JComponent createViewerComponent() {
    HTMLViewerComponent html = new HTMLViewerComponent(context);
    if (context.getNode() instanceof HTMLFileNode) {
      HTMLFileNode node = (HTMLFileNode) context.getNode();
      try {
        // getBuffer can throw IOException; it is printed and the component is returned anyway.
        node.getBuffer();
        html.setEncoding(node.getEncoding());
        html.setBuffer(node.findBuffer());
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
    else {
      System.err.println("The HTMLNodeViewer can only open HTMLFileNode");
    }
    return html;
  }

  public String getViewerDescription() {
    return ResourceStrings.getResourceString(26);
  }

  public String getViewerTitle() {
    return ResourceStrings.getResourceString(66);
  }

  public HTMLNodeViewer(Context context) {
    super(context);
  }
}
