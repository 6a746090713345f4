package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.tree.DefaultTreeModel;

/**
 * The node of a data set: its columns are designed in the column designer (DmDataSetView).
 */
public class DmDataSetNode extends DmColumnDesignerNode {
  DmDataSetNode(DefaultTreeModel model, CmtSubcomponent sub) {
    super(model, sub);
  }

  /**
   * Appended as the last child through the model, so tree listeners are told of the insert.
   */
  static DmDesignerNode addDataSetNode(DmDesignerNode parent, DefaultTreeModel model,
                                       CmtSubcomponent sub) {
    DmDataSetNode node = new DmDataSetNode(model, sub);
    model.insertNodeInto(node, parent, parent.getChildCount());
    return node;
  }
}
