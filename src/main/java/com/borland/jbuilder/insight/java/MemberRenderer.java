/*
 * Renders each MemberItem row of a JList as a label whose icon comes from the item's category, or
 * with no icon when icons are turned off. updateUI installs a MemberLabelUI built around this
 * renderer, and the package-level static accessors below expose the renderer's private state to
 * other classes in the package. getListCellRendererComponent records the current item and row
 * index on the renderer, so they describe the row most recently configured. The fonts stay null
 * until setBaseFont runs, and it and setUseIcons push a recomputed fixed cell height to the list.
 */
package com.borland.jbuilder.insight.java;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/*
 * The default renderer for the elements in the Java member chooser
 */
public class MemberRenderer extends DefaultListCellRenderer {
  /**
   * Package-level accessors that let other classes in this package read or replace the renderer's
   * private fields without public getters.
   */
  static boolean hasStrikeThru(MemberRenderer renderer) {
    return renderer.useStrikeThru;
  }
  static Insets getInsets(MemberRenderer renderer) {
    return renderer.insets;
  }
  static Insets setInsets(MemberRenderer renderer, Insets insets) {
    return renderer.insets = insets;
  }
  static JList getList(MemberRenderer renderer) {
    return renderer.list;
  }
  static MemberItem getCurrentItem(MemberRenderer renderer) {
    return renderer.currentItem;
  }
  static int getCellIndex(MemberRenderer renderer) {
    return renderer.cellIndex;
  }
  static int getLabelWidth(MemberRenderer renderer, FontMetrics fm) {
    return renderer.computeLabelWidth(fm);
  }
  static Rectangle getRowBounds() {
    return rowBounds;
  }

  private JList list;
  private int cellIndex;
  private MemberItem currentItem;
  private Font boldFont;
  private Font normalFont;
  /**
   * A value of -1 means the category label width must be recomputed; setBaseFont resets it because
   * the width depends on the font.
   */
  private int cachedLabelWidth = -1;
  /**
   * These rectangles are static, so every renderer instance shares them. getRowBounds returns the
   * shared object itself.
   */
  private static Rectangle rowBounds = new Rectangle();
  private static Rectangle textBounds = new Rectangle();
  private static Rectangle viewBounds = new Rectangle();
  private boolean useStrikeThru = true;
  private boolean useDefaults = true;
  private boolean useIcons = true;
  private Insets insets = new Insets(0, 0, 0, 0);
  public static String TRACE = "MemberRenderer";

//----------------------------------------------------------------------------

  public static void main(String[] args) {
    MemberRenderer.UnitTest.main(args);
  }

  public void updateUI() {
    setUI(new MemberLabelUI(this));
  }

  /**
   * Takes the larger of icon and text height, so an icon height of 16 with a font height of 13
   * gives rows 16 pixels high.
   */
  public int getFixedCellHeight() {
    if (useIcons) {
      return Math.max(JavaInsightIcons.getFixedIconHeight(), getFontHeight());
    }
    else {
      return getFontHeight();
    }
  }

  /**
   * Uses the taller of the normal and bold fonts, so a row fits whichever of the two is used.
   */
  public int getFontHeight() {
    FontMetrics normalFm = getFontMetrics(getNormalFont());
    FontMetrics boldFm = getFontMetrics(getBoldFont());
    return Math.max(normalFm.getHeight(), boldFm.getHeight());
  }

  public boolean isUseDefaults() {
    return useDefaults;
  }

  public boolean isUseStrikeThru() {
    return useStrikeThru;
  }

  public boolean isUseIcons() {
    return useIcons;
  }

  public void setUseDefaults(boolean set) {
    useDefaults = set;
  }

  public void setUseStrikeThru(boolean b) {
    useStrikeThru = b;
  }

  public void setUseIcons(boolean set) {
    useIcons = set;
    // The icon setting can change the row height, so the list's fixed cell height is refreshed at
    // once.
    list.setFixedCellHeight(getFixedCellHeight());
  }

/**
 * Return a component that has been configured to display the specified
 * value.
 * @param list The JList we're painting.
 * @param value The value returned by list.getModel().getElementAt(index)
 * @param index The cells index.
 * @param isSelected True if the specified cell was selected.
 * @param cellHasFocus True if the specified cell has the focus.
 */
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index,
                                                boolean isSelected,
                                                boolean cellHasFocus) {
    if (isSelected) {
      setForeground(list.getSelectionForeground());
      setBackground(list.getSelectionBackground());
    }
    else {
      setForeground(list.getForeground());
      setBackground(list.getBackground());
    }
    setEnabled(list.isEnabled());
    setBorder(cellHasFocus ?
              UIManager.getBorder("List.focusCellHighlightBorder") :
              noFocusBorder);

    // The value must be a MemberItem, or the cast throws ClassCastException; the item and index
    // are kept for later reads through the static accessors.
    currentItem = (MemberItem) value;
    cellIndex = index;
    if (useIcons) {
      setIcon(JavaInsightIcons.getIcon(currentItem.getCategory()));
    }
    else {
      setIcon(null);
    }
    return this;
  }

/**
 * Return the horizontal offset of the text, as the negative width taken
 * by the icon or by the category label in front of it.
 */
  public int getHorizontalOffset() {
    int result;
    int iconOffset;
    // With an icon of width 16 and a gap of 4, the result is -20; without icons it is the negative
    // of the widest category label plus the gap.
    if (useIcons) {
      iconOffset = JavaInsightIcons.getFixedIconWidth();
      result = 0;
      // A zero or negative icon width adds nothing, so only the icon-text gap is subtracted.
      if (iconOffset > 0) {
        result -= iconOffset;
      }
      result -= getIconTextGap();
    }
    else {
      FontMetrics fm = getFontMetrics(getNormalFont());
      result = -computeLabelWidth(fm);
    }
    return result;
  }

  private int computeLabelWidth(FontMetrics fm) {
    int maxWidth, width;
    // Measures every category display name and keeps the widest; widths 40, 55 and 30 with a gap
    // of 4 give 59, and an empty name list gives the gap alone.
    if (cachedLabelWidth == -1) {
      maxWidth = 0;
      String[] labels = MemberItem.getAllCategoryDisplayNames();
      for (int i = 0; i < labels.length; i++) {
        width = SwingUtilities.computeStringWidth(fm, labels[i]);
        if (width > maxWidth) {
          maxWidth = width;
        }
      }
      cachedLabelWidth = maxWidth + getIconTextGap();
    }
    return cachedLabelWidth;
  }

  public MemberRenderer(JList list) {
    this.list = list;
  }

  public Font getBoldFont() {
    return boldFont;
  }

  public Font getNormalFont() {
    return normalFont;
  }

  public void setBaseFont(Font font) {
    // The first call always sets up the fonts because normalFont starts null; a later call with an
    // equal font changes nothing.
    if (normalFont == null || !font.equals(normalFont)) {
      normalFont = font;
      // Keeps the font's existing style bits, so an italic base font yields bold italic.
      boldFont = new Font(font.getName(), font.getStyle() | Font.BOLD,
                          font.getSize());
      cachedLabelWidth = -1;
      list.setFixedCellHeight(getFixedCellHeight());
    }
  }

  public static class UnitTest {
    public UnitTest() {
    }

    public static void main(String[] args) {
      MemberPopup.main(args);
    }
  }
}
