/*
 * Placeholder panel holding one inner panel coloured like the desktop, inside a lowered bevel
 * border. It is rebuilt on each look-and-feel update.
 */
package com.borland.primetime.ide;

import java.awt.LayoutManager;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

class EmptyDesktopPanel extends JPanel {

  @Override
public void updateUI() {
    super.updateUI();

    JComponent desktop = new JPanel();

    // Windows look-and-feels take the system desktop colour; others take their Desktop.background
    // colour.
    if (UIManager.getLookAndFeel().getClass().getName().startsWith(
        "com.sun.java.swing.plaf.windows"))
      desktop.setBackground(SystemColor.desktop);

    else
      desktop.setBackground(UIManager.getColor("Desktop.background"));

    // Clearing first leaves exactly one inner panel after repeated updates.
    removeAll();
    add(desktop);
    setBorder(BorderFactory.createLoweredBevelBorder());

  }

  @Override
public String toString() {
    // Every instance returns the same fixed, tab-prefixed text.
    return "\temptyLABEL";
  }

  // **********************************************************************

  EmptyDesktopPanel(TabbedContentManager manager, LayoutManager layout) {
    super(layout);
  }

}
