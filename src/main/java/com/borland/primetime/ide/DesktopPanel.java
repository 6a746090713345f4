/*
 * Fills the content area with an empty panel in the desktop colour and a lowered bevel, and
 * rebuilds both whenever the look and feel changes.
 */
package com.borland.primetime.ide;

import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

class DesktopPanel extends JPanel {

  DesktopPanel(ToolBarContentManager manager, LayoutManager l) {
    super(l);
  }

  public void updateUI() {
    super.updateUI();

    JPanel desktop = new JPanel();
    if (UIManager.getLookAndFeel().getClass().getName().startsWith("com.sun.java.swing.plaf.windows"))
      desktop.setBackground(SystemColor.desktop);
    else
      desktop.setBackground(UIManager.getColor("Desktop.background"));
    // Clearing first stops each look-and-feel change from stacking another inner panel.
    this.removeAll();
    this.add(desktop);

    this.setBorder(BorderFactory.createLoweredBevelBorder());
  }

}
