package com.borland.primetime.editor;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Keymap;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * A JEditorPane extension that adds convenience methods for navigating,
 * scrolling, line marks and undo/redo handling.
 */
public class EditorPane extends JEditorPane implements PropertyChangeListener, FocusListener {


  /**
   * The line padding to use in scrolling to a particular location in the file.
   */
  public static int LINE_PADDING = 2;

  /******************************
   * Methods to scroll the view *
   ******************************/

  /**
   * Scroll the view only if the desired line is off screen or inside the
   * region given by highlightBegin and highlightEnd.
   */
  public static final int NOT_OUT_OF_BOUNDS = 11;

  /**
   * Set the top line at 2/3 the height of the screen only if it was previously
   * not onscreen.
   */
  public static final int TWOTHIRD_IF_OFFSCREEN = 10;

  /**
   * Set the top line at 2/3 the height of the screen only if it was near the
   * edge of the screen.  This does not force a scroll if it is already on screen.
   */
  public static final int TWOTHIRD_IF_NEAR_EDGE = 9;

  /**
   * Always set the top line at 2/3 the height of the screen.
   */
  public static final int TWOTHIRD_ALWAYS = 8;

  /**
   * Set the top line at 1/3 the height of the screen only if it was previously
   * not onscreen.
   */
  public static final int ONETHIRD_IF_OFFSCREEN = 7;

  /**
   * Set the top line at 1/3 the height of the screen only if it was near the
   * edge of the screen.  This does not force a scroll if it is already on screen.
   */
  public static final int ONETHIRD_IF_NEAR_EDGE = 6;

  /**
   * Always set the top line at 1/3 the height of the screen.
   */
  public static final int ONETHIRD_ALWAYS = 5;

  /**
   * Scroll only as far as needed to bring the line (with padding) on screen.
   */
  public static final int ONSCREEN = 4;
  public static final int CENTER_NEVER = 4;

  /**
   * Center the line only if not already onscreen
   */
  public static final int CENTER_IF_OFFSCREEN = 3;

  /**
   * Center the line only if it was near the edge of the screen.
   */
  public static final int CENTER_IF_NEAR_EDGE = 2;

  /**
   * Always center the line in the viewport.
   */
  public static final int CENTER_ALWAYS = 1;

  /**
   * Weak reference to this editor pane.
   */
  protected WeakReference editorRef;

  /**
   * The last action executed for this editor pane.
   */
  protected Action lastAction;

  /**
   * Allow a mode keymap to keep some state information to help the mode deal
   * with multiple keystrokes.
   */
  public ModalKeymap.ModeStateInfo keymapStateInfo;

  /**
   * Used to compute any scrolling calculations
   */
  protected int fontHeight;

  /**
   * Width of a space character in the editor font.
   */
  protected int fontWidth;

  /**
   * The metrics for the editor pane font.
   */
  protected FontMetrics fontMetrics;

  /**
   * Whether the popup menu is enabled.
   */
  protected boolean popupEnabled;

  /**
   * Used to indicate whether keyPressed was called.
   */
  public boolean processedKeyPressed;

  /**
   * Mark to keep track of temporary highlighted state.  This could hold other
   * line marks but currently just allows the editor to keep track of the highlight
   * mark.
   */
  protected LineMark temporaryMark;

  /**
   * Mark used to highlight an entire line.
   */
  protected HighlightMark highlightMark = new HighlightMark();

  /**
   * Returns a WeakReference for this editor.
   */
  public WeakReference getReference() {
    return editorRef;
  }

  /**
   * Shared by every EditorPane. Null means the default tooltip is used.
   */
  protected static ToolTipProvider toolTipProvider;

  /**
   * Register the tooltip provider used by all editor panes.
   */
  public static void registerToolTipProvider(ToolTipProvider prv) {
    toolTipProvider = prv;
  }

  /**
   * The registered provider applies to all editor panes and replaces the default tooltip.
   */
  public String getToolTipText(MouseEvent evt) {
    if (toolTipProvider != null) {
      return toolTipProvider.getToolTipText(evt);
    }
    return super.getToolTipText(evt);
  }

