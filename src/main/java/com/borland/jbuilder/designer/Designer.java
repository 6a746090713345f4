package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtModelNode;

/**
 * One designer of the Design tab (the UI designer, the menu designer, the data-module designer,
 * the default designer): it builds its model of a component source and shows a view of it.
 */
public interface Designer {
  /** Builds this designer's model of the source and registers it with source.putModel. */
  void annotate(CmtComponentSource source, CmtComponents components);

  /** The source is open in the viewer: the designer may create its design view. */
  void open(CmtComponentSource source, DesignerViewer viewer);

  /**
   * Called on release and before a refresh; DesignerViewer ignores anything this throws.
   */
  void close(CmtComponentSource source, DesignerViewer viewer);

  /**
   * A node of this designer's model was chosen for design; true when the designer shows it.
   */
  boolean activate(CmtComponentSource source, CmtModelNode node, CmtModelNode prevNode,
                   DesignerViewer viewer);

  /**
   * The key the model is put under. DesignerViewer.edit also matches a node's model name against
   * it, and the first designer with that name decides.
   */
  String getModelName();
}
