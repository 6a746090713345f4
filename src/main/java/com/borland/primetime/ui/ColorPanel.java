package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * The popup panel of a ColorCombo: a grid of standard colors, a row of custom colors and a button
 * that opens a color chooser.  Choosing a color fires an action event.
 */
class ColorPanel extends JPanel {
  /**
   * Twenty colors, so the default grid height of 4 gives 4 rows of 5. GridLayout works out the
   * column count from the rows because columns is 0.
   */
  static final Color[] STANDARD_COLORS = {
    Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white,
    Color.red, Color.orange, Color.yellow, Color.green, Color.cyan,
    Color.blue, Color.magenta, Color.pink, new Color(128, 0, 0), new Color(0, 128, 0),
    new Color(0, 0, 128), new Color(128, 128, 0), new Color(0, 128, 128), new Color(128, 0, 128),
    new Color(255, 255, 204)
  };

  private Color[] customColors = new Color[0];
  private int panelGridHeight = 4;
  private Color selectedColor;
  private EventListenerList listeners = new EventListenerList();
  private JPanel grid = new JPanel();
  private JPanel customGrid = new JPanel();

  ColorPanel(Color[] customColors, int panelGridHeight) {
    setLayout(new BorderLayout(0, 4));
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    add(grid, BorderLayout.NORTH);
    add(customGrid, BorderLayout.CENTER);
    JButton more = new JButton(UiStrings.getString(45));
    more.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The chooser opens on the last chosen color, which is null before any choice. A null
        // result means the chooser was cancelled, and then no event fires.
        Color color = JColorChooser.showDialog(ColorPanel.this, UiStrings.getString(45), selectedColor);
        if (color != null)
          choose(color);
      }
    });
    add(more, BorderLayout.SOUTH);
    // A height of zero or less falls back to 4, because rebuild passes it as the row count with 0
    // columns, and GridLayout rejects 0 rows with 0 columns.
    this.panelGridHeight = panelGridHeight > 0 ? panelGridHeight : 4;
    // This must run after panelGridHeight is set, because rebuild reads it to lay out both grids.
    setCustomColors(customColors);
  }

  ColorPanel() {
    this(null, 4);
  }

  private void rebuild() {
    grid.removeAll();
    grid.setLayout(new GridLayout(panelGridHeight, 0, 2, 2));
    for (int i = 0; i < STANDARD_COLORS.length; i++)
      grid.add(createSwatch(STANDARD_COLORS[i]));
    customGrid.removeAll();
    // The custom row has the same number of columns as the standard grid, which is 20 divided by
    // the height, rounded up. Height 4 gives 5 columns; height 3 gives 7.
    customGrid.setLayout(new GridLayout(0, Math.max((STANDARD_COLORS.length + panelGridHeight - 1) / panelGridHeight, 1), 2, 2));
    for (int i = 0; i < customColors.length; i++)
      customGrid.add(createSwatch(customColors[i]));
    revalidate();
  }

  private JButton createSwatch(final Color color) {
    JButton swatch = new JButton();
    swatch.setBackground(color);
    swatch.setPreferredSize(new Dimension(16, 16));
    swatch.setBorder(BorderFactory.createLineBorder(Color.gray));
    swatch.setFocusable(false);
    swatch.setContentAreaFilled(false);
    swatch.setOpaque(true);
    swatch.setToolTipText(ColorCombo.encodeColor(color));
    swatch.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        choose(color);
      }
    });
    return swatch;
  }

  /**
   * Stores the color first, so listeners that call getSelectedColor see it. The action command is
   * the encoded color.
   */
  void choose(Color color) {
    selectedColor = color;
    ActionListener[] list = listeners.getListeners(ActionListener.class);
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ColorCombo.encodeColor(color));
    for (int i = 0; i < list.length; i++)
      list[i].actionPerformed(event);
  }

  public Color getSelectedColor() {
    return selectedColor;
  }

  public void setCustomColors(Color[] colors) {
    customColors = colors != null ? colors : new Color[0];
    rebuild();
  }

  public void setPanelGridHeight(int height) {
    // Values of zero or less, and the current height, are ignored, so nothing is rebuilt for them.
    if (height > 0 && height != panelGridHeight) {
      panelGridHeight = height;
      rebuild();
    }
  }

  public void addActionListener(ActionListener l) {
    listeners.add(ActionListener.class, l);
  }

  public void removeActionListener(ActionListener l) {
    listeners.remove(ActionListener.class, l);
  }
}
