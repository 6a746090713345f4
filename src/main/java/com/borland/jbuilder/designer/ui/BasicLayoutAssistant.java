package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.tree.TreePath;

/**
 * The assistant of layouts the designer knows nothing special about (FlowLayout, GridLayout,
 * CardLayout, BoxLayout...): children keep the order of their add calls, the layout places them,
 * a move only changes the order or the container, and a resize sets the preferred size.
 */
public class BasicLayoutAssistant implements LayoutAssistant {
  DesignView view;

  public static UpdateAction ACTION_SendToBack = new SendToBackAction(
      ResourceStrings.getString(57), 'l', ResourceStrings.getString(58), null);
  public static UpdateAction ACTION_Customize = new CustomizeAction(
      ResourceStrings.getString(27), 'u', ResourceStrings.getString(28), null);
  public static UpdateAction ACTION_Serialize = new SerializeAction(
      ResourceStrings.getString(84), 'z', ResourceStrings.getString(85), null);

  void setView(DesignView view) {
    this.view = view;
  }

  /** Four corner handles, and four mid-edge ones; for a container a centre one as well. */
  public void prepareSelectComponent(ModelNode node, DesignView view) {
    Component c = node.getLiveComponent();
    if (c == null)
      return;
    Point pos = DesignView.componentAbsLocation(c);
    Dimension size = c.getSize();
    ModelNode parent = node.getParentNode();
    Point ppos = parent != null && parent.component.getAsContainer() != null ?
        DesignView.componentAbsLocation(parent.component.getAsContainer()) : new Point(0, 0);
    SelectNib[] nibs = view.assureNibs(8);
    int x = pos.x, y = pos.y, r = pos.x + size.width - 1, b = pos.y + size.height - 1;
    int[][] at = {{x, y}, {r, y}, {x, b}, {r, b}, {(x + r) / 2, y}, {x, (y + b) / 2},
        {r, (y + b) / 2}, {(x + r) / 2, b}};
    for (int i = 0; i < 8; i++) {
      SelectNib nib = nibs[i];
      Dimension d = nib.getSize();
      nib.setLocation(at[i][0] - d.width / 2, at[i][1] - d.height / 2);
      nib.setBackground(Color.gray);
      nib.target = node;
      nib.type = i;
      nib.use = 0;
      nib.setSelectable(true);
      nib.setRectangleLocation(pos);
      nib.setRectangleDimension(size);
      nib.parentLocation = ppos;
      nib.setLayoutAssistant(this);
      nib.setVisible(true);
    }
    for (int i = 8; i < nibs.length; i++) {
      nibs[i].type = -1;
      nibs[i].setVisible(false);
    }
  }

  public String prepareMouseMoveStatus(ModelNode dragSource, ModelNode target, Point p) {
    return String.valueOf(dragSource == null ? target : dragSource);
  }

  public String prepareAddStatus(ModelNode component, ModelNode target, Point p, Dimension dim) {
    return String.valueOf(target);
  }

  public String prepareMoveStatus(ModelNode component, ModelNode target, Point p,
                                  SelectBoxes box, Point grabPoint) {
    Container c = target.component.getAsContainer();
    if (c != null)
      box.show(0, DesignView.componentAbsLocation(c), c.getSize(), 2);
    return prepareAddStatus(component, target, p, null);
  }

  public String prepareCloneStatus(ModelNode component, ModelNode target, Point p) {
    return prepareAddStatus(component, target, p, null);
  }

  public String prepareResizeStatus(ModelNode target, Point p, Dimension dim) {
    return target + (dim != null ? " width: " + dim.width + " height: " + dim.height : "");
  }

  public String resizeAction(Point p, DesignView view, SelectNib nib) {
    Point pos = nib.getRectangleLocation();
    Dimension dim = nib.getRectangleDimension();
    DesignView.adjustPositionForNib(pos, dim, p, nib.type);
    view.getTempComponent().show(0, pos, dim, 2);
    return prepareResizeStatus(nib.target instanceof ModelNode ? (ModelNode)nib.target : null,
                               pos, dim);
  }

  /** The layout decides: the drop only fixes the container and the order. */
  public void prepareAddComponent(ModelNode node, Point p, Dimension dim) {
  }