  /**
   * Set the line specified by the line parameter at the top of the
   * viewport.
   *
   * @param line  The line to scroll to the top of the viewport.
   */
  public void setTopLine(int line) {
    Document doc = getDocument();
    int lineCount = doc.getDefaultRootElement().getElementCount();

    Rectangle r = new Rectangle();
    computeVisibleRect(r);

    int height = r.height / fontHeight;

    // make sure we don't scroll too far
    line = Math.min(line, lineCount - height);

    // make sure we don't scroll too little
    if (line < 1) {
      line = 1;
    }

    // Lines are 1-based, so line 1 maps to y = 0. Line 5 with fontHeight 15 maps to y = 60.
    // Outside a JViewport the call does nothing.
    if (getParent() instanceof JViewport) {
      ((JViewport)getParent()).setViewPosition(new Point(0, (line - 1) * fontHeight));
    }
  }

  /**
   * The line number that is the top of the viewport.
   *
   * @return  The line number that is on the top of the viewport.
   */
  public int getTopLine() {
    // Returns 0, not 1, when the view is at y = 0 or the pane is not in a viewport. Otherwise y =
    // 60 with fontHeight 15 gives line 5.
    if (getParent() instanceof JViewport) {
      Point pt = ((JViewport)getParent()).getViewPosition();
      if (pt.y > 0) {
        return pt.y / fontHeight + 1;
      }
    }
    return 0;
  }

  //
  // helper methods for cursor manipulation and position determination
  //

  /**
   * Extend the selection by the given number of characters from the caret.
   */
  public void selectCharacters(int count) {
    moveCaretPosition(getCaretPosition() + count);
  }

  /**
   * Calculates the absolute caret position based on the specified line and
   * column.
   *
   * @param line    The 1-based line number.
   * @param col     The 1-based column within the line.
   */
  public int calcCaretPosition(int line, int col) {
    Document doc = getDocument();
    Element root = doc.getDefaultRootElement();
    int lineCount = root.getElementCount();
    Element elm;
    int startPos;
    int endPos;

    // The line is clamped into 1..lineCount, so out-of-range lines go to the first or last line
    // instead of failing.
    if (line >= lineCount) {
      line = lineCount;
    }
    if (line <= 0) {
      line = 1;
    }

    elm = root.getElement(line - 1);
    startPos = elm.getStartOffset();
    endPos = elm.getEndOffset();

    // A column past the line end gives the offset just before the line's end offset, at its
    // newline. For a line spanning offsets 100 to 110, column 5 gives 104 and column 20 gives 109.
    if (startPos + col - 1 >= endPos) {
      return endPos - 1;
    }
    return startPos + col - 1;
  }

  /**
   * Sets the cursor at the line and column specified.
   *
   * @param line    The 1-based line number.
   * @param offset  The 1-based column within the line.
   */
  public void setCaretPosition(int line, int offset) {
    // The offset is computed first because gotoLine moves the caret to the line start. The final
    // setCaretPosition must come after it to put the caret on the column.
    int pos = calcCaretPosition(line, offset);

    // ensure that the line is in a good viewable area ...
    gotoLine(getLineNumber(pos), false, ONETHIRD_IF_NEAR_EDGE);
    setCaretPosition(pos);
  }

  public void insertAt(int line, int offset, String text) {
    setCaretPosition(calcCaretPosition(line, offset));
    replaceSelection(text);
  }

  public void insertAt(int offset, String text) {
    setCaretPosition(offset);
    replaceSelection(text);
  }

  /**
   * Get the text for a particular line in the editor
   *
   * @param line    line to find
   */
  public String getTextLine(int line) {
    Document doc = getDocument();
    Element root = doc.getDefaultRootElement();
    int lineCount = root.getElementCount();
    Element elm;
    int startPos;
    int endPos;

    // Out-of-range lines give null instead of an exception.
    if (line < 1 || line > lineCount) {
      return null;
    }

    elm = root.getElement(line - 1);
    startPos = elm.getStartOffset();
    endPos = elm.getEndOffset();

    // The range runs to the element's end offset, so the returned text includes the line's
    // trailing newline.
    try {
      return getText(startPos, endPos - startPos);
    } catch (BadLocationException e) {
      return null;
    }
  }

  /**
   * Find the column number relative to the given position.
   *
   * @param pos    The location of the cursor, offset will be derived from this.
   */
  public int getColumnNumber(int pos) {
    // Result is 1-based. Offset 104 on a line starting at 100 is column 5.
    Document doc = getDocument();
    Element root = doc.getDefaultRootElement();
    int linePos = root.getElementIndex(pos);
    Element elm = root.getElement(linePos);
    return pos - elm.getStartOffset() + 1;
  }

