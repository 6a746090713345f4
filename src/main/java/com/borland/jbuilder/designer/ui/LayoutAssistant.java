package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.ui.opt.SelectBoxes;
import com.borland.primetime.actions.ActionGroup;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyEditor;

/**
 * The designer's knowledge of one layout manager: how the constraints of a child follow from a
 * drop, a move or a resize, what the selection handles look like, the status text while the mouse
 * drags, and the layout's own context actions. Points are in the container's coordinates unless
 * said otherwise.
 */
public interface LayoutAssistant {
  /**
   * The node was just selected in the view.
   */
  void prepareSelectComponent(ModelNode node, DesignView view);

  String prepareMouseMoveStatus(ModelNode dragSource, ModelNode target, Point p);

  String prepareAddStatus(ModelNode component, ModelNode target, Point p, Dimension dim);

  String prepareMoveStatus(ModelNode component, ModelNode target, Point p, SelectBoxes box,
                           Point grabPoint);

  String prepareCloneStatus(ModelNode component, ModelNode target, Point p);

  String prepareResizeStatus(ModelNode target, Point p, Dimension dim);

  String resizeAction(Point p, DesignView view, SelectNib nib);

  /** The node was just added to its container: its constraints are set from the drop. */
  void prepareAddComponent(ModelNode node, Point p, Dimension dim);

  /**
   * The point is the drop point. grabPoint is zero when the caller has already applied the offset.
   */
  void prepareMoveComponent(ModelNode node, Point p, Point grabPoint);

  void prepareResizeComponent(ModelNode node, SelectNib nib);

  /** The container is about to get this assistant's layout. */
  void prepareChangeLayout(ModelNode container);

  void prepareActionGroup(ActionGroup group);

  /**
   * A null editor leaves the add call's editor as it is.
   */
  PropertyEditor getPropertyEditor();

  /**
   * Null or "java.lang.Object" means the add calls get no constraints type.
   */
  String getConstraintsType();
}
