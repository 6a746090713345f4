package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.tree.DefaultTreeModel;

/**
 * The node of another data module used by the class; its data sets are found through it.
 */
public class DmDataModuleNode extends DmDesignerNode {
  DmDataModuleNode(DefaultTreeModel model, CmtSubcomponent sub) {
    super(model, sub);
  }

  /**
   * Appended as the last child through the model, so its listeners are told of the insert.
   */
  static DmDesignerNode addDataModuleNode(DmDesignerNode parent, DefaultTreeModel model,
                                          CmtSubcomponent sub) {
    DmDataModuleNode node = new DmDataModuleNode(model, sub);
    model.insertNodeInto(node, parent, parent.getChildCount());
    return node;
  }
}
