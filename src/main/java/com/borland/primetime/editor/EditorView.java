package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.ViewFactory;

/**
 * A view of plain text that renders styled runs, the selection, line marks
 * and composed text (for input methods).
 *
 * @see com.borland.primetime.editor.EditorDocument
 */
public class EditorView extends PlainView {

  /**
   * Selection start and end, read at the start of each paint so every line drawn in that pass sees
   * the same selection.
   */
  protected int sel0;
  protected int sel1;

  /**
   * Gathers adjacent runs [p0, p1) that share colors and font, and draws them in one call; p0 of
   * -1 means no run is pending.
   */
  protected class DrawTextSegment {
    public int p0 = -1, p1;
    public Graphics g;
    public int x, y;
    public boolean whiteSpace = true;
    public Font font;
    public Color textColor, bgColor;
    // drawing context
    public EditorPane host;
    public EditorDocument doc;
    public BasicStyleMap styleMap;
    public EditorView view;

    /**
     * write out the segment that has accumulated
     * if any.
     */
    protected int flush() throws BadLocationException {
      // write the text, if there is no text remaining, then
      // ignore the request.
      if (textColor == null) {
        return x;
      }
      Segment segment = segmentOf(view);
      doc.getText(p0, p1 - p0, segment);

      g.setFont(font);
      if (!host.getBackground().equals(bgColor)) {
        FontMetrics fm = host.getFontMetrics();
        g.setColor(bgColor);
        // The fill spans one line height, starting at the baseline minus the ascent.
        g.fillRect(x, y - fm.getAscent(),
                   TextUtilities.getTabbedTextWidth(segment, fm, x, view,
            p0), fm.getHeight());
      }
      g.setColor(textColor);
      // drawTabbedText returns the x after the last glyph, so the next segment continues from
      // there.
      x = TextUtilities.drawTabbedText(segment, x, y, g,view,p0);
      // Back to the empty state, so the next addSegment starts a new run.
      p0 = -1;
      textColor = null;
      bgColor = null;
      font = null;
      whiteSpace = true;

      return x;

    }

    public void addSegment(Color textColor, Color bgColor, Font font, int startOffset, int endOffset, boolean isWhitespace) throws BadLocationException {

      // A change of background or a gap in offsets always starts a new segment. A change of
      // foreground or font does so only when both the pending text and the new run are
      // non-whitespace, so whitespace merges into neighbouring runs. On the first call p1 is 0, so
      // for a start offset of 10 flush runs, finds no text color and returns x unchanged.
      if (
          ((textColor != this.textColor && !isWhitespace && !whiteSpace)) ||
          (bgColor != this.bgColor) ||
          ((font != this.font && !font.equals(this.font) && !isWhitespace && !whiteSpace)) ||
          ((startOffset != this.p1))) {
        x = flush();
      }
      this.bgColor = bgColor;
      // p0 keeps the first run's start until flush; p1 moves to each new run's end.
      if (this.p0 < 0) {
        this.p0 = startOffset;
      }
      this.p1 = endOffset;
      // The pending text counts as whitespace only while every merged run is whitespace.
      this.whiteSpace = whiteSpace && isWhitespace;
      // assign a font if there is none, or if this is not space
      if ( (!isWhitespace) || (this.font==null)) {
        this.font = font;
      }
      if ( (!isWhitespace) || (this.textColor == null)) {
        this.textColor = textColor;
      }

    }

    public DrawTextSegment(Graphics g, int x, int y, EditorPane host, EditorDocument doc, BasicStyleMap styleMap, EditorView v) {
      this.g = g;
      this.x = x;
      this.y = y;
      this.host = host;
      this.doc = doc;
      this.styleMap = styleMap;
      this.view = v;
    }
  }

  static Segment segmentOf(EditorView v) {
    return v.getSegmentBuffer();
  }

  /**
   * Returns the editor-wide tab size.
   */
  protected int getTabSize() {
    return EditorManager.getTabSize();
  }

