/*
 * Shows an icon that fades in, holds, then fades out, placed in a cell of a 100-pixel grid centred
 * on the splash panel. The constructor shuffles the cells and takes the first one with no fade-in
 * icon at its corner. If every cell is taken, it picks the cell whose icon is faintest. animate
 * ages the overlay one step per frame and removes it when opacity reaches zero, and paint draws
 * the icon at that opacity.
 */
package com.borland.jbuilder;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

class FadeInIconOverlay extends BaseOverlay {
  private int top;
  private int left;
  private int age;
  private Icon icon;

  public boolean animate(OverlayHost host) {
    // Age is raised before the test, so the zero opacity of age 0 never causes removal.
    age++;

    //if the icon has completely faded out, then remove it
    if (getOpacity() == 0)
      host.removeOverlay(this);

    return true;
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    Composite c = g2.getComposite();
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getOpacity()));
    icon.paintIcon(null, g, left, top);
    g2.setComposite(c);
  }


  /**
   * Opacity rises 0.1 per frame for ages 0 to 9 and stays 1 for ages 10 to 19. It then falls 0.025
   * per frame, so age 30 gives 0.75 and age 60 gives 0.
   */
  private float getOpacity() {
    if (age < 10)
      return ((float)age) * 0.1f;
    else if (age >= 10 && age < 20)
      return 1.f;
    else
      return Math.max(0f, 1f - (age - 20) * 0.025f);
  }

  /**
   * Returns the first fade-in icon on the panel whose top-left corner is exactly (x, y), or null;
   * the constructor uses it to test whether a cell is taken.
   */
  private FadeInIconOverlay findOverlayAt(int x, int y, JBuilderSplashPanel panel) {
    BaseOverlay[] overlays = panel.getOverlays();
    for (int i = 0; i < overlays.length; i++)
      if (overlays[i] instanceof FadeInIconOverlay) {
        FadeInIconOverlay icon = (FadeInIconOverlay)overlays[i];
        if (x == icon.left && y == icon.top)
          return icon;
      }
    return null;
  }

  public FadeInIconOverlay(Icon icon, JBuilderSplashPanel panel) {
    super();

    this.icon = icon;

    // A 450x330 panel gives 4 columns and 3 rows, offset by (450-400)/2 = 25 and (330-300)/2 = 15.
    // Under 100 pixels on either side there are no cells, and left and top stay 0.
    int cols = panel.getWidth() / 100;
    int rows = panel.getHeight() / 100;
    int centerX = (panel.getWidth() - 100 * cols) / 2;
    int centerY = (panel.getHeight() - 100 * rows) / 2;
    int[] x = new int[cols * rows];
    int[] y = new int[cols * rows];

    for (int i = 0; i < cols; i++)
      for (int j = 0; j < rows; j++) {
        // Cells are stored row-major, at index j * cols + i.
        x[j * cols + i] = i * 100 + centerX;
        y[j * cols + i] = j * 100 + centerY;
      }

    // Swaps each cell with a randomly chosen one, so the search below visits the cells in random
    // order.
    for (int i = 0; i < x.length; i++) {
      int other = (int)(Math.random() * x.length);
      int dummyX = x[i];
      int dummyY = y[i];

      x[i] = x[other];
      y[i] = y[other];

      x[other] = dummyX;
      y[other] = dummyY;
    }

    // A free cell ends the search at once. A taken cell is chosen only if its icon is fainter than
    // every cell chosen before it, starting below 1.
    float minOpacity = 1f;
    for (int i = 0; i < x.length; i++) {
      FadeInIconOverlay other = findOverlayAt(x[i], y[i], panel);

      if (other == null || other.getOpacity() < minOpacity) {
        left = x[i];
        top = y[i];
        if (other == null)
          break;
        minOpacity = other.getOpacity();
      }
    }
  }
}
