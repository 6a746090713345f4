package com.borland.primetime.wizard;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * The picture at the top left of a BasicWizardPage: its large icon in the regular style, its
 * small icon in the complex style.
 */
class IconPanel extends JPanel {
  private final BasicWizardPage page;

  IconPanel(BasicWizardPage page) {
    this.page = page;
    // Not opaque, so the parent's background shows around the icon and in the insets.
    setOpaque(false);
  }

  private Icon getIcon() {
    // The complex style takes the small icon, every other style the large one.
    return page.getPageStyle() == BasicWizardPage.STYLE_COMPLEX ? page.getSmallIcon() : page.getLargeIcon();
  }

  /**
   * Icon size plus insets. Without an icon this is the insets alone.
   */
  public Dimension getPreferredSize() {
    Icon icon = getIcon();
    Insets insets = getInsets();
    int width = insets.left + insets.right + (icon != null ? icon.getIconWidth() : 0);
    int height = insets.top + insets.bottom + (icon != null ? icon.getIconHeight() : 0);
    return new Dimension(width, height);
  }

  /**
   * Matches the preferred size, so a layout never squeezes the icon.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Icon icon = getIcon();
    if (icon != null) {
      Insets insets = getInsets();
      icon.paintIcon(this, g, insets.left, insets.top);
    }
  }
}