  /**
   * Null until metrics is set, and callers then repaint the whole host. For example, line 3 with a
   * height of 16 and alloc.y 0 gives y = 48.
   */
  protected Rectangle lineToRect(Shape a, int line) {
    Rectangle r = null;
    if (metrics != null) {
      Rectangle alloc = a.getBounds();
      r = new Rectangle(alloc.x, alloc.y + line * metrics.getHeight(),
                        alloc.width, metrics.getHeight());
    }
    return r;
  }

  protected void damageLineRange(int line0, int line1, Shape a, Component host) {

    if (a != null) {
      Rectangle p0 = lineToRect(a, line0);
      Rectangle p1 = lineToRect(a, line1);

      if ((p0 != null) && (p1 != null)) {
        Rectangle r = p0.union(p1);
        host.repaint(r.x, r.y, r.width, r.height);
      }
      else {
        host.repaint();
      }
    }
  }

  protected void updateDamage(DocumentEvent changes, Shape a, ViewFactory f) {

    Component host = getContainer();
    if (host.isShowing()) {
      DocumentEvent.ElementChange ec = changes.getChange(getElement());
      Element[] added = (ec != null) ? ec.getChildrenAdded() : null;
      Element[] removed = (ec != null) ? ec.getChildrenRemoved() : null;
      // Removed lines shift every line below, so the whole host is invalidated and repainted.
      if ((removed != null) && (removed.length > 0)) {
        host.invalidate();
        host.repaint();
      }
      else if ((added != null) && (added.length > 0)) {
        Element elem = getElement();
        int line0 = elem.getElementIndex(changes.getOffset());
        int line1 = elem.getElementCount() - 1;
        host.invalidate();
        damageLineRange(line0, line1, a, host);
      }
      else {
        // With no lines added or removed, only the lines spanning the changed range are repainted.
        // For example, offset 10 and length 5 covers the lines holding offsets 10 through 14.
        Element elem = getElement();
        int line0 = elem.getElementIndex(changes.getOffset());
        int line1 = elem.getElementIndex(changes.getOffset() + changes.getLength() - 1);
        damageLineRange(line0, line1, a, host);
      }
    }
  }

