/*
 * Shows an XMLFileNode's buffer in an HTMLViewerComponent and follows the viewer lifecycle.
 * createViewerComponent builds the component and attaches the node's buffer. Activation registers
 * listeners and checks for updates, and browser activation also checks for updates. Deactivation
 * unregisters, releases and drops the component, then compares the current look and feel with the
 * IDE's configured one.
 */
package com.borland.jbuilder.viewer;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.node.XMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class XMLNodeViewer extends AbstractNodeViewer
{
  public void browserActivated()
  {
    // Each lifecycle callback checks for null first, because viewerComponent is null before
    // creation and after deactivation.
    if (this.viewerComponent != null)
      ((HTMLViewerComponent)this.viewerComponent).checkUpdate();
  }

  public void viewerDeactivated() {
    if (this.viewerComponent != null) {
      HTMLViewerComponent component = (HTMLViewerComponent)this.viewerComponent;
      if (component != null) {
        // Listeners are unregistered before the viewer is released, so no events reach a component
        // that has been released.
        component.unRegisterListeners();
        component.releaseViewer();
        component = null;
        this.viewerComponent = null;
      }

      try
      {
        String lookAndFeelClassName = Browser.getIDELookAndFeelClassName();
        // An instance of the configured IDE look-and-feel class is created only to read its name.
        // If the name differs from the current look and feel, the IDE class name is set again.
        String ideLookAndFeelName = ((LookAndFeel)csg3ReflImpl.forName(lookAndFeelClassName).newInstance()).getName();
        String currentLookAndFeelName = UIManager.getLookAndFeel().getName();
        if (!currentLookAndFeelName.equals(ideLookAndFeelName))
        {
          Browser.setIDELookAndFeelClassName(lookAndFeelClassName);
        }
      }
      catch (Exception e)
      {
      }

      UIManager.getSystemLookAndFeelClassName();
    }
  }

  public void viewerActivated(boolean initial) {
    if (this.viewerComponent != null) {
      if (initial) {
        // Focus is requested only on the first activation, and later activations leave focus where
        // it is.
        this.viewerComponent.requestFocus();
      }
      HTMLViewerComponent component = (HTMLViewerComponent)this.viewerComponent;
      component.registerListeners();
      component.checkUpdate();
    }
  }

  public void releaseViewer()
  {
    if (this.viewerComponent != null)
      ((HTMLViewerComponent)this.viewerComponent).releaseViewer();
  }

  public JComponent createStructureComponent()
  {
    // Returning null means this viewer supplies no structure component.
    return null;
  }

  public JComponent createViewerComponent() {
    HTMLViewerComponent component = new HTMLViewerComponent(this.context);
    if ((this.context.getNode() instanceof XMLFileNode)) {
      XMLFileNode xmlNode = (XMLFileNode)this.context.getNode();
      try {
        // getBuffer's result is thrown away. The buffer attached comes from findBuffer, and an
        // IOException leaves the component without a buffer.
        xmlNode.getBuffer();
        component.setBuffer(xmlNode.findBuffer());
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      // Any other node type still gets a component, but with no buffer set.
      System.err.println("The XMLNodeViewer can only open XMLFileNode");
    }
    return component;
  }

  public String getViewerDescription()
  {
    return ResourceStrings.getResourceString(69);
  }

  public String getViewerTitle()
  {
    return ResourceStrings.getResourceString(66);
  }

  public XMLNodeViewer(Context context)
  {
    super(context);
  }
}