  /**
   * Find the line number containing the given offset.
   *
   * @param pos    Offset in the document
   */
  public int getLineNumber(int pos) {
    Document doc = getDocument();
    // The element index is 0-based, so 1 is added to give a 1-based line.
    return doc.getDefaultRootElement().getElementIndex(pos) + 1;
  }

  //
  // routines for scrolling and views
  //
  public void gotoPosition(int row, int col) {
    gotoPosition(row, col, false, ONETHIRD_ALWAYS);
  }

  /**
   * Scroll to this position and highlight it if enabled.
   */
  public void gotoPosition(int row, int col, boolean highlight) {
    gotoOffset(calcCaretPosition(row, col), highlight, ONETHIRD_ALWAYS, 0, 0);
  }

  /**
   * Scroll to this position using the given scrolling mode and highlight it if enabled.
   */
  public void gotoPosition(int row, int col, boolean highlight, int mode) {
    gotoOffset(calcCaretPosition(row, col), highlight, mode, 0, 0);
  }

  /**
   * Scroll to the top of this line.
   */
  public void gotoLine(int line) {
    gotoLine(line, true, ONETHIRD_ALWAYS);
  }

  /**
   * Scroll to the top of this line and highlight it if enabled.
   */
  public void gotoLine(int line, boolean highlight) {
    gotoLine(line, highlight, ONETHIRD_ALWAYS);
  }

  /**
   * Scroll to the top of this line using the given scrolling mode and highlight it if enabled.
   */
  public void gotoLine(int line, boolean highlight, int mode) {
    // The line must lie in 1..getLineCount(). Unlike calcCaretPosition, no clamping happens here.
    Document doc = getDocument();
    Element root = doc.getDefaultRootElement();
    Element elm = root.getElement(line - 1);

    gotoOffset(elm.getStartOffset(), highlight, mode, 0, 0);
  }

  public void gotoOffset(int pos) {
    gotoOffset(pos, false, ONETHIRD_ALWAYS, 0, 0);
  }

  public void gotoOffset(int pos, boolean highlight) {
    gotoOffset(pos, highlight, ONETHIRD_ALWAYS, 0, 0);
  }

