/*
 * Centers one vertical JSeparator that fills the panel's height. It is padded left and right by
 * half the page's separator size, so 8 gives 4 on each side. It also gets the button height as
 * extra vertical padding.
 */
package com.borland.primetime.actions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JSeparator;

class PaletteSeparatorPanel extends JPanel {
  public PaletteSeparatorPanel(ActionPalettePage page) {
    super();
    setLayout(new GridBagLayout());
    add(new JSeparator(JSeparator.VERTICAL),
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.VERTICAL, new Insets(0, page.getSeparatorSize() / 2, 0,
        page.getSeparatorSize() / 2), 0, page.getButtonSize().height));
  }
}
