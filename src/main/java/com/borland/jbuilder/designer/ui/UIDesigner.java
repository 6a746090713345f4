package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.Designer;
import com.borland.jbuilder.designer.DesignerManager;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The UI designer: it runs the init method on live instances, builds the containment model of
 * the visual subcomponents, and shows the live components in its design view, where they are
 * selected, placed, moved and resized. Layout assistants are registered per layout class.
 */
public class UIDesigner implements Designer {
  static final String MODEL_NAME = ResourceStrings.getString(54);

  /** Layout class name to assistant class. */
  static HashMap assistants = new HashMap();
  /** The layout class names a user may choose for a container, in registration order. */
  static ArrayList choosableLayouts = new ArrayList();

  /**
   * Registers the assistant class for the layout class; a choosable layout is offered in the
   * layout property of containers.
   */
  public static void registerAssistant(Class assistantClass, String layoutClassName,
                                       boolean choosable) {
    assistants.put(layoutClassName, assistantClass);
    // Registering again replaces the assistant class but adds no second choosable entry.
    if (choosable && !choosableLayouts.contains(layoutClassName))
      choosableLayouts.add(layoutClassName);
  }

  public static String[] getChoosableLayouts() {
    return (String[])choosableLayouts.toArray(new String[choosableLayouts.size()]);
  }

  /**
   * A new assistant for the layout: the registered one of its class (or of a superclass), the
   * null-layout one for none, the basic one otherwise.
   */
  static LayoutAssistant createAssistant(LayoutManager layout) {
    if (layout == null)
      return new NullLayoutAssistant();
    // Walks up the superclasses, so a subclass of a registered layout gets its assistant; the
    // nearest registered class wins.
    for (Class c = layout.getClass(); c != null; c = c.getSuperclass()) {
      Class a = (Class)assistants.get(c.getName());
      if (a != null) {
        try {
          return (LayoutAssistant)a.newInstance();
        }
        catch (Exception ex) {
          // If the assistant cannot be made, the superclasses are not tried and the built-in
          // choices below apply.
          break;
        }
      }
    }
    if (layout instanceof java.awt.GridBagLayout)
      return new GridBagLayoutAssistant();
    if (layout instanceof com.borland.jbcl.layout.PaneLayout)
      return new PaneLayoutAssistant();
    if (layout instanceof java.awt.BorderLayout)
      return new BorderLayoutAssistant();
    return new BasicLayoutAssistant();
  }

  public void annotate(CmtComponentSource source, CmtComponents components) {
    // Runs the init method first, so the live instances exist before the model is built from them.
    if (source instanceof JbComponent)
      ((JbComponent)source).executeInitMethod();
    CmtModel replaced = source.getModel(MODEL_NAME, null);
    // The old model is closed before a new one takes its name.
    if (replaced != null)
      replaced.close();
    Model model = new Model(MODEL_NAME, source, components);
    // A model without a root is not stored; null is put in its place.
    if (model.getRoot() != null)
      source.putModel(MODEL_NAME, null, model);
    else
      source.putModel(MODEL_NAME, null, null);
  }

  public void open(CmtComponentSource source, DesignerViewer viewer) {
    CmtModel model = source.getModel(MODEL_NAME, null);
    // Nothing is opened until annotate has stored a Model.
    if (!(model instanceof Model))
      return;
    DesignView view = (DesignView)viewer.getDesignView(this);
    // There is one view per viewer, and it is reused on later opens.
    if (view == null) {
      view = new DesignView(viewer);
      viewer.setDesignView(this, view);
    }
    view.refresh((Model)model);
  }

  public void close(CmtComponentSource source, DesignerViewer viewer) {
    DesignView view = (DesignView)viewer.getDesignView(this);
    if (view != null)
      view.release();
  }

  /** Any node of the model is designed in the view of the model's root. */
  public boolean activate(CmtComponentSource source, CmtModelNode node, CmtModelNode prevNode,
                          DesignerViewer viewer) {
    if (!(node instanceof ModelNode))
      return false;
    DesignView view = (DesignView)viewer.getDesignView(this);
    if (view == null) {
      // Opening may still leave no view when there is no model, and then this returns false.
      open(source, viewer);
      view = (DesignView)viewer.getDesignView(this);
    }
    return view != null;
  }

  public String getModelName() {
    return MODEL_NAME;
  }

  public static void initOpenTool(byte major, byte minor) {
    DesignerManager.registerDesigner(new UIDesigner());
    registerAssistant(GridBagLayoutAssistant.class, "java.awt.GridBagLayout", true);
    registerAssistant(PaneLayoutAssistant.class, "com.borland.jbcl.layout.PaneLayout", true);
    XYLayoutAssistant.initOpenTool(major, minor);
    SplitPaneLayoutAssistant.initOpenTool(major, minor);
    // The standard layouts go ahead of the registered ones, in this order.
    choosableLayouts.add(0, "java.awt.BorderLayout");
    choosableLayouts.add(1, "java.awt.FlowLayout");
    choosableLayouts.add(2, "java.awt.GridLayout");
    choosableLayouts.add(3, "java.awt.CardLayout");
  }
}