  /**
   * Scroll to this offset using the given scrolling mode, move the caret there
   * and highlight its line if enabled.
   *
   * @param highlightBegin  start of the region, in lines from the top of the view,
   *                        used by NOT_OUT_OF_BOUNDS; 0 to disable.
   * @param highlightEnd    end of that region, in lines from the top of the view.
   */
  public void gotoOffset(int pos, boolean highlight, int scrollType, int highlightBegin, int highlightEnd) {
    // Scrolling happens before the caret moves, so setCaretPosition's own scroll-to-visible finds
    // the line already placed.
    Document doc = getDocument();
    Element root = doc.getDefaultRootElement();

    int line = root.getElementIndex(pos) + 1;
    Element elm = root.getElement(line - 1);

    int lineCount = root.getElementCount();

    if (line < 1 || line > lineCount) {
      return;
    }

    Rectangle r = new Rectangle();
    computeVisibleRect(r);

    // firstVisible is a 0-based line index, while line is 1-based. Comparisons below mix the two.
    int firstVisible = r.y / fontHeight;
    // firstVisible is zero based
    int visibleCount = r.height / fontHeight;

    // the line is placed at visibleCount / divisor lines from the top
    double divisor = 0.0;
    int topOff = 0;
    // newTop has three states. -1 means compute it from the divisor below. -2 means no scroll is
    // needed. Any value of 1 or more is the top line to set.
    int newTop = -1; // line to scroll to, -1 to compute it below
    // The ALWAYS modes set this flag to scroll even when the line is already visible.
    int centerAlways = 0;

    switch (scrollType) {
      case CENTER_ALWAYS:
        divisor = 2.0;
        centerAlways = 1;
        break;
      case CENTER_IF_NEAR_EDGE:
        divisor = 2.0;
        // The NEAR_EDGE modes count a line within LINE_PADDING lines of either edge as needing a
        // scroll.
        topOff = LINE_PADDING;
        break;
      case CENTER_IF_OFFSCREEN:
        divisor = 2.0;
        break;
      case ONETHIRD_ALWAYS:
        divisor = 3.0;
        centerAlways = 1;
        break;
      case ONETHIRD_IF_NEAR_EDGE:
        divisor = 3.0;
        topOff = LINE_PADDING;
        break;
      case ONETHIRD_IF_OFFSCREEN:
        divisor = 3.0;
        break;
      case TWOTHIRD_ALWAYS:
        divisor = 1.5;
        centerAlways = 1;
        break;
      case TWOTHIRD_IF_NEAR_EDGE:
        divisor = 1.5;
        topOff = LINE_PADDING;
        break;
      case TWOTHIRD_IF_OFFSCREEN:
        divisor = 1.5;
        break;
      case NOT_OUT_OF_BOUNDS:
        // This scrolls only when both bounds are positive and the line is off screen or inside the
        // highlightBegin..highlightEnd band of the view.
        if (highlightBegin > 0 && highlightEnd > 0 && (line <= firstVisible || line >= firstVisible + visibleCount || line >= firstVisible + highlightBegin && line <= firstVisible + highlightEnd)) {
          // The choice of placement above or below the band depends on which side of the view has
          // more room.
          if (highlightBegin >= visibleCount - highlightEnd) {
            // above, scroll a couple of lines above the highlightBegin line
            newTop = Math.max(1, line - LINE_PADDING);
          }
          else {
            // below, scroll up a couple lines from bottom.
            newTop = Math.max(1, line - highlightEnd - LINE_PADDING);
          }
        }
        break;
      // ONSCREEN and CENTER_NEVER share the value 4, which falls here.
      default:
        // This is the default case is for normal scrolls.  If we are on screen,
        // don't scroll, but if we are off screen move to that position.
        int oTop = Math.max(1, line - LINE_PADDING);
        int oBottom = Math.min(lineCount, line + LINE_PADDING);

        if (oTop < firstVisible) {
          newTop = oTop;
        }
        else if (oBottom > firstVisible + visibleCount) {
          // This scrolls just far enough that the padded bottom line becomes the last visible
          // line.
          newTop = oBottom - visibleCount;
        }
        else {
          newTop = -2;
        }
        break;
    }
    // Here the line is placed visibleCount / divisor lines below the top. With 30 visible lines,
    // ONETHIRD puts line 100 at top 90, CENTER puts it at 85, and TWOTHIRD puts it at 80.
    if (newTop == -1 && (centerAlways == 1 || line < firstVisible + topOff || line > firstVisible + visibleCount - topOff)) {
      // we need to scroll
      newTop = Math.max(1, line - (int)((float)visibleCount / divisor));
    }

    if (newTop > 0) {
      setTopLine(newTop);
    }

    setCaretPosition(pos);
    if (highlight) {
      setHighlight(line);
    }
  }

  // misc methods


  public void gotoOffset(int pos, boolean highlight, int scrollType) {
    gotoOffset(pos, highlight, scrollType, 0, 0);
  }
  /**
   * How many lines are in this document?
   *
   * @return    Number of lines
   */
  public int getLineCount() {
    Document doc = getDocument();
    return doc.getDefaultRootElement().getElementCount();
  }

  /**
   * Repaint this line, useful after setting a temporary mark so that the line is
   * updated.
   */
  public void repaintLine(int line) {
    if (line < 1 || line > getLineCount()) {
      return;
    }
    ((EditorDocument)getDocument()).fireRowsChanged(line - 1, line - 1);
  }

  /**
   * Remove the temporary mark (highlight) for this editor.
   */
  public void clearTemporaryMark() {
    EditorDocument doc = (EditorDocument)getDocument();

    // Detach the editor from the mark before removing it from the document.
    temporaryMark.removeEditor();
    // removeLineMark returns the mark's 0-based line, or -1 when it is not set.
    int tempLine = doc.removeLineMark(temporaryMark);
    if (tempLine != -1) {
      repaintLine(tempLine + 1);
    }
  }

  public void clearHighlight() {
    clearTemporaryMark();
  }

  /**
   * Set a temporary mark (highlight) for this line
   */
  public void setHighlight(int line) {
    setTemporaryMark(line, highlightMark);
  }

