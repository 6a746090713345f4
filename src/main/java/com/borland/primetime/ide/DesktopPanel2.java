/*
 * Panel that holds a single inner panel coloured like the desktop, inside a lowered bevel border.
 */
package com.borland.primetime.ide;

import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

class DesktopPanel2 extends JPanel {

  @Override
public void updateUI() {
    super.updateUI();

    JComponent desktop = new JPanel();

    // A look-and-feel whose class name starts with the Windows plaf package gets the system
    // desktop colour; any other gets its Desktop.background colour.
    if (UIManager.getLookAndFeel().getClass().getName().startsWith(
        "com.sun.java.swing.plaf.windows"))
      desktop.setBackground(SystemColor.desktop);

    else
      desktop.setBackground(UIManager.getColor("Desktop.background"));

    // Rebuilt on every UI update. Clearing first keeps repeated updates from stacking inner
    // panels.
    removeAll();
    add(desktop);
    setBorder(BorderFactory.createLoweredBevelBorder());

  }

  // **********************************************************************

  DesktopPanel2(TabSetContentManager manager, LayoutManager layout) {
    super(layout);
  }

}
