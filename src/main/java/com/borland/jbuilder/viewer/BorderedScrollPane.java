/*
 * A scroll pane that fills both lower corners with plain panels and, after each look-and-feel
 * update, puts back the look-and-feel's text field border.
 */
package com.borland.jbuilder.viewer;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

class BorderedScrollPane extends JScrollPane
{
  BorderedScrollPane()
  {
    // Each lower corner gets its own new JPanel, so that area is painted as a panel rather than
    // left blank.
    setCorner("LOWER_LEFT_CORNER", new JPanel());
    setCorner("LOWER_RIGHT_CORNER", new JPanel());
  }

  /**
   * The empty body means the pane paints nothing of its own behind its children.
   */
  public void paintComponent(Graphics paramGraphics)
  {
  }

  public void updateUI()
  {
    // The border is set after super.updateUI() because that call installs the look-and-feel's own
    // scroll pane border, which would otherwise replace this one.
    super.updateUI();
    setBorder(UIManager.getBorder("TextField.border"));
  }
}
