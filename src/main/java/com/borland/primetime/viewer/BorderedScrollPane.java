/*
 * Scroll pane that fills its lower corners with plain panels and paints nothing of its own. On
 * every look-and-feel update it takes the text field border.
 */
package com.borland.primetime.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

class BorderedScrollPane
  extends JScrollPane
{
  BorderedScrollPane()
  {
    setCorner("LOWER_LEFT_CORNER", new JPanel());
    setCorner("LOWER_RIGHT_CORNER", new JPanel());
  }

  public void paintComponent(Graphics g)
  {
  }

  public void updateUI()
  {
    super.updateUI();
    setBorder(UIManager.getBorder("TextField.border"));
  }
}
