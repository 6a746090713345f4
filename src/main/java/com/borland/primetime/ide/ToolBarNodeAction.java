/*
 * Toolbar toggle for one open node. Selecting it opens that node through the toolbar content
 * manager and scrolls its button into view, and it reads as selected while the manager's active
 * view shows its node. Its label is the node's display name, with the extension removed unless the
 * manager shows extensions.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;

import java.awt.Color;

class ToolBarNodeAction extends StateAction {

  private final ToolBarContentManager toolBarManager;
  Node node;

  public void setState(Object context, boolean selected) {
    // Deselecting does nothing; the button reads as unselected once another node's view becomes
    // active.
    if (selected) {
      try {
        toolBarManager.openNode(node,true);
        toolBarManager.toolBar.scrollToVisible(this);
        toolBarManager.toolBar.repaint();
      }
      catch (Exception exc) {
        toolBarManager.browser.getStatusView().setText(exc.getMessage(),Color.red);
      }
    }
  }

  public boolean getState(Object context) {
    return toolBarManager.activeView.getNode() == node;
  }

  public void update(Object context) {
    String displayName = node.getDisplayName();

    if (!toolBarManager.showExtensions) {
      // Cuts at the last dot, so 'Main.java' becomes 'Main' and 'a.b.txt' becomes 'a.b', while a
      // name without a dot is kept whole.
      int i = displayName.lastIndexOf('.');
      if (i > -1) displayName = displayName.substring(0,i);
    }
    this.setShortText(displayName);
    this.setLongText(node.getLongDisplayName());
    this.setSmallIcon(node.getDisplayIcon());
    // Buttons for nodes of other projects stay on the toolbar but are disabled.
    setEnabled(node.getProject() == toolBarManager.browser.getActiveProject());
  }

  public ToolBarNodeAction(ToolBarContentManager toolBarManager, Node node, boolean showExtensions) {
    // Applies the same extension rule as update, written inline because the super call must come
    // first.
    super(showExtensions || node.getDisplayName().lastIndexOf('.') < 0 ? node.getDisplayName() : node.getDisplayName().substring(0,node.getDisplayName().lastIndexOf('.')), 'a', node.getLongDisplayName(), node.getDisplayIcon());
    this.toolBarManager = toolBarManager;
    this.node = node;
  }

}
