package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.awt.MenuComponent;

import javax.swing.tree.DefaultTreeModel;

/**
 * The designer of everything no other designer claims: the "Other" node of the component tree
 * lists the remaining subcomponents (data sets, timers, layouts...), which have no design view of
 * their own and are edited in the inspector.
 */
public class DefaultDesigner implements Designer {
  public static final String MODEL_NAME = DesignerResources.getString(25);

  /** The designers whose models are consulted for ownership before a node goes under Other. */
  Designer[] others = new Designer[0];

  /**
   * The array is kept as given. DesignerViewer.buildModels sets it on every open to the registered
   * designers, which never include this one.
   */
  void setOtherDesigners(Designer[] others) {
    this.others = others;
  }

  public void annotate(CmtComponentSource source, CmtComponents components) {
    DesignerCmtModel model = new DesignerCmtModel(source, null);
    // The model gets its tree before any subcomponent is added, so the adds below have a root to
    // go under.
    model.treeModel = new DefaultTreeModel(new DesignerModelNode(model, null));
    CmtSubcomponent[] subs = source.getSubcomponents();
    for (int i = 0; i < subs.length; i++) {
      // The subcomponent named "this" is never listed under Other, whatever its type.
      if (isOwned(source, subs[i]) || "this".equals(subs[i].getName()))
        continue;
      model.add(null, null, null, subs[i]);
    }
    source.putModel(MODEL_NAME, null, model);
  }

  /**
   * A subcomponent belongs elsewhere when another designer's model owns it, or when it is a
   * visual component (the UI and menu designers show those).
   */
  boolean isOwned(CmtComponentSource source, CmtSubcomponent sub) {
    // Only models already put on the source are found, so this runs after the other designers have
    // annotated. With an empty array only the type test below applies.
    for (int i = 0; i < others.length; i++) {
      CmtModel m = source.getModel(others[i].getModelName(), null);
      if (m != null && m.isSubcomponentOwned(sub))
        return true;
    }
    // Loading the live class may throw anything, an Error included; such a subcomponent counts as
    // not owned and goes under Other.
    try {
      Class c = sub.getComponent() != null ? sub.getComponent().getLiveClazz() : null;
      if (c != null && (Component.class.isAssignableFrom(c) || MenuComponent.class.isAssignableFrom(c)))
        return true;
    }
    catch (Throwable t) {
    }
    return false;
  }

  public void open(CmtComponentSource source, DesignerViewer viewer) {
  }

  public void close(CmtComponentSource source, DesignerViewer viewer) {
  }

  /** Nothing to design: the node is only selected, for the inspector. */
  public boolean activate(CmtComponentSource source, CmtModelNode node, CmtModelNode prevNode,
                          DesignerViewer viewer) {
    return false;
  }

  public String getModelName() {
    return MODEL_NAME;
  }
}