  /**
   * Repaints the lines affected by an attribute change.
   *
   * @param e the document event
   * @param a the current allocation of the view
   * @param f the factory to use to rebuild if the view has children
   */
  public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
    updateDamage(e, a, f);
  }

  public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
    updateDamage(e, a, f);
  }

  public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
    updateDamage(e, a, f);
  }

  /**
   * Renders a run of non-selected text.
   *
   * @param g the graphics context
   * @param x the starting x coordinate
   * @param y the starting y coordinate
   * @param p0 the begining offset in the document model
   * @param p1 the ending offset in the document model
   * @throws BadLocationException if any of the offsets is invalid
   */
  protected int drawUnselectedText(Graphics g, EditorDocument.StyledLeafElement elem, int x, int y, int p0, int p1) throws BadLocationException {
    EditorPane host = (EditorPane) getContainer();
    EditorDocument doc = (EditorDocument) getDocument();
    BasicStyleMap styleMap = doc.getStyleMap();

    DrawTextSegment drawSeg = new DrawTextSegment(g, x, y, host, doc, styleMap,this);

    int p = p0;
    while (p < p1) {
      int runEnd = elem.getEndOfRun(p);
      // Each run is clipped to p1; an end of -1 makes the run extend to p1.
      int e = (runEnd <= p1 && runEnd != -1) ? runEnd : p1;
      AttributeSet attr = elem.getStyle(p);

      // When the style sets no colors, the run is drawn in black on white.
      Color fgc = (Color) attr.getAttribute(StyleConstants.Foreground);
      if (fgc == null) {
        fgc = Color.black;
      }
      Color bgc = (Color) attr.getAttribute(StyleConstants.Background);
      if (bgc == null) {
        bgc = Color.white;
      }

      drawSeg.addSegment(fgc, bgc, styleMap.getFont(attr), p, e, elem.isWhitespace(p));
      p = e;
    }

    // finish off any text left with the correct color
    x = drawSeg.flush();
    return x;
  }

  /**
   * Renders a run of text in the given colors, defaulting to the
   * selection colors.
   *
   * @param g the graphics context
   * @param x the starting x coordinate
   * @param y the starting y coordinate
   * @param p0 the begining offset in the document model
   * @param p1 the ending offset in the document model
   * @throws BadLocationException if any of the offsets is invalid
   */
  protected int drawSelectedText(Graphics g, EditorDocument.StyledLeafElement elem, Color fgc, Color bgc, int x, int y, int p0, int p1) throws BadLocationException {
    EditorPane host = (EditorPane) getContainer();
    EditorDocument doc = (EditorDocument) getDocument();
    BasicStyleMap styleMap = doc.getStyleMap();

    DrawTextSegment drawSeg = new DrawTextSegment(g, x, y, host, doc, styleMap,this);

    // Null colors fall back to the pane's selection colors. Line-mark drawing passes its own
    // colors and swaps them for the selected parts.
    if (fgc == null) {
      fgc = host.getSelectedTextColor();
    }

    if (bgc == null) {
      bgc = host.getSelectionColor();
    }

    int p = p0;
    while (p < p1) {
      int runEnd = elem.getEndOfRun(p);
      int e = (runEnd <= p1 && runEnd != -1) ? runEnd : p1;
      AttributeSet attr = elem.getStyle(p);
      Font font = styleMap.getFont(attr);
      drawSeg.addSegment(fgc, bgc, font, p, e, elem.isWhitespace(p));
      p = e;
    }

    // finish off any text left with the correct color
    x = drawSeg.flush();
    return x;
  }

  private final Segment getSegmentBuffer() {
    return super.getLineBuffer();
  }

  /**
   * Renders a run of selected text.
   *
   * @param g the graphics context
   * @param x the starting x coordinate
   * @param y the starting y coordinate
   * @param p0 the begining offset in the document model
   * @param p1 the ending offset in the document model
   * @throws BadLocationException if any of the offsets is invalid
   */
  protected int drawSelectedText(Graphics g, EditorDocument.StyledLeafElement elem, int x, int y, int p0, int p1) throws BadLocationException {
    return drawSelectedText(g, elem, null, null, x, y, p0, p1);
  }

  /**
   * Paints a leaf element of a line, using the appropriate color and
   * font for each run of characters.
   *
   * @param elem the leaf element to paint
   * @param line the index of the line
   * @param g the graphics context
   * @param x the starting X coordinate
   * @param y the starting Y coordinate
   * @exception BadLocationException for an invalid offset
   */

  protected int drawElement(Element elem, int line, Graphics g, int x, int y) throws BadLocationException {
    try {
      EditorDocument.StyledLeafElement lineElem = (EditorDocument.StyledLeafElement) elem;

      int p0 = lineElem.getStartOffset();
      int p1 = lineElem.getEndOffset();
      // The element's end offset can pass the document length, so it is clipped before text is
      // read.
      p1 = Math.min(getDocument().getLength(), p1);

      EditorPane host = (EditorPane) getContainer();
      EditorDocument doc = (EditorDocument) getDocument();
      Color bgc = null;
      Color fgc = null;
      boolean hasLineMark = false;

      FontMetrics metrics = host.getFontMetrics();

      // The mark with the highest priority that has a style and is shown in this editor sets the
      // line colors; with equal priorities the first one wins.
      int topPriority = -1;
      Style topPriorityStyle;
      LineMark[] lineMarks = doc.getLineMarks(line);
      for (int i = 0; i < lineMarks.length; i++) {
        LineMark mark = lineMarks[i];

        if (mark.getDisplayPriority() > topPriority) {
          topPriorityStyle = mark.getStyle();
          if (topPriorityStyle != null && mark.displayInEditor(host)) {
            topPriority = mark.getDisplayPriority();
            fgc = StyleConstants.getForeground(topPriorityStyle);
            bgc = StyleConstants.getBackground(topPriorityStyle);
            hasLineMark = true;
          }
        }
      }

      AttributeSet attrs = lineElem.getAttributes();
      // Composed text ignores the selection and line marks. Its offsets are made relative to the
      // element because the composed string is indexed from 0.
      if (hasComposedText(attrs)) {
        // Composed text is drawn in the foreground of the input_method style
        AttributeSet imStyle = EditorManager.getStyleContext().getStyle("input_method");
        if (imStyle != null) {
          Color color = (Color) imStyle.getAttribute(StyleConstants.Foreground);
          g.setColor(color != null ? color : host.getForeground());
        }
        else {
          g.setColor(host.getForeground());
        }
        x = drawComposedText(attrs, g, x, y, p0 - lineElem.getStartOffset(),
                             p1 - lineElem.getStartOffset());
      }
      else if (!hasLineMark) {
        // These cases compare the selection with the line: no selection, line wholly selected,
        // selection starting in the line, selection ending in the line, no overlap. When the
        // selection runs past the line's end, the rest of the row up to the host width is filled
        // with the selection color.
        if (sel0 == sel1) {
          x = drawUnselectedText(g, lineElem, x, y, p0, p1);
        }
        else if (p0 >= sel0 && p0 <= sel1 && p1 >= sel0 && p1 <= sel1) {
          x = drawSelectedText(g, lineElem, x, y, p0, p1);
          g.setColor(host.getSelectionColor());
          g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                     metrics.getHeight());
        }
        else if (sel0 >= p0 && sel0 < p1) {
          if (sel1 >= p0 && sel1 < p1) {
            x = drawUnselectedText(g, lineElem, x, y, p0, sel0);
            x = drawSelectedText(g, lineElem, x, y, sel0, sel1);
            x = drawUnselectedText(g, lineElem, x, y, sel1, p1);
          }
          else {
            x = drawUnselectedText(g, lineElem, x, y, p0, sel0);
            x = drawSelectedText(g, lineElem, x, y, sel0, p1);
            g.setColor(host.getSelectionColor());
            g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                       metrics.getHeight());
          }
        }
        else if (sel1 >= p0 && sel1 <= p1) {
          x = drawSelectedText(g, lineElem, x, y, p0, sel1);
          x = drawUnselectedText(g, lineElem, x, y, sel1, p1);
        }
        else {
          x = drawUnselectedText(g, lineElem, x, y, p0, p1);
        }
      }
      else {
        // With a line mark, the mark's colors are used throughout and selected parts swap
        // foreground and background. The rest of the row is filled with the background in effect
        // at the line's end.
        if (sel0 == sel1) {
          x = drawSelectedText(g, lineElem, fgc, bgc, x, y, p0, p1);
          g.setColor(bgc);
          g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                     metrics.getHeight());
        }
        else if (p0 >= sel0 && p0 <= sel1 && p1 >= sel0 && p1 <= sel1) {
          x = drawSelectedText(g, lineElem, bgc, fgc, x, y, p0, p1);
          g.setColor(fgc);
          g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                     metrics.getHeight());
        }
        else if (sel0 >= p0 && sel0 < p1) {
          if (sel1 >= p0 && sel1 < p1) {
            x = drawSelectedText(g, lineElem, fgc, bgc, x, y, p0, sel0);
            x = drawSelectedText(g, lineElem, bgc, fgc, x, y, sel0, sel1);
            x = drawSelectedText(g, lineElem, fgc, bgc, x, y, sel1, p1);
            g.setColor(bgc);
            g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                       metrics.getHeight());
          }
          else {
            x = drawSelectedText(g, lineElem, fgc, bgc, x, y, p0, sel0);
            x = drawSelectedText(g, lineElem, bgc, fgc, x, y, sel0, p1);
            g.setColor(fgc);
            g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                       metrics.getHeight());
          }
        }
        else if (sel1 >= p0 && sel1 <= p1) {
          x = drawSelectedText(g, lineElem, bgc, fgc, x, y, p0, sel1);
          x = drawSelectedText(g, lineElem, fgc, bgc, x, y, sel1, p1);
          g.setColor(bgc);
          g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                     metrics.getHeight());
        }
        else {
          x = drawSelectedText(g, lineElem, fgc, bgc, x, y, p0, p1);
          g.setColor(bgc);
          g.fillRect(x, y - metrics.getAscent(), host.getWidth() - x,
                     metrics.getHeight());
        }
      }
    }
    catch (BadLocationException ex) {
      ex.printStackTrace();
    }
    return x;
  }

  int drawComposedText(AttributeSet attrs, Graphics g, int x, int y,
                       int p0, int p1) throws BadLocationException {
    Graphics2D g2d = (Graphics2D) g;

    AttributedString attrStr = (AttributedString)
        attrs.getAttribute(StyleConstants.ComposedTextAttribute);
    // The graphics font is applied to the whole composed string so it matches the surrounding
    // text. This changes the AttributedString held in the attribute set.
    attrStr.addAttribute(TextAttribute.FONT, g.getFont());
    // TextLayout cannot be built from empty text, so an empty range returns x unchanged.
    if (p0 >= p1) {
      return x;
    }

    AttributedCharacterIterator iterator = attrStr.getIterator(null, p0, p1);
    TextLayout layout = new TextLayout(iterator, g2d.getFontRenderContext());
    layout.draw(g2d, x, y);
    // The advance is truncated to whole pixels.
    return x + (int) layout.getAdvance();
  }

  static boolean hasComposedText(AttributeSet as) {
    if (as != null) {
      return as.isDefined(StyleConstants.ComposedTextAttribute);
    }
    return false;
  }

  /**
   * Renders one line of the view, element by element.
   *
   * @param line the line to draw
   * @param g the <code>Graphics</code> context
   * @param x the starting X position for the text
   * @param y the starting Y position for the text
   */
  protected void drawLine(int line, Graphics g, int x, int y) {
    Element lineElement = getElement().getElement(line);
    try {

      // A line may be a single leaf or a branch of leaves drawn left to right, each starting at
      // the x the previous one returned.
      if (lineElement.isLeaf()) {
        x = drawElement(lineElement, line, g, x, y);
      }
      else {
        int childCount = lineElement.getElementCount();

        for (int i = 0; i < childCount; i++) {
          Element leaf = lineElement.getElement(i);
          x = drawElement(leaf, line, g, x, y);
        }
      }
    }
    catch (BadLocationException ex) {

    }
  }

  /**
   * Renders the view.
   *
   * @param g the graphics context
   * @param a the region in which to render
   */
  public void paint(Graphics g, Shape a) {
    EditorPane host = (EditorPane) getContainer();
    // Read before super.paint, because PlainView.paint calls drawLine for each line and
    // drawElement reads sel0 and sel1.
    sel0 = host.getSelectionStart();
    sel1 = host.getSelectionEnd();
    super.paint(g, a);

    if (EditorManager.isVisibleMargin()) {
      g.setColor(Color.lightGray);
      // The margin x is column count times fontWidth plus 2; a fontWidth of 7 and a margin of 80
      // give 562.
      int rmargin = (host.fontWidth *
                     EditorManager.getRightMargin()) + 2;
      g.drawLine(rmargin, 0, rmargin, host.getHeight());

    }
  }

  /**
   * Construct a simple view for the specified element.
   *
   * @param element the element to create a view for
   */
  public EditorView(Element element) {
    super(element);
  }

}
