package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One visual subcomponent in the UI designer's model: its place in the containment tree, the add
 * call that puts it in its container (whose constraint argument is its "constraints" property)
 * and, for a container, the assistant of its layout.
 */
public class ModelNode extends DefaultMutableTreeNode implements CmtModelNode {
  Model model;
  CmtSubcomponent component;
  int kind;
  NodeAddCall addCall;
  LayoutAssistant assistant;
  /**
   * The layout class the cached assistant was made for; null when there is no layout.
   */
  Class assistantLayout;

  ModelNode(Model model, CmtSubcomponent component, int kind) {
    this.model = model;
    this.component = component;
    this.kind = kind;
  }

  public CmtSubcomponent getSubcomponent() {
    return component;
  }

  public CmtModel getCmtModel() {
    return model;
  }

  public Model getModel() {
    return model;
  }

  public String getTag() {
    return null;
  }

  /** Containers (and the root) can be designed: their view shows their children. */
  public boolean isDesignable() {
    return isContainer();
  }

  public boolean isContainer() {
    return kind == LayoutNode.CONTAINER || kind == LayoutNode.ROOT_PANE ||
        kind == LayoutNode.WINDOW;
  }

  public String getName() {
    return component.getName();
  }

  public String toString() {
    // Unlike getName, this tolerates a node without a component and gives an empty string.
    return component != null ? component.getName() : "";
  }

  public ModelNode getParentNode() {
    return getParent() instanceof ModelNode ? (ModelNode)getParent() : null;
  }

  /** The live component; for a window, the container its children go in. */
  public Component getLiveComponent() {
    Object o = component.getLiveInstance();
    // Without such a container, a window falls through and is returned as itself.
    if (o instanceof java.awt.Window && component.getAsContainer() != null)
      return component.getAsContainer();
    return o instanceof Component ? (Component)o : null;
  }

  public LayoutManager getLiveLayout() {
    Container c = component.getAsContainer();
    return c != null ? c.getLayout() : null;
  }

  /** The constraints of this node in its container: the constraint argument of its add call. */
  public CmtPropertyState getConstraints() {
    // Null until the node has an add call; callers check for that or catch the failure.
    return addCall;
  }

  /** The assistant of this container's current layout, made again when the layout changes. */
  public LayoutAssistant getLayoutAssistant() {
    LayoutManager lm = getLiveLayout();
    Class c = lm != null ? lm.getClass() : null;
    // Classes are compared, not instances, so another layout of the same class keeps the
    // assistant. With no layout, c is null and the null-layout assistant stays until a layout is
    // set.
    if (assistant == null || assistantLayout != c) {
      assistant = UIDesigner.createAssistant(lm);
      assistantLayout = c;
    }
    return assistant;
  }
}
