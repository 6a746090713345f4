/*
 * Button UI for gallery buttons that word-wraps the label at spaces to fit GalleryDialog.minHeight
 * pixels and centres each line. paint lays out icon and text through layoutCompoundLabel. That
 * method places the icon using the widest wrapped line, then stretches the text rectangle to the
 * height of all lines. paintText wraps the same text again and draws it line by line. wrapLines
 * and fitLine do the splitting, and the preferred size reuses the same layout against an
 * effectively unbounded view.
 */
package com.borland.primetime.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

class GalleryButtonUI extends BasicButtonUI {

  /**
   * These rectangles are reused across paint calls. textRect and iconRect are created in the
   * constructor and zeroed before each layout.
   */
  private Rectangle viewRect = new Rectangle();
  private Rectangle textRect, iconRect;

  protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {

    AbstractButton b = (AbstractButton) c;
    ButtonModel model = b.getModel();
    FontMetrics fm = g.getFontMetrics();
    Vector lines = new Vector();
    // The text is wrapped with the same limit that layoutCompoundLabel used, so the drawn lines
    // match the height reserved for them.
    wrapLines(fm, text, GalleryDialog.minHeight, lines );

    for( int i = 0; i < lines.size(); i++ ) {

      String line = (String) lines.elementAt(i);
      int stringWidth = SwingUtilities.computeStringWidth(fm, line );

      if (model.isEnabled()) {
        // paint the normal text
        if( c.hasFocus() ) {

          b.getBackground();
          g.setColor(Color.black);
          g.fillRect((int)textRect.getX(), (int)textRect.getY(), (int)textRect.getWidth(), (int)textRect.getHeight() );

          b.getBackground();
          g.setColor(Color.white);
        } else
          g.setColor(b.getForeground());

        // Each line is centred by adding half the spare width; for example, a 100-pixel rectangle
        // and a 60-pixel line give an offset of 20.
        BasicGraphicsUtils.drawString(g, line, model.getMnemonic(),
            textRect.x + getTextShiftOffset() + ((int) textRect.getWidth() - stringWidth) / 2,
            textRect.y + fm.getAscent() + getTextShiftOffset());

      } else {
        // paint the text shadow
        g.setColor(b.getBackground().brighter());
        // Disabled text is drawn twice: a lighter copy one pixel down and right, then a darker
        // copy on top.
        BasicGraphicsUtils.drawString(g, line, model.getMnemonic(),
            textRect.x + 1 + getTextShiftOffset() + ((int) textRect.getWidth() - stringWidth) / 2,
            textRect.y + 1 + fm.getAscent() + getTextShiftOffset());
        g.setColor(b.getBackground().darker());
        BasicGraphicsUtils.drawString(g, line, model.getMnemonic(),
            textRect.x + getTextShiftOffset() + ((int) textRect.getWidth() - stringWidth) / 2,
            textRect.y + fm.getAscent() + getTextShiftOffset());
      }

      // This moves the passed rectangle down one line height per line. It changes paint's shared
      // textRect, which is why paint zeroes it before each layout.
      textRect.y += fm.getHeight();
    }
  }

  /**
   * Paint the button as a compound component (icon and text)
   */
  public void paint(Graphics g, JComponent c) {
    AbstractButton b = (AbstractButton) c;
    b.getModel();
    FontMetrics fm = g.getFontMetrics();
    fm.getHeight();

    Insets i = c.getInsets();
    viewRect.x = i.left;
    viewRect.y = i.top;
    // viewRect is the area inside the insets. For example, a 120-pixel-wide button with left and
    // right insets of 4 gives x 4 and width 112.
    viewRect.width = b.getWidth() - (i.right + viewRect.x);
    viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

    // Zeroing clears the y offset that paintText added on the previous paint, so offsets do not
    // build up between repaints.
    textRect.x = textRect.y = textRect.width = textRect.height = 0;
    iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

    g.setFont(c.getFont());

    String text = layoutCompoundLabel(
        c, fm, b.getText(), b.getIcon(),
        b.getVerticalAlignment(), b.getHorizontalAlignment(),
        b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
        viewRect, iconRect, textRect,
        (b.getText() == null ? 0 : defaultTextIconGap));

    // With the shift offset cleared, getTextShiftOffset adds nothing to the text positions in
    // paintText.
    clearTextShiftOffset();

    // draw the icon
    if (b.getIcon() != null) {
      paintIcon(g, c, iconRect);
    }

    // draw the text
    if (text != null && !text.equals("")) {
      paintText(g, c, textRect, text );
    }
  }

  public Dimension getPreferredSize(JComponent c) {
    return computePreferredSize((AbstractButton) c, defaultTextIconGap);
  }

