package com.borland.jbuilder.designer.menu;

import javax.swing.JPanel;

/**
 * The surface the menu designer draws the edited menu on; items measure their positions against
 * it. Its children are placed by the items themselves.
 */
class RootPanel extends JPanel {
  RootPanel() {
    // No layout manager: children keep the bounds the items give them.
    super(null);
  }
}
