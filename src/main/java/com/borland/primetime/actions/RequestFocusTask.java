package com.borland.primetime.actions;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import javax.swing.JComponent;

/**
 * Gives the focus back to the component that owned it before a menu was opened,
 * provided the active node is still the one recorded at that time.
 */
class RequestFocusTask implements Runnable {

  public void run() {
    Node node = Browser.getActiveBrowser().getActiveNode();
    // Focus is restored only when the active node still equals the node saved with the focus
    // owner, so a node switch while the menu was open leaves focus alone.
    if (node != null && node.equals(ActionMenu.getFocusNode())) {
      if (ActionMenu.focusOwner != null && ActionMenu.focusOwner instanceof JComponent) {
        ((JComponent) ActionMenu.focusOwner).requestFocus();
      }
    }
  }
}
