package com.borland.jbuilder.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import javax.swing.JComponent;

public class BeansExpressViewer extends AbstractNodeViewer
{

  EjbGeneratorContext model;

  /**
   * Creates a BeansExpressViewer component.
   * @param owner The context
   */
  public BeansExpressViewer(Context owner)
  {
    super(owner);
  }
  
  /** 
   * This viewer doesn't do anything if the browser is activated.
   */
  public void browserActivated()
  {
  }


  /**
   * Initializes the model for the current node and refreshes the panel, or
   * shows an error page if the data could not be initialized.
   * @param active true if this viewer is active, false otherwise
   */
  public void viewerActivated(boolean active)
  {
    // The model is created once and reused on later activations.
    if (model == null) {
      model = new EjbGeneratorContext();
    }
    // Assumes the current node is a JavaFileNode in a JBProject; other nodes throw a
    // ClassCastException.
    JBProject project = (JBProject)context.getNode().getProject();
    JavaFileNode bs = (JavaFileNode)context.getNode();
    boolean initialized = model.initializeData(project, bs);
    if (initialized) {
      ((ViewerPanel)viewerComponent).refresh(model, true);
    } else {
      ((ViewerPanel)viewerComponent).showErrorPage(MessageBundle.getMessage(120));
    }
  }

  public void releaseViewer()
  {
    // Does nothing if the viewer was never activated.
    if (model != null) {
      model.release();
      ((ViewerPanel)viewerComponent).release(model);
    }
  }

  /**
   * This method tries to show the structure for the node being viewed.  The
   * node is a JavaFileNode, so we just get the structure component from the
   * TextNodeViewer that is registered for this type of node.  If it can't find
   * one, it returns null.
   */
  public javax.swing.JComponent createStructureComponent()
  {
    JavaFileNode bs = (JavaFileNode)context.getNode();
    // The viewer class is looked up by name once and cached in a static field.
    NodeViewer viewer =
    context.getBrowser().getViewerOfType(bs, (textViewerClass == null ? 
      (textViewerClass = loadClass("com.borland.primetime.viewer.TextNodeViewer")) : textViewerClass));
    if (viewer instanceof AbstractTextNodeViewer) {
      return ((AbstractTextNodeViewer)viewer).getStructureComponent();
    } else {
      return null;
    }
  }

  static Class textViewerClass;
  
  /**
   * Turns a missing class into an unchecked error, so callers need no try block.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Creates the main viewer component for the viewer (ViewerPanel).
   */
  public javax.swing.JComponent createViewerComponent()
  {
    return new ViewerPanel();
  }

  public String getViewerDescription()
  {
    return MessageBundle.getMessage(17);
  }

  public String getViewerTitle()
  {
    return MessageBundle.getMessage(18);
  }
}