  public void prepareMoveComponent(ModelNode node, Point p, Point grabPoint) {
    prepareAddComponent(node, p, node.getLiveComponent() != null ?
                        node.getLiveComponent().getSize() : null);
  }

  /**
   * Under a layout that places its children by position (XYLayout, no layout) a resize sets the
   * position and size as a drop would; under one that sizes them it sets the preferred size.
   */
  public void prepareResizeComponent(ModelNode node, SelectNib nib) {
    if (this instanceof XYLayoutAssistant || this instanceof NullLayoutAssistant) {
      java.awt.Rectangle r = nib.getNibBounds();
      prepareAddComponent(node, new Point(r.x, r.y), new Dimension(r.width, r.height));
      return;
    }
    CmtPropertyState ps = node.component.getPropertyState("preferredSize");
    Dimension d = nib.getRectangleDimension();
    if (ps != null && d != null && !ps.isReadOnly()) {
      try {
        ps.setValue(new Dimension(Math.abs(d.width), Math.abs(d.height)));
      }
      catch (Exception ex) {
      }
    }
  }

  /** Positions set by hand (bounds) mean nothing once a layout places the component. */
  public void prepareChangeLayout(ModelNode container) {
    for (int i = 0; i < container.getChildCount(); i++) {
      if (container.getChildAt(i) instanceof ModelNode)
        removeBoundsSetting((ModelNode)container.getChildAt(i));
    }
  }

  void removeBoundsSetting(ModelNode node) {
    if (node.component.getPropertySetting("bounds") != null)
      node.component.removePropertySetting("bounds");
  }

  public void prepareActionGroup(ActionGroup group) {
    group.add(ACTION_SendToBack);
    group.add(ACTION_Customize);
    group.add(ACTION_Serialize);
  }

  public PropertyEditor getPropertyEditor() {
    return null;
  }

  public String getConstraintsType() {
    return "java.lang.Object";
  }

  // ------------------------------------------------------------------ shared actions

  static CmtSubcomponent singleSubcomponent(ArrayList subSelection) {
    if (subSelection == null || subSelection.size() != 1)
      return null;
    Object o = ((TreePath)subSelection.get(0)).getLastPathComponent();
    return o instanceof CmtModelNode ? ((CmtModelNode)o).getSubcomponent() : null;
  }

  /** The one selected subcomponent, when its bean has a customizer. */
  static CmtSubcomponent getCustomizableSubcomponent(ArrayList subSelection) {
    CmtSubcomponent sub = singleSubcomponent(subSelection);
    return sub != null && sub.getComponent() != null &&
        sub.getComponent().getCustomizerClass() != null ? sub : null;
  }

  /** The one selected subcomponent, when its live instance can be serialized. */
  static CmtSubcomponent getSerializableSubcomponent(ArrayList subSelection) {
    CmtSubcomponent sub = singleSubcomponent(subSelection);
    return sub != null && sub.getLiveInstance(false) instanceof Serializable ? sub : null;
  }

  static void serialize(CmtSubcomponent sub) {
    if (sub == null)
      return;
    try {
      sub.serialize();
    }
    catch (Exception ex) {
      DesignerViewer.addDesignerMessage(String.valueOf(ex), ex);
    }
  }

  /**
   * Moves the selected children of the container to the start of its children (front: painted
   * on top) or to the end (back), in the source and live. True when something moved.
   */
  static boolean frontBack(boolean front, ModelNode container, ArrayList subSelection,
                           DesignView view) {
    if (container == null)
      return false;
    boolean moved = false;
    for (int i = 0; i < subSelection.size(); i++) {
      Object o = ((TreePath)subSelection.get(i)).getLastPathComponent();
      if (!(o instanceof ModelNode) || ((ModelNode)o).getParent() != container)
        continue;
      ModelNode node = (ModelNode)o;
      int index = container.getIndex(node);
      int target = front ? 0 : container.getChildCount() - 1;
      if (index == target)
        continue;
      ModelNode reference = front ? (ModelNode)container.getChildAt(0) : null;
      container.getModel().move(node, container, reference);
      moved = true;
    }
    return moved;
  }
}
