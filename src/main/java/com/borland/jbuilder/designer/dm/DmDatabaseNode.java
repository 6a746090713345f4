package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtSubcomponent;

import javax.swing.tree.DefaultTreeModel;

/**
 * The node of a Database (a connection) in the data-module tree.
 */
class DmDatabaseNode extends DmDesignerNode {
  DmDatabaseNode(DefaultTreeModel model, CmtSubcomponent sub) {
    super(model, sub);
  }

  /**
   * Appends the new node as the parent's last child, through the model so its listeners are told.
   */
  static DmDesignerNode addDatabaseNode(DmDesignerNode parent, DefaultTreeModel model,
                                        CmtSubcomponent sub) {
    DmDatabaseNode node = new DmDatabaseNode(model, sub);
    model.insertNodeInto(node, parent, parent.getChildCount());
    return node;
  }
}