  /**
   * Return an Dimension that specifies the preferred portion of
   * the component.
   *
   * @param b    Button to layout.
   *
   * @return The dimension of the preferred portion of the
   * component.
   */
  private Dimension computePreferredSize(AbstractButton b, int textIconGap) {
    // A button that contains child components gets null, and no size is computed here.
    if (b.getComponentCount() > 0) {
      return null;
    }

    Icon icon = b.getIcon();
    String text = b.getText();
    Font font = b.getFont();

    FontMetrics fm = b.getToolkit().getFontMetrics(font);

    Rectangle iconRect = new Rectangle();
    Rectangle textRect = new Rectangle();
    // A Short.MAX_VALUE square view keeps the layout from clipping, so the union of icon and text
    // is their natural extent.
    Rectangle viewRect = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);

    layoutCompoundLabel(b, fm, text, icon,
                        b.getVerticalAlignment(), b.getHorizontalAlignment(),
                        b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
                        viewRect, iconRect, textRect,
                        (text == null ? 0 : textIconGap));

    // Preferred size is the union of the icon and text rectangles plus insets. For example, a
    // union of 80x50 with insets of 2 on every side gives 84x54.
    Rectangle r = iconRect.union(textRect);

    Insets i = b.getInsets();
    r.width += i.left + i.right;
    r.height += i.top + i.bottom;

    return r.getSize();
  }

  /**
   * Lays out the icon and the widest wrapped line of text using the
   * button's own alignments, then sizes textR to hold all wrapped lines.
   * Returns the original text unchanged.
   */
  public String layoutCompoundLabel(JComponent c,
                                    FontMetrics fm,
                                    String text,
                                    Icon icon,
                                    int verticalAlignment,
                                    int horizontalAlignment,
                                    int verticalTextPosition,
                                    int horizontalTextPosition,
                                    Rectangle viewR,
                                    Rectangle iconR,
                                    Rectangle textR,
                                    int gap) {

    String orig = text;

    Vector lines = new Vector();
    // index points at the widest wrapped line, or is -1 for null or empty text, in which case the
    // text stays as passed.
    int index = wrapLines(fm, text, GalleryDialog.minHeight, lines );

    if( index > -1 )
      text = (String) lines.elementAt(index);

    int width = SwingUtilities.computeStringWidth(fm, text );
    int height = fm.getHeight() * lines.size();

    AbstractButton button = (AbstractButton)c;
    // The alignment and position arguments are not used; the button's own getters are read
    // instead. The cast requires c to be an AbstractButton.
    SwingUtilities.layoutCompoundLabel(button, fm, text, icon,
        button.getVerticalAlignment(), button.getHorizontalAlignment(),
        button.getVerticalTextPosition(), button.getHorizontalTextPosition(),
        viewR, iconR, textR, text == null ? 0 : gap);

    // This replaces the single-line size Swing computed with the widest line's width and the line
    // height times the line count. For example, three lines at 15 pixels give a height of 45.
    textR.setSize(width, height);

    // The unwrapped text is returned so that paintText can wrap it itself.
    return orig;
  }

  /**
   * Appends the wrapped lines to lines and returns the index of the widest line, or -1 for null or
   * empty text. Text no wider than minWidth stays as one line.
   */
  private int wrapLines(FontMetrics fp, String text, int minWidth, Vector lines) {
    String remString = text;
    int index = -1;
    int maxWidth = 0;
    if (text != null && text.length() > 0) {
      int stringWidth = SwingUtilities.computeStringWidth(fp, remString);
      if (stringWidth > minWidth) {
        // The loop splits while the remainder has a space after its first character. The last
        // piece is appended after the loop, even if it is still too wide.
        while (remString.indexOf(' ') > 0) {
          String myString = fitLine(fp, remString, minWidth);
          // fitLine's result keeps its trailing space, so the remainder starts at the next word.
          // The line is trimmed only for measuring and storing.
          remString = remString.substring(myString.length());
          myString = myString.trim();
          int myWidth = SwingUtilities.computeStringWidth(fp, myString);
          if (myWidth > maxWidth) {
            index = lines.size();
            maxWidth = myWidth;
          }
          lines.addElement(myString);
        }
        stringWidth = SwingUtilities.computeStringWidth(fp, remString);
      }
      if (stringWidth > maxWidth) {
        index = lines.size();
        maxWidth = stringWidth;
      }
      lines.addElement(remString);
    }
    return index;
  }

  /**
   * Drops words from the end until the text before the last space is narrower than width, and
   * returns it including that space. If no cut fits, it returns the part before the first space,
   * without a trailing space.
   */
  private String fitLine(FontMetrics fp, String source, int width) {

    int lastSpace;
    String str = source;

    // Pop a word off the end
    while( (lastSpace = str.lastIndexOf(' ') ) > 0 ) {
      if( width > SwingUtilities.computeStringWidth(fp, str.substring(0,lastSpace)))
        return str.substring(0,lastSpace+1);
      str = str.substring(0,lastSpace);
    }

    return str;
  }

  public GalleryButtonUI( GalleryButton button ) {
    super();

    // The rectangles are allocated once here; paint only resets them.
    textRect = new Rectangle();
    iconRect = new Rectangle();
  }
}
