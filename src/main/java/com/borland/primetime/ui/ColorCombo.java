package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A combo box for choosing a color.  It shows the selected color as a swatch; its popup is a
 * ColorPanel of standard colors and the user's custom colors, laid out panelGridHeight rows high.
 * Colors are stored in settings as text through encodeColor(s) / decodeColor(s).
 */
public class ColorCombo extends JComboBox {
  /**
   * Popup alignment: the popup's left edge at the combo's left edge.
   */
  public static final int ALIGN_LEFT = 0;
  /**
   * Popup alignment: the popup's right edge at the combo's right edge.
   */
  public static final int ALIGN_RIGHT = 2;

  private Color[] customColors;
  private int panelGridHeight;
  private int popupAlignment;
  private ComboPopup popup;

  public ColorCombo(Color[] customColors, int panelGridHeight, int popupAlignment) {
    // Null becomes an empty array. updateUI relies on this field being non-null after the
    // constructor.
    this.customColors = customColors != null ? customColors : new Color[0];
    this.panelGridHeight = panelGridHeight;
    this.popupAlignment = popupAlignment;
    setRenderer(new ColorComboRenderer(this));
    // The combo starts with no items, so black is added as an item here and selected.
    setSelectedItem(Color.black);
    // This is called again now that the fields are set, so the color UI gets installed.
    updateUI();
  }

  public ColorCombo(Color[] customColors, int panelGridHeight) {
    this(customColors, panelGridHeight, ALIGN_LEFT);
  }

  public ColorCombo() {
    this(null, 4);
  }

  /**
   * Installs the color UI that matches the current look and feel.
   */
  public void updateUI() {
    // Called by JComboBox's constructor, before the fields are set.
    if (customColors == null) {
      super.updateUI();
      return;
    }
    // Only the Metal and Motif IDs get their own UI. Every other look and feel gets the basic one.
    String id = UIManager.getLookAndFeel().getID();
    BasicComboBoxUI ui;
    if ("Metal".equals(id))
      ui = new ColorComboMetalUI(this);
    else if ("Motif".equals(id))
      ui = new ColorComboMotifUI(this);
    else
      ui = new ColorComboBasicUI(this);
    setUI(ui);
  }

  public Color getSelectedColor() {
    Object item = getSelectedItem();
    return item instanceof Color ? (Color)item : null;
  }

  public void setSelectedColor(Color color) {
    setSelectedItem(color);
  }

  /**
   * The selected color need not be one of the combo's items.
   */
  public void setSelectedItem(Object item) {
    // A color that is not yet an item is appended. The item list grows with each new color, and an
    // equal color is not added twice. Null only clears the selection.
    if (item != null && getIndexOf(item) < 0)
      addItem(item);
    super.setSelectedItem(item);
  }

  /**
   * Color.equals compares the RGB and alpha value, not the identity of the object.
   */
  private int getIndexOf(Object item) {
    for (int i = 0; i < getItemCount(); i++)
      if (item.equals(getItemAt(i)))
        return i;
    return -1;
  }

  /**
   * This returns the array itself, not a copy.
   */
  public Color[] getCustomColors() {
    return customColors;
  }

  public void setCustomColors(Color[] colors) {
    customColors = colors != null ? colors : new Color[0];
  }

  public int getPanelGridHeight() {
    return panelGridHeight;
  }

  public void setPanelGridHeight(int height) {
    panelGridHeight = height;
  }

  public int getPopupAlignment() {
    return popupAlignment;
  }

  public void setPopupAlignment(int alignment) {
    popupAlignment = alignment;
  }

  /**
   * These static accessors are for the color UI classes of this package.
   */
  static Color[] getCustomColors(ColorCombo combo) {
    return combo.customColors;
  }

  static int getPanelGridHeight(ColorCombo combo) {
    return combo.panelGridHeight;
  }

  static int getPopupAlignment(ColorCombo combo) {
    return combo.popupAlignment;
  }

  static ComboPopup getPopup(ColorCombo combo) {
    return combo.popup;
  }

  static void setPopup(ColorCombo combo, ComboPopup popup) {
    combo.popup = popup;
  }

  /**
   * Paints the selected color as a swatch in the combo's display area.
   */
  static void paintCurrentValue(ColorCombo combo, BasicComboBoxUI ui, Graphics g, Rectangle bounds,
                                boolean hasFocus) {
    Color color = combo.getSelectedColor();
    // The swatch is inset 2 pixels on each side, so bounds of 100x20 at (0,0) give a 96x16 swatch
    // at (2,2).
    int x = bounds.x + 2;
    int y = bounds.y + 2;
    int w = bounds.width - 4;
    int h = bounds.height - 4;
    if (color != null) {
      g.setColor(color);
      g.fillRect(x, y, w, h);
    }
    g.setColor(hasFocus ? UIManager.getColor("ComboBox.selectionBackground") : Color.gray);
    // drawRect covers width + 1 pixels, so w - 1 keeps the outline on the swatch's edge.
    g.drawRect(x, y, w - 1, h - 1);
    if (!combo.isEnabled())
      paintDisabledTint(combo, g, x, y, w, h);
  }

  /**
   * Greys out a swatch of a disabled combo.
   */
  static void paintDisabledTint(ColorCombo combo, Graphics g, int x, int y, int width, int height) {
    Color background = combo.getBackground();
    // The background is laid over the swatch at alpha 160 of 255.
    g.setColor(new Color(background.getRed(), background.getGreen(), background.getBlue(), 160));
    g.fillRect(x, y, width, height);
  }

  /**
   * A color as text: "#rrggbb", or "" for null.
   */
  public static String encodeColor(Color color) {
    if (color == null)
      return "";
    // The mask drops alpha, so the text is always opaque. Blue gives "ff", which is padded to
    // "#0000ff".
    String hex = Integer.toHexString(color.getRGB() & 0xffffff);
    while (hex.length() < 6)
      hex = "0" + hex;
    return "#" + hex;
  }

  /**
   * The color of encodeColor's text; null for empty or bad text.
   */
  public static Color decodeColor(String text) {
    if (text == null || text.trim().length() == 0)
      return null;
    try {
      // The text is trimmed first. Color.decode also accepts forms such as "0xff0000", and the
      // color it returns is opaque.
      return Color.decode(text.trim());
    }
    catch (NumberFormatException ex) {
      return null;
    }
  }

  /**
   * Colors as text, separated by commas.
   */
  public static String encodeColors(Color[] colors) {
    StringBuffer buffer = new StringBuffer();
    if (colors != null) {
      for (int i = 0; i < colors.length; i++) {
        if (i > 0)
          buffer.append(',');
        // A null entry becomes an empty field, so [red, null] gives "#ff0000,".
        buffer.append(encodeColor(colors[i]));
      }
    }
    return buffer.toString();
  }

  /**
   * The colors of encodeColors' text; bad entries are skipped.
   */
  public static Color[] decodeColors(String text) {
    ArrayList colors = new ArrayList();
    if (text != null) {
      StringTokenizer tokens = new StringTokenizer(text, ",");
      while (tokens.hasMoreTokens()) {
        // StringTokenizer skips empty fields, so null entries are lost on a round trip. Blank and
        // bad entries are dropped as well.
        Color color = decodeColor(tokens.nextToken());
        if (color != null)
          colors.add(color);
      }
    }
    return (Color[])colors.toArray(new Color[colors.size()]);
  }
}