  /**
   * Set a temporary mark (highlight) for this line
   */
  public void setTemporaryMark(int line, LineMark mark) {
    EditorDocument doc = (EditorDocument)getDocument();

    // The old mark is detached and removed before temporaryMark is replaced. Otherwise its line
    // would keep the mark and never repaint.
    temporaryMark.removeEditor();

    // clear the old mark and set the new mark on the line
    int tempLine = doc.removeLineMark(temporaryMark);
    temporaryMark = mark;
    temporaryMark.addEditor(this);
    int newLine = doc.setLineMark(line - 1, temporaryMark);

    // update display for the changed lines
    if (tempLine != -1) {
      repaintLine(tempLine + 1);
    }
    repaintLine(newLine + 1);
  }

  /**
   * For changes to the editor options, adjust this editor to reflect the
   * new settings.
   *
   * @param evt  Property change event object
   */
  public void propertyChange(PropertyChangeEvent evt) {
    String property = evt.getPropertyName();
    // Each editor option change updates only what it affects. Tab size changes line layout, so the
    // UI is rebuilt.
    if (property.equals("font")) {
      setFont((Font)evt.getNewValue());
    }
    else if (property.equals("tabSize")) {
      // repaint everything
      ((EditorDocument)getDocument()).changeTabSize(evt.getNewValue());
      updateUI();
    }
    else if (property.equals("rightMargin")) {
      repaint();
    }
    else if (property.equals("visibleMargin")) {
      repaint();
    }
    else if (property.equals("keymap")) {
      // The mode state must match the new keymap, so it is recreated before setKeymap. Non-modal
      // keymaps carry no state.
      Keymap map = EditorManager.getKeymap();
      if (map instanceof ModalKeymap) {
        keymapStateInfo = ((ModalKeymap)map).createStateInfo(this);
      }
      else {
        keymapStateInfo = null;
      }
      setKeymap(map);
    }
    else if (property.equals("styleContext")) {
      updateColors();
      repaint();
    }
    else if (property.equals("blinkCaret")) {
      if (EditorManager.isBooleanOptionValue("blinkCaret")) {
        // Blink rate is in milliseconds. 0 keeps the caret steady.
        getCaret().setBlinkRate(500);
      }
      else {
        getCaret().setBlinkRate(0);
      }
    }
    else if (property.equals("internationalInputMethods")) {
      enableInputMethods(EditorManager.isBooleanOptionValue("internationalInputMethods"));
    }
    else if (property.equals("caret")) {
      // setCaret below carries the selection over to the new caret.
      setCaret(EditorManager.getCaret());
    }
  }

  public void focusLost(FocusEvent e) {
  }

  public void focusGained(FocusEvent e) {
    // Focusing an editor also drops any temporary line highlight.
    EditorAction.setFocusedEditor(this);
    clearTemporaryMark();
  }

  /**
   * Always return false so the viewport width must be constant.
   */
  public boolean getScrollableTracksViewportWidth() {
    // Returning false keeps the view width at getPreferredSize, so long lines scroll horizontally
    // instead of wrapping.
    return false;
  }

