/*
 * A deferred step that selects a node's path in the viewer's component tree, using the model root
 * when no node is given. It then fires a DesignerEvent for the viewer's component through the
 * DesignerManager singleton, shows and then clears a status message built from the component's
 * type name, and clears the busy flag.
 */
package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.util.Strings;

import javax.swing.tree.TreePath;

class DesignerSelectionTask implements Runnable {
  long timestamp;
  CmtModel model;
  CmtModelNode node;
  private final DesignerViewer viewer;

  DesignerSelectionTask(DesignerViewer viewer, CmtModel model,
                        CmtModelNode node, long timestamp) {
    this.viewer = viewer;
    this.model = model;
    this.node = node;
    this.timestamp = timestamp;
  }

  public void run() {
    long start = System.currentTimeMillis();
    // With no model the tree selection is left as it is, but the event, status and busy steps
    // still run.
    if (model != null) {
      TreePath path = DesignerViewer.getTreePath(node == null ?
          model.getRoot() : node);
      viewer.componentTree.setSelectionPath(path);
    }
    long stop = System.currentTimeMillis();
    DesignerManager.getInstance().processDesignerEvent(new DesignerEvent(viewer,
        viewer.component, null));
    // Resource 21 is formatted with the type name as its only argument; viewer.component must be
    // non-null here.
    viewer.showStatus(Strings.format(DesignerResources.getString(21),
                                     new String[] {
                                     viewer.component.getType().getName()}),
                      null);
    long delta = System.currentTimeMillis() - stop;
    // The status line is reset to a single space, then busy is cleared last.
    viewer.showStatus(" ", null);
    viewer.setBusy(false);
  }

}
