package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.jb.JbComponent;

/**
 * A column of a data set as the column designer edits it: the live Column, with its properties
 * read and set through the column's bean properties. The column node it belongs to is modelNode.
 */
public class DmColumnSubcomponent extends DmEmbeddedSubcomponent {
  DmColumnPropertyState persistState;

  DmColumnSubcomponent(Column column, DmDesignerNode columnDesignerNode) {
    // The designer node must have a designer model; its column component is the bean type.
    super((JbComponent)columnDesignerNode.getDesignerModel().getColumnComponent(), column,
          columnDesignerNode);
    setLiveInstance(column);
  }

  public String getName() {
    Object c = getLiveInstance();
    // A live Column is named by its column name, so renaming the column renames the node.
    return c instanceof Column ? ((Column)c).getColumnName() : super.getName();
  }

  void registerPersistState(DmColumnPropertyState state) {
    persistState = state;
  }

  /** The column is no longer kept in the source: its node goes. */
  void detach() {
    // A node without a parent is left alone.
    if (modelNode != null && modelNode.getParent() != null) {
      DmDesignerModel model = modelNode.getDesignerModel();
      // Removed through the graph so tree listeners are told; without a graph only the tree
      // changes.
      if (model != null && model.getGraph() != null)
        model.getGraph().removeNodeFromParent(modelNode);
      else
        modelNode.removeFromParent();
    }
  }
}
