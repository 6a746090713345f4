package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;

import java.util.ArrayList;

/**
 * The Design view of a Java source node: it opens the node's component source and keeps the
 * designers' models of it. The viewer last activated is the one that subcomponents added from
 * outside (wizards, property editors) go to, and that receives designer messages.
 */
public class DesignerViewer {
  static DesignerViewer activeViewer;
  static ArrayList messages = new ArrayList();

  Context context;
  CmtComponentSource componentSource;
  String mode;

  public DesignerViewer(Context context, CmtComponentSource componentSource) {
    this.context = context;
    this.componentSource = componentSource;
  }

  public static Context getBrowserContext(DesignerViewer viewer) {
    return viewer.context;
  }

  public Context getContext() {
    return context;
  }

  public CmtComponentSource getComponentSource() {
    return componentSource;
  }

  public JBProject getProject() {
    return (context != null && context.getNode() != null) ? (JBProject)context.getNode().getProject() : null;
  }

  public String getMode() {
    return mode;
  }

  public void viewerActivated() {
    activeViewer = this;
  }

  public static DesignerViewer getActiveViewer() {
    return activeViewer;
  }

  /** Writes the component source's changes back to the source buffer. */
  public void commit() {
    if (componentSource != null)
      componentSource.commit(true);
  }

  public void showStatus(String message) {
    Browser b = context != null ? context.getBrowser() : Browser.getActiveBrowser();
    if (b != null && b.getStatusView() != null)
      b.getStatusView().setText(message);
  }

  /**
   * Adds a subcomponent (made outside a designer) to the models of the active viewer whose source
   * holds it, so every designer shows it.
   */
  public static void addNode(CmtSubcomponent subcomponent) {
    DesignerViewer v = activeViewer;
    if (v == null || subcomponent == null || subcomponent.getOuterComponent() != v.componentSource)
      return;
    v.addNode(subcomponent, null);
  }

  public void addNode(CmtSubcomponent subcomponent, String modelName) {
    CmtModel model = modelName != null ? componentSource.getModel(modelName, null) : null;
    if (model != null)
      model.add(model.getRoot(), null, null, subcomponent);
    componentSource.fireSubcomponentChanged(subcomponent);
  }

  /** Keeps the message for the designer's message view, and shows it in the status bar. */
  public static void addDesignerMessage(String message, Throwable ex) {
    messages.add(message);
    if (activeViewer != null)
      activeViewer.showStatus(message);
    else
      System.err.println(message);
  }

  public static String[] getDesignerMessages() {
    return (String[])messages.toArray(new String[messages.size()]);
  }
}
