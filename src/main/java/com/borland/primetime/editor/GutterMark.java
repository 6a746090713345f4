package com.borland.primetime.editor;

import javax.swing.Icon;
import javax.swing.text.Style;

/**
 * A <code>LineMark</code> that displays an <code>Icon</code> in the <code>Gutter
 * </code>
 */
public class GutterMark extends LineMark {
  /**
   * The icon to display
   */
  private Icon icon;

  /**
   * The icon may be null. The Gutter then skips this mark when choosing which icon to paint.
   */
  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  /**
   * Returns the icon
   * @return the icon
   * @see #setIcon
   */
  public Icon getIcon() {
    return icon;
  }

  /**
   * Creates a GutterMark
   *
   * @param useRT flag passed on to <code>LineMark</code>
   * @param icon The icon for the mark
   * @param style The style for this marked line in the <code>EditorPane</code>
   */
  public GutterMark(boolean useRT, Icon icon, Style style) {
    // Each constructor passes its LineMark arguments to the superclass and then stores the icon.
    super(useRT, style);
    this.icon = icon;
  }

  /**
   * Creates a GutterMark
   *
   * @param icon The icon for the mark
   * @param style The style for this marked line in the <code>EditorPane</code>
   */
  public GutterMark(Icon icon, Style style) {
    super(style);
    this.icon = icon;
  }

  /**
   * Creates a GutterMark
   *
   * @param useRT flag passed on to <code>LineMark</code>
   * @param icon The icon for the mark
   */
  public GutterMark(boolean useRT, Icon icon) {
    super(useRT);
    this.icon = icon;
  }

  /**
   * Creates a GutterMark
   *
   * @param icon The icon for the mark
   */
  public GutterMark(Icon icon) {
    super();
    this.icon = icon;
  }
}