  /**
   * Add support to scroll one page at a time...
   */
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
    switch (orientation) {
      case SwingConstants.VERTICAL:
        // A page scrolls by whole lines only. A 305 px view with fontHeight 15 scrolls 300 px.
        return visibleRect.height - (visibleRect.height % fontHeight);
      case SwingConstants.HORIZONTAL:
        return visibleRect.width;

      default:
        throw new IllegalArgumentException(EditorStrings.get(290) + orientation);
    }
  }

  /**
   * Scroll one line...
   */
  public int getScrollableUnitIncrement(Rectangle rect, int orientation, int direction) {
    switch (orientation) {
      case SwingConstants.VERTICAL:
        return fontHeight;
      case SwingConstants.HORIZONTAL:
        // A horizontal unit step is a tenth of the visible width.
        return rect.width / 10;


      default:
        throw new IllegalArgumentException(EditorStrings.get(290) + orientation);
    }
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();

    // the preferred width is a fixed number of characters
    d.width = fontWidth * 1028;

    return d;
  }

  /**
   * Paste the clipboard text, converting \r\n, \r and \f line endings to \n,
   * into the current selection.
   */
  public void paste() {
    Transferable clipboardContents =
            getToolkit().getSystemClipboard().getContents(this);

    if (clipboardContents != null) {
      try {
        String transferString =
                (String)clipboardContents.getTransferData(DataFlavor.stringFlavor);

        // Converts line endings. "a\r\nb\rc\fd" becomes "a\nb\nc\nd". The output is never longer
        // than the input, so pasteChars needs no growth.
        char[] inputChars = transferString.toCharArray();
        char[] pasteChars = new char[inputChars.length];
        char lastC = 0;

        int out = 0;
        for (int i = 0; i < inputChars.length; i++) {
          char c = inputChars[i];
          // lastC is updated before continue so that "\r\n\n" still yields two newlines.
          if (c == '\n' && lastC == '\r') {
            lastC = c;
            continue; // skip \r\n
          }

          lastC = c;
          if (c == '\r' || c == '\f') {
            c = '\n'; // change other newlines to \n
          }
          pasteChars[out++] = c;
        }

        replaceSelection(new String(pasteChars, 0, out));
      }
      catch (Exception ex) {
        getToolkit().beep();
      }
    }
  }

  //
  // New Editor Routines
  // added this to make available the overwrite mode
  //

  public void replaceSelection(String content) {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    // The group makes the whole replacement undo as one step.
    startUndoGroup();
    super.replaceSelection(content);
    endUndoGroup();
  }

  /**
   * Overwrite the character after the caret with the given text.
   *
   * @param newValue  The new value of the character at the current caret position.
   */
  public void overwriteChar(String newValue) throws BadLocationException {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    // start Undo Segment.
    final Caret caret = getCaret();
    EditorDocument doc = (EditorDocument)getDocument();
    // The segment records dot and mark before and after the edit so undo and redo can restore the
    // caret. It must be closed by endUndoSegment.
    doc.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(), JBUndoManager.INSERT);

    // remove the character at the current caret position and then
    // add the newValue after that character - ie. in its place
    doc.remove(caret.getDot(), 1);
    // After remove the dot stays at the same offset, so the insert takes the removed character's
    // place.
    doc.insertString(caret.getDot(), newValue, null);

    doc.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
  }

  /**
   * Delete character to the left of the cursor
   */
  public void deletePrevChar() throws BadLocationException {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    // start Undo Segment.
    final Caret caret = getCaret();
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(), JBUndoManager.REMOVE);

    // The caret must be past offset 0. Otherwise the document rejects the remove with
    // BadLocationException.
    doc.remove(caret.getDot() - 1, 1);

    // undo Segment end.
    doc.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
  }

  /**
   * Delete the character to the right of the cursor.
   */
  public void deleteNextChar() throws BadLocationException {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    // start Undo Segment.
    final Caret caret = getCaret();
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(), JBUndoManager.REMOVE);

    // There must be a character after the caret, or remove throws BadLocationException.
    doc.remove(caret.getDot(), 1);

    // undo Segment end.
    doc.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
  }

  /**
   * Insert a character at the cursor.
   */
  public void insertChar(String character) throws BadLocationException {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    // start Undo Segment.
    final Caret caret = getCaret();
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().startUndoSegment(caret.getDot(), caret.getMark(), JBUndoManager.INSERT);

    doc.insertString(caret.getDot(), character, null);

    // undo Segment end.
    doc.getUndoManager().endUndoSegment(caret.getDot(), caret.getMark());
  }

  // handle undo and redo correctly

  protected void positionCaret(int dot, int mark) {
    // -1 means no position was recorded, so the caret stays put.
    if (dot != -1) {
      if (mark != -1) {
        // Scrolling to the mark first, then moving the dot, restores the selection with its
        // original direction.
        gotoOffset(mark, false, ONETHIRD_IF_NEAR_EDGE);
        moveCaretPosition(dot);
      }
      else {
        gotoOffset(dot, false, ONETHIRD_IF_NEAR_EDGE);
      }
    }
  }

  public void redo(boolean checkCaret) {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    final Caret caret = getCaret();
    EditorDocument doc = (EditorDocument)getDocument();

    try {
      JBUndoManager undoManager = doc.getUndoManager();
      int dot = undoManager.getRedoStartPoint();
      int mark = undoManager.getRedoStartMark();

      // With checkCaret, a first call only moves the caret to where the redo will apply. A second
      // call, with the caret already there, performs it.
      if (checkCaret && (dot != -1 && dot != caret.getDot() || mark != -1 && mark != caret.getMark())) {
        positionCaret(dot, mark);
      }
      else {
        // End points are read before redo() because the redo changes the manager's state.
        dot = undoManager.getRedoEndPoint();
        mark = undoManager.getRedoEndMark();
        undoManager.redo();
        positionCaret(dot, mark);
      }
    }
    catch (CannotRedoException e) {
    }
  }

  public void redo() {
    redo(true);
  }

  public void undo(boolean checkCaret) {
    if (!isEditable() || !isEnabled()) {
      getToolkit().beep();
      return;
    }

    final Caret caret = getCaret();
    EditorDocument doc = (EditorDocument)getDocument();

    try {
      JBUndoManager undoManager = doc.getUndoManager();
      int dot = undoManager.getUndoEndPoint();
      int mark = undoManager.getUndoEndMark();


      // This uses the same two-step behavior as redo. The first call shows the location, the
      // second undoes.
      if (checkCaret && (dot != -1 && dot != caret.getDot() || mark != -1 && mark != caret.getMark())) {
        positionCaret(dot, mark);
      }
      else {
        // Start points are read before undo() because the undo changes the manager's state.
        dot = undoManager.getUndoStartPoint();
        mark = undoManager.getUndoStartMark();
        undoManager.undo();
        // This forces a row refresh after the undone edit.
        doc.fireRowsChanged(0, 0);
        positionCaret(dot, mark);
      }
    }
    catch (CannotUndoException e) {
    }
  }

  public void undo() {
    undo(true);
  }

  public boolean canRedo() {
    if (!isEditable() || !isEnabled()) {
      return false;
    }

    EditorDocument doc = (EditorDocument)getDocument();
    return doc.getUndoManager().canRedo();
  }

  public boolean canUndo() {
    if (!isEditable() || !isEnabled()) {
      return false;
    }

    EditorDocument doc = (EditorDocument)getDocument();
    return doc.getUndoManager().canUndo();
  }

  public void endUndoSegment() {
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().endUndoSegment(getCaret().getDot(), getCaret().getMark());
  }

  public void startUndoSegment(int type) {
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().startUndoSegment(getCaret().getDot(), getCaret().getMark(), type);
  }

  public void endUndoGroup() {
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().endUndoGroup(getCaret().getDot(), getCaret().getMark());
  }

  public void startUndoGroup() {
    EditorDocument doc = (EditorDocument)getDocument();
    doc.getUndoManager().startUndoGroup(getCaret().getDot(), getCaret().getMark());
  }

  public void setPopupEnabled(boolean val) {
    popupEnabled = val;
  }

  public boolean isPopupEnabled() {
    return popupEnabled;
  }

  public ModalKeymap.ModeStateInfo getKeymapStateInfo() {
    return keymapStateInfo;
  }

  /**
   * While the pane is in a mode that has a keymap of its own, the modal keymap handles the key
   * events itself with that keymap (and the mode ends after one key); in the other modes the
   * usual key bindings run, and the actions (Brief, Visual Studio marking) keep or end the mode.
   * A key it leaves unhandled goes on to the usual key bindings;
   * a key typed after a press it handled is consumed, so one keystroke does not act twice. The
   * same holds for the key typed after a plain key that ended a sub-keymap (processedKeyPressed).
   */
  protected void processComponentKeyEvent(KeyEvent e) {
    super.processComponentKeyEvent(e);
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      processedKeyPressed = false;
    }
    else if (e.getID() == KeyEvent.KEY_TYPED && processedKeyPressed) {
      processedKeyPressed = false;
      e.consume();
      return;
    }
    Keymap map = getKeymap();
    if (!e.isConsumed() && (map instanceof ModalKeymap) && (keymapStateInfo != null)
        && (((ModalKeymap)map).getKeymapForMode(keymapStateInfo.getMode()) != null
            || keymapStateInfo.processedKeyPressed)) {
      boolean typedAfterHandledPress = (e.getID() == KeyEvent.KEY_TYPED)
          && keymapStateInfo.processedKeyPressed;
      ((ModalKeymap)map).processKeyEvent(this, e);
      if (typedAfterHandledPress) {
        e.consume();
      }
    }
  }

  /**
   * Get the font metric to use for this editor
   */
  public FontMetrics getFontMetrics() {
    return fontMetrics;
  }

  /**
   * Get the font size for a single character
   */
  public int getFontWidth() {
    return fontWidth;
  }

  /**
   * Get the font size for a line.
   */
  public int getFontHeight() {
    return fontHeight;
  }

  /**
   * Set the font and calculate that font's metrics
   */
  public void setFont(Font font) {
    // fontWidth, fontHeight and fontMetrics change only for a non-null font. Until a font is set,
    // fontHeight stays 0 and the scroll arithmetic divides by it.
    super.setFont(font);
    if (font != null) {
      FontMetrics m = getFontMetrics(font);
      fontWidth = m.charWidth(' ');
      fontHeight = m.getHeight();
      fontMetrics = m;
    }
  }

  /**
   * Set the caret, keeping the dot and mark of the previous caret.
   */
  public void setCaret(Caret caret) {
    Caret old = getCaret();

    if (old != null) {
      int dot = old.getDot();
      int mark = old.getMark();

      // The old dot and mark are read before replacing the caret. setDot(mark) followed by
      // moveDot(dot) keeps the selection and its direction.
      super.setCaret(caret);
      if (caret != null) {
        caret.setDot(mark);
        caret.moveDot(dot);
      }
    }
    else {
      super.setCaret(caret);
    }
  }

  /**
   * Get the whitespace, selection and caret styles in the style context and
   * apply them to the UI.
   */
  public void updateColors(StyleContext styles) {
    // set default background and foreground
    Style style;
    // Each style falls back to the look-and-feel color when the style context lacks it.
    if ((style = styles.getStyle("whitespace")) != null) {
      setForeground(StyleConstants.getForeground(style));
      setBackground(StyleConstants.getBackground(style));
    }
    else {
      setForeground(UIManager.getColor("EditorPane.foreground"));
      setBackground(UIManager.getColor("EditorPane.background"));
    }

    // set the selection background and foreground
    if ((style = styles.getStyle("selection")) != null) {
      setSelectedTextColor(StyleConstants.getForeground(style));
      setSelectionColor(StyleConstants.getBackground(style));
    }
    else {
      setSelectedTextColor(UIManager.getColor("TextArea.selectionForeground"));
      setSelectionColor(UIManager.getColor("TextArea.selectionBackground"));
    }

    // set the color of the caret
    if ((style = styles.getStyle("caret")) != null) {
      setCaretColor(StyleConstants.getForeground(style));
    }
    else {
      setCaretColor(UIManager.getColor("TextPane.caretForeground"));
    }
  }


  public void updateColors() {
    updateColors(EditorManager.getStyleContext());
  }

  public void updateUI() {
    // super.updateUI resets colors and keymap, so both are reapplied after it.
    super.updateUI();
    // A 3 px left margin.
    setMargin(new Insets(0, 3, 0, 0));
    updateColors();

    Keymap map = EditorManager.getKeymap();
    setKeymap(map);
  }

  /**
   * Release the keymap state held by this editor.
   */
  public void release() {
    keymapStateInfo = null;
  }

  public EditorPane() {
    super();
    // temporaryMark always refers to a mark, never null, so clearing it is valid before any
    // highlight is set.
    temporaryMark = highlightMark;
    processedKeyPressed = false;
    popupEnabled = true;

    enableInputMethods(EditorManager.isBooleanOptionValue("internationalInputMethods"));
    addFocusListener(this);
    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

    Keymap map = EditorManager.getKeymap();
    if (map instanceof ModalKeymap) {
      keymapStateInfo = ((ModalKeymap)map).createStateInfo(this);
    }
    else {
      keymapStateInfo = null;
    }

    // A single weak reference is kept and handed out, so holders do not keep the editor alive.
    editorRef = new WeakReference(this);
  }

  public Action getLastAction() {
    return lastAction;
  }

  public void setLastAction(Action lastAction) {
    this.lastAction = lastAction;
  }

  /**
   * Used to highlight a line in an editor.
   */
  public static class HighlightMark extends LineMark {
    /**
     * One style shared by every HighlightMark, registered in the editor style context when the
     * class loads.
     */
    static Style style;

    static {
      style = EditorManager.getStyleContext().addStyle("line_highlight", null);
      style.addAttribute("DisplayName", EditorStrings.get(300));
      // black text on a yellow background
      StyleConstants.setBackground(style, Color.yellow);
      StyleConstants.setForeground(style, Color.black);
    }

    public HighlightMark() {
      super(style);
      // Priority 950 sets how this mark ranks against other line marks on the same line.
      setDisplayPriority(950);
    }
  }

}
