package com.borland.primetime.editor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Element;

/**
 * A <code>JPanel</code> that shows the line marks of an {@link com.borland.primetime.editor.EditorPane}.
 */
public class Gutter
    extends JPanel
    implements PropertyChangeListener, MouseListener, DocumentListener, ChangeListener {
  /**
   * The count starts at -1 so the first insert or remove always counts as a line count change.
   */
  private int lineCount = -1;
  private EditorPane editor;
  private EditorDocument document;
  /**
   * This is a default until setFont derives the height from font metrics. All y to line mapping
   * assumes it matches the editor's line height.
   */
  private int rowHeight = 12;
  /**
   * The width of the gutter
   */
  public static int GUTTERWIDTH = 20;
  protected static ArrayList staticGutterListeners;
  protected ArrayList gutterListeners;
  protected int clickRow = -1;

  /**
   * <code>PropertyChangeListener</code> implementation
   *
   * @param event <code>PropertyEvent</code>
   */
  public void propertyChange(PropertyChangeEvent event) {
    if (event.getPropertyName().equals("document")) {
      document = (EditorDocument) event.getNewValue();
      document.addDocumentListener(this);
    }
  }

  /**
   * <code>MouseListener</code> implementation, does nothing
   */
  public void mouseExited(MouseEvent e) {
  }

  /**
   * <code>MouseListener</code> implementation, does nothing
   */
  public void mouseEntered(MouseEvent e) {
  }

  /**
   * <code>MouseListener</code> implementation, does nothing
   */
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Fires a line click when the mouse is released on the line where it was pressed
   *
   * @param e <code>MouseEvent</code>
   */
  public void mouseReleased(MouseEvent e) {
    // getLineAtY is 0-based, and +1 makes it 1-based like clickRow. A press at y=30 and a release
    // at y=40 with rowHeight 12 give rows 3 and 4, so no click fires.
    int line = getLineAtY(e.getY()) + 1;
    if ( (line != -1) && (line == clickRow)) {
      fireLineClicked(line, e);
      repaint();
    }
    // The row is reset so a release without a fresh press never fires.
    clickRow = -1;
  }

  /**
   * Remembers the line where the mouse was pressed
   *
   * @param e <code>MouseEvent</code>
   */
  public void mousePressed(MouseEvent e) {
    clickRow = getLineAtY(e.getY()) + 1;
  }

  /**
   * <code>DocumentListener</code> implementation
   *
   * @param e the event
   */
  public void changedUpdate(DocumentEvent e) {
    Element root = e.getDocument().getDefaultRootElement();
    int i = root.getElementIndex(e.getOffset());
    // Every line from the start to the end of the changed range is repainted, both ends included.
    int j = root.getElementIndex(e.getOffset() + e.getLength());
    for (; i <= j; i++) {
      repaintLine(i);
    }
  }

  /**
   * <code>DocumentListener</code> implementation
   *
   * @param e the event
   */
  public void removeUpdate(DocumentEvent e) {
    Element root = e.getDocument().getDefaultRootElement();
    int newLineCount = root.getElementCount();
    int startLine = root.getElementIndex(e.getOffset());
    // Edits that keep the line count leave the gutter untouched. Otherwise lines below the edit
    // have shifted, so the rows from the edit to the bottom of the visible area are repainted,
    // capped at the new line count.
    if (newLineCount != lineCount) {
      fireLinesChanged();
      lineCount = newLineCount;
      Rectangle r = new Rectangle();
      computeVisibleRect(r);
      int ei = Math.min(getLineAtY(r.y + r.height), newLineCount);
      for (int i = startLine; i < ei; i++) {
        repaintLine(i);
      }
    }
  }

  /**
   * <code>DocumentListener</code> implementation
   *
   * @param e the event
   */
  public void insertUpdate(DocumentEvent e) {
    Element root = e.getDocument().getDefaultRootElement();
    int newLineCount = root.getElementCount();
    if (newLineCount != lineCount) {
      fireLinesChanged();
      lineCount = newLineCount;
      Rectangle r = new Rectangle();
      computeVisibleRect(r);
      int i = root.getElementIndex(e.getOffset());
      int ei = Math.min(getLineAtY(r.y + r.height), newLineCount);
      for (; i < ei; i++) {
        repaintLine(i);
      }
    }
  }

  /**
   * <code>ChangeListener</code> implementation
   *
   * @param event <code>ChangeEvent</code>
   */
  public void stateChanged(ChangeEvent event) {
    // The gutter height follows the editor height; the width stays GUTTERWIDTH.
    Dimension dim = editor.getSize();
    int ch = dim.height;
    if (ch != getSize().height) {
      setSize(GUTTERWIDTH, ch);
    }
  }

  private void repaintLine(int line) {
    // This asks for a repaint within 100 ms of the row band. For example, line 5 with rowHeight 12
    // covers y 60 to 71.
    repaint(100, 0, rowHeight * line, getWidth(), rowHeight);
  }

  private int getLineAtY(int y) {
    // The result is a 0-based line. For example, y=25 with rowHeight 12 gives line 2.
    return y / rowHeight;
  }

  /**
   * Paint the icon of the highest priority <code>GutterMark</code> on the
   * given line, centered in the line's area.
   */
  protected void paintMark(Graphics g, int line) {
    int yalignment = 0;
    int xalignment = 0;
    Icon ic = null;
    int priority = -1;
    // getMarks takes a 1-based line.
    LineMark[] listMarks = getMarks(line + 1);
    for (int ii = 0; ii < listMarks.length; ii++) {
      if (listMarks[ii] instanceof GutterMark) {
        GutterMark m = (GutterMark) listMarks[ii];
        // The highest priority mark with a non-null icon wins. On equal priority the first mark
        // found is kept.
        if (m.getDisplayPriority() > priority) {
          if (m.getIcon() != null) {
            priority = m.getDisplayPriority();
            ic = m.getIcon();
          }
        }
      }
    }
    int realHeight = getHeight();
    int startHeight = rowHeight * line;
    // The last row may be cut off by the gutter height. With height 100 and rowHeight 12, line 8
    // starts at 96 and only 4 pixels are used for centering.
    int elementHeight = Math.min(rowHeight, realHeight - startHeight);
    if (ic == null) {
      return;
    } else {
      // The icon is centered vertically. A 16 pixel icon in a 12 pixel row starts 2 pixels above
      // the row.
      if (elementHeight < ic.getIconHeight()) {
        startHeight -= (ic.getIconHeight() - elementHeight) / 2;
      } else if (elementHeight > ic.getIconHeight()) {
        startHeight += (elementHeight - ic.getIconHeight()) / 2;
      }
    }
    // The same centering applies horizontally. An icon wider than the gutter gets a negative x.
    if (getWidth() < ic.getIconWidth()) {
      xalignment -= (ic.getIconWidth() - getWidth()) / 2;
    } else if (getWidth() > ic.getIconWidth()) {
      xalignment = (getWidth() - ic.getIconWidth()) / 2;
    }
    ic.paintIcon(this, g, xalignment, startHeight + yalignment);
  }

  /**
   * Paints the <code>Gutter</code> component
   * <br>
   * Overridden to plot the marks on each Gutter line
   *
   * @param g the graphic object to paint within
   */
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    Rectangle r = g.getClipBounds();
    int lineCount = document.getDefaultRootElement().getElementCount();
    int start = getLineAtY(r.y);
    // The end is clamped to the last document line so rows below the text are not painted.
    int end = Math.min(getLineAtY(r.y + r.height), lineCount - 1);
    if (start < 0) {
      return;
    }
    for (int i = start; i <= end; ++i) {
      boolean markExists = false;
      LineMark[] listMarks = getMarks(i + 1);
      for (int ii = 0; ii < listMarks.length; ii++) {
        if (listMarks[ii] instanceof GutterMark) {
          markExists = true;
          break;
        }
      }
      if (markExists) {
        paintMark(g, i);
      }
    }
  }

  /**
   * Returns the size info. The preferred size is the current size.
   *
   * @return The preferredSize value
   */
  public Dimension getPreferredSize() {
    // Layout keeps the size set by the constructor and by stateChanged.
    return getSize();
  }

  /**
   * Get all the LineMarks at specified line Hides EditorDocument from external
   * clients
   *
   * @param line Line to check
   * @return The marks in order of insertion
   */
  public LineMark[] getMarks(int line) {
    // This converts to the document's 0-based line. Only marks for this editor are returned.
    return document.getLineMarks(line - 1, editor);
  }

  /**
   * Removes the given mark from the document
   */
  public void removeMark(LineMark mark) {
    document.removeLineMark(mark);
  }

  /**
   * Sets the given mark on the given (1-based) line of the document
   */
  public void addMark(int line, LineMark mark) {
    document.setLineMark(line - 1, mark);
  }

  /**
   * Get the 1-based line of the given Mark. Returns -1 if the Mark is not
   * displayed in this editor or not found in the Document.
   */
  public int getMarkLine(LineMark mark) {
    if (!mark.displayInEditor(editor)) {
      return -1;
    }
    // The document index is 0-based, and -1 means not found.
    int lineNumber = document.getMarkIndex(mark);
    if (lineNumber != -1) {
      return lineNumber + 1;
    }
    return -1;
  }

  /**
   * Send notification to all listeners that the lines have been changed
   */
  protected void fireLinesChanged() {
    synchronized(this) {
      if (gutterListeners != null) {
        // Iterating over a copy lets a listener add or remove listeners during the callback
        // without a ConcurrentModificationException.
        Iterator listenerIter = ( (ArrayList) gutterListeners.clone()).iterator();
        while (listenerIter.hasNext()) {
          ( (GutterListener) listenerIter.next()).linesChanged(this);
        }
      }
    }
    // Static listeners are guarded by the class lock, matching the static synchronized add and
    // remove methods.
    synchronized(Gutter.class) {
      if (staticGutterListeners != null) {
        Iterator listenerIter = ( (ArrayList) staticGutterListeners.clone()).iterator();
        while (listenerIter.hasNext()) {
          ( (GutterListener) listenerIter.next()).linesChanged(this);
        }
      }
    }
  }

  /**
   * Send notification to all listeners that a line has been clicked
   */
  protected void fireLineClicked(final int line, MouseEvent e) {
    // The marks are fetched once, so every listener receives the same array.
    LineMark[] l = getMarks(line);
    synchronized(this) {
      if (gutterListeners != null) {
        Iterator listenerIter = ( (ArrayList) gutterListeners.clone()).iterator();
        while (listenerIter.hasNext()) {
          ( (GutterListener) listenerIter.next()).lineClicked(this, line, e, l);
        }
      }
    }
    synchronized(Gutter.class) {
      if (staticGutterListeners != null) {
        Iterator listenerIter = ( (ArrayList) staticGutterListeners.clone()).iterator();
        while (listenerIter.hasNext()) {
          ( (GutterListener) listenerIter.next()).lineClicked(this, line, e, l);
        }
      }
    }
  }

  /**
   * Remove the given static <code>GutterListener</code>
   * <p> Static <code>GutterListener</code>s are notified by all <code>
   * Gutter</code>s.
   *
   * @param listener the listener to remove
   * @see #addStaticGutterListener
   */
  public static synchronized void removeStaticGutterListener(GutterListener listener) {
    if (staticGutterListeners == null)
      return;
    staticGutterListeners.remove(listener);
    // An empty list is dropped so the fire methods skip it through their null check.
    if (staticGutterListeners.size() == 0)
      staticGutterListeners = null;
  }

  /**
   * Add a static <code>GutterListener</code>, notified by all <code>Gutter</code>s
   *
   * @param listener the listener to add
   * @see #removeStaticGutterListener
   */
  public static synchronized void addStaticGutterListener(GutterListener listener) {
    if (staticGutterListeners == null) {
      staticGutterListeners = new ArrayList();
    }
    staticGutterListeners.add(listener);
  }

  /**
   * Remove the given <code>GutterListener</code>
   * <p> Only <code>GutterListener</code>s of this <code>
   * Gutter</code> are affected.
   *
   * @param listener the listener to remove
   * @see #addGutterListener
   */
  public synchronized void removeGutterListener(GutterListener listener) {
    if (gutterListeners == null)
      return;
    gutterListeners.remove(listener);
    if (gutterListeners.size() == 0)
      gutterListeners = null;
  }

  /**
   * Add a <code>GutterListener</code> for this <code>Gutter</code> only
   *
   * @param listener the listener to add
   * @see #removeGutterListener
   */
  public synchronized void addGutterListener(GutterListener listener) {
    if (gutterListeners == null) {
      gutterListeners = new ArrayList();
    }
    gutterListeners.add(listener);
  }

  /**
   * Sets the font and takes the row height from its metrics.
   *
   * @see #paintMark
   */
  public void setFont(Font font) {
    super.setFont(font);
    if (font != null) {
      FontMetrics fm = getFontMetrics(font);
      // The row height equals the font's line height, so each gutter row lines up with a text
      // line.
      rowHeight = fm.getHeight();
    }
  }

  public EditorPane getEditor() {
    return editor;
  }

  public void setEditor(EditorPane editor) {
    this.editor = editor;
    // The current document is taken directly. Later document swaps arrive through propertyChange.
    document = (EditorDocument) editor.getDocument();
    document.addDocumentListener(this);
    setFont(editor.getFont());
    editor.addPropertyChangeListener(this);
  }

  public Gutter() {
    // The height starts at 100 until stateChanged resizes it to the editor height.
    setSize(GUTTERWIDTH, 100);
    addMouseListener(this);
  }
}
