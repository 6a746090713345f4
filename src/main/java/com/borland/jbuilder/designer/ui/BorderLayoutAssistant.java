package com.borland.jbuilder.designer.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

/**
 * The assistant of a BorderLayout: a drop goes in the region under the point (the outer quarter
 * of the container on each side, the middle is the centre); the constraints are one of the
 * layout's region names, written as its BorderLayout constant.
 */
public class BorderLayoutAssistant extends BasicLayoutAssistant {
  static final String[] REGIONS = {BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.WEST,
      BorderLayout.EAST, BorderLayout.CENTER};

  static String regionAt(Point p, Dimension d) {
    return p.y < d.height / 4 ? BorderLayout.NORTH : p.y >= d.height * 3 / 4 ? BorderLayout.SOUTH :
        p.x < d.width / 4 ? BorderLayout.WEST : p.x >= d.width * 3 / 4 ? BorderLayout.EAST :
        BorderLayout.CENTER;
  }

  /**
   * The region under the point becomes the constraints. Added with none first, the component took
   * the centre from the one there, so the layout gets the children's constraints again in order.
   */
  public void prepareAddComponent(ModelNode node, Point p, Dimension dim) {
    ModelNode parent = node.getParentNode();
    Container c = parent.component.getAsContainer();
    if (c == null || p == null)
      return;
    node.getConstraints().setValue(regionAt(p, c.getSize()));
    for (int i = 0; i < parent.getChildCount(); i++) {
      ModelNode n = (ModelNode)parent.getChildAt(i);
      if (n.getConstraints() != null && n.getLiveComponent() != null)
        ((BorderLayout)c.getLayout()).addLayoutComponent(n.getLiveComponent(),
                                                         n.getConstraints().getValue());
    }
  }

  public PropertyEditor getPropertyEditor() {
    return new PropertyEditorSupport() {
      public String[] getTags() {
        return REGIONS;
      }

      public void setAsText(String text) {
        setValue(text);
      }

      public String getJavaInitializationString() {
        return "BorderLayout." + String.valueOf(getValue()).toUpperCase();
      }
    };
  }

  public String getConstraintsType() {
    return "java.lang.String";
  }
}
