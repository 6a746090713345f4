/*
 * A tree node that ties one subcomponent to the DesignerCmtModel it belongs to. It displays the
 * subcomponent's name, or the designer's model name when it has no subcomponent.
 */
package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.tree.DefaultMutableTreeNode;

class DesignerModelNode extends DefaultMutableTreeNode implements CmtModelNode {
  DesignerCmtModel model;
  CmtSubcomponent subcomponent;

  /**
   * Always reports itself as not designable, and getTag always returns null.
   */
  public boolean isDesignable() {
    return false;
  }

  public String toString() {
    return (subcomponent != null ? subcomponent.getName() : DefaultDesigner.
            MODEL_NAME);
  }

  public String getTag() {
    return null;
  }

  /**
   * May be null, as the toString fallback allows.
   */
  public CmtSubcomponent getSubcomponent() {
    return subcomponent;
  }

  public CmtModel getCmtModel() {
    return model;
  }

  DesignerModelNode(DesignerCmtModel model, CmtSubcomponent subcomponent) {
    this.model = model;
    this.subcomponent = subcomponent;
  }

}
