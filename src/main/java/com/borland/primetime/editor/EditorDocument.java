package com.borland.primetime.editor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;

/**
 * The document of an editor: plain text split into lines, each line a StyledLeafElement that
 * holds the tokens the document's Scanner found in it, so the EditorView can colour them through
 * the document's BasicStyleMap. The text itself is loaded from and written back to a
 * com.borland.primetime.vfs.Buffer by the viewer that shares the document (TextEditorKit reads
 * and writes it).
 * <p>
 * The document also keeps the line marks of its lines (bookmarks, breakpoints, highlights), which
 * move with their lines as text is edited, and the undo manager its edits go to.
 */
public class EditorDocument extends PlainDocument {

  /**
   * One line of the document, with the tokens of its text: for each run its end, relative to the
   * line start, and its style number.
   */
  public class StyledLeafElement extends LeafElement {

    /**
     * Run ends are cumulative and relative to the line start. Run i covers from the end of run i-1
     * (0 for the first) to runEnds[i]. Both arrays start with room for 4 runs.
     */
    private int[] runEnds = new int[4];
    private int[] runStyles = new int[4];
    private int runCount = 0;

    /**
     * The scanner state at the end of the line; -1 until the line has been scanned.
     */
    int endState = -1;

    public StyledLeafElement(Element parent, AttributeSet a, int offs0, int offs1) {
      super(parent, a, offs0, offs1);
    }

    /**
     * Called by a Scanner for each token of the line, in order: the next length characters get
     * style number style. A token of the style of the one before it extends that one.
     */
    public void addToken(int length, int style) {
      // Empty or negative lengths are dropped.
      if (length <= 0) {
        return;
      }
      int start = runCount > 0 ? runEnds[runCount - 1] : 0;
      // Consecutive tokens of one style merge: (3, s) then (2, s) give one run ending at 5.
      if (runCount > 0 && runStyles[runCount - 1] == style) {
        runEnds[runCount - 1] = start + length;
        return;
      }
      if (runCount == runEnds.length) {
        // Capacity doubles when full: 4, 8, 16 runs.
        int[] ends = new int[runCount * 2];
        int[] styles = new int[runCount * 2];
        System.arraycopy(runEnds, 0, ends, 0, runCount);
        System.arraycopy(runStyles, 0, styles, 0, runCount);
        runEnds = ends;
        runStyles = styles;
      }
      runEnds[runCount] = start + length;
      runStyles[runCount] = style;
      runCount++;
    }

    /**
     * Forgets the tokens before the line is scanned again.
     */
    void clearTokens() {
      runCount = 0;
    }

    /**
     * The index of the run holding document offset offset, or -1.
     */
    private int runAt(int offset) {
      // Linear search. An offset before the line start, or at or past the last run end, gives -1.
      int rel = offset - getStartOffset();
      for (int i = 0; i < runCount; i++) {
        if (rel < runEnds[i]) {
          return (rel >= 0) ? i : -1;
        }
      }
      return -1;
    }

    /**
     * The document offset where the run holding offset ends, or -1 when no token covers it.
     */
    public int getEndOfRun(int offset) {
      int run = runAt(offset);
      return (run == -1) ? -1 : getStartOffset() + runEnds[run];
    }

    /**
     * The style number of the token at offset; PLAIN when no token covers it.
     */
    public int getStyleIndex(int offset) {
      int run = runAt(offset);
      return (run == -1) ? BasicStyleMap.PLAIN : runStyles[run];
    }

    /**
     * The style of the token at offset. With syntax highlighting turned off every token shows as
     * plain text (whitespace keeps its own style).
     */
    public Style getStyle(int offset) {
      int style = getStyleIndex(offset);
      if (!EditorManager.isUseSyntaxHighlight() && style != BasicStyleMap.WHITESPACE) {
        style = BasicStyleMap.PLAIN;
      }
      return getStyleMap().getStyle(style);
    }

    /**
     * True when the token at offset is whitespace.
     */
    public boolean isWhitespace(int offset) {
      return getStyleIndex(offset) == BasicStyleMap.WHITESPACE;
    }

    /**
     * The text of the line, its line end included.
     */
    public String getText() {
      try {
        int start = getStartOffset();
        // Capped at the content length, getLength() + 1, which counts the document's implicit
        // final line end.
        int end = Math.min(getEndOffset(), getLength() + 1);
        return getContent().getString(start, end - start);
      }
      catch (BadLocationException e) {
        // An offset outside the content yields an empty string rather than an exception.
        return "";
      }
    }
  }

  /**
   * A line mark placed on a line: it sits on the line holding pos.
   */
  private static class MarkEntry {
    LineMark mark;
    Position pos;

    MarkEntry(LineMark mark, Position pos) {
      this.mark = mark;
      this.pos = pos;
    }
  }

  private Scanner scanner;
  private BasicStyleMap styleMap;
  private JBUndoManager undoManager;
  private WeakReference reference;
  private ArrayList marks = new ArrayList();

  /**
   * The lines whose tokens changed beyond the edited ones during the last edit, repainted once
   * listeners have heard of the edit; -1 when there are none.
   */
  private int restyledFirst = -1;
  private int restyledLast = -1;

  public EditorDocument() {
    this(null, null);
  }

  public EditorDocument(Scanner scanner, BasicStyleMap styleMap) {
    this.scanner = scanner;
    this.styleMap = (styleMap != null) ? styleMap : new BasicStyleMap();
    // The tab size is read from the editor settings once; changeTabSize changes it later.
    putProperty(tabSizeAttribute, new Integer(EditorManager.getTabSize()));
    undoManager = new JBUndoManager();
    // The undo manager listens from construction on, so every edit of the document reaches it.
    addUndoableEditListener(undoManager);
    // Created once, so every caller gets the same WeakReference object.
    reference = new WeakReference(this);
    // Scans the single empty line of a new document, so it has an end state before the first edit.
    scanLines(0, 0);
  }

  protected Element createLeafElement(Element parent, AttributeSet a, int p0, int p1) {
    return new StyledLeafElement(parent, a, p0, p1);
  }

  /**
   * A weak reference to this document, shared by every caller.
   */
  public WeakReference getReference() {
    return reference;
  }

  public JBUndoManager getUndoManager() {
    return undoManager;
  }

  public BasicStyleMap getStyleMap() {
    return styleMap;
  }

  /**
   * Sets the style map the scanner's style numbers go through, and repaints every line.
   */
  public void setStyleMap(BasicStyleMap styleMap) {
    this.styleMap = (styleMap != null) ? styleMap : new BasicStyleMap();
    // Tokens stay as they are; only their styles are looked up anew when the lines repaint.
    fireRowsChanged(0, getDefaultRootElement().getElementCount() - 1);
  }

  public Scanner getScanner() {
    return scanner;
  }

  /**
   * Sets the scanner that colours the text, scans every line again and repaints them.
   */
  public void setScanner(Scanner scanner) {
    this.scanner = scanner;
    // The read lock keeps the text from changing during the rescan. The repaint is fired only
    // after the lock is released.
    readLock();
    try {
      Element root = getDefaultRootElement();
      for (int i = 0; i < root.getElementCount(); i++) {
        ((StyledLeafElement)root.getElement(i)).endState = -1;
      }
      scanLines(0, root.getElementCount() - 1);
    }
    finally {
      readUnlock();
    }
    fireRowsChanged(0, getDefaultRootElement().getElementCount() - 1);
  }

  /**
   * Sets the tab size (an Integer) the views expand tabs to.
   */
  public void changeTabSize(Object tabSize) {
    putProperty(tabSizeAttribute, tabSize);
  }

  /**
   * Tells the listeners (the views) that lines line0 to line1 (0-based) must be drawn again.
   */
  public void fireRowsChanged(int line0, int line1) {
    Element root = getDefaultRootElement();
    int count = root.getElementCount();
    // Both bounds are clamped into the lines, with line1 no lower than line0: with 10 lines, (-3,
    // 20) becomes 0 to 9.
    line0 = Math.max(0, Math.min(line0, count - 1));
    line1 = Math.max(line0, Math.min(line1, count - 1));
    int start = root.getElement(line0).getStartOffset();
    // The last line's end offset lies one past getLength(), so the event stops at the document
    // length. For an empty document the event has length 0.
    int end = Math.min(root.getElement(line1).getEndOffset(), getLength());
    DefaultDocumentEvent e = new DefaultDocumentEvent(start, Math.max(0, end - start),
                                                      DocumentEvent.EventType.CHANGE);
    e.end();
    fireChangedUpdate(e);
  }

  //
  // scanning
  //

  protected void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {
    super.insertUpdate(chng, attr);
    Element root = getDefaultRootElement();
    int first = root.getElementIndex(chng.getOffset());
    // The offset at the end of the inserted text finds the last line the insertion touched,
    // including lines it split off.
    int last = root.getElementIndex(chng.getOffset() + chng.getLength());
    scanLines(first, last);
  }

  protected void postRemoveUpdate(DefaultDocumentEvent chng) {
    super.postRemoveUpdate(chng);
    // After a removal, the joined text sits on the one line at the removal offset.
    int line = getDefaultRootElement().getElementIndex(chng.getOffset());
    scanLines(line, line);
  }

  /**
   * Scans lines first to last again, then the lines after them while their end state differs
   * from the one they had; those later lines are repainted after the edit is announced.
   */
  private void scanLines(int first, int last) {
    Element root = getDefaultRootElement();
    int count = root.getElementCount();
    // Scanning starts from the previous line's end state; an unscanned line's -1 counts as the
    // start state 0.
    int state = (first > 0) ? Math.max(0, ((StyledLeafElement)root.getElement(first - 1)).endState) : 0;
    Segment segment = new Segment();
    int line = first;
    for (; line < count; line++) {
      StyledLeafElement elem = (StyledLeafElement)root.getElement(line);
      int oldState = elem.endState;
      state = scanLine(elem, state, segment);
      // Past last, lines are scanned only while their end state keeps changing. The first line
      // whose state matches its old one leaves the following lines as they were.
      if (line >= last && oldState == state) {
        break;
      }
    }
    if (line > last && last + 1 < count) {
      // When the loop ran off the end, line equals count.
      int to = Math.min(line, count - 1);
      restyledFirst = (restyledFirst == -1) ? last + 1 : Math.min(restyledFirst, last + 1);
      restyledLast = Math.max(restyledLast, to);
    }
  }

  private int scanLine(StyledLeafElement elem, int state, Segment segment) {
    elem.clearTokens();
    int start = elem.getStartOffset();
    // The range includes the line's end character.
    int end = Math.min(elem.getEndOffset(), getLength() + 1);
    try {
      getContent().getChars(start, end - start, segment);
    }
    catch (BadLocationException e) {
      elem.endState = state;
      return state;
    }
    if (scanner != null) {
      state = scanner.scanLine(segment, state, elem);
    }
    else {
      // Without a scanner the whole line, line end included, is one plain token.
      elem.addToken(segment.count, BasicStyleMap.PLAIN);
    }
    elem.endState = state;
    return state;
  }

  protected void fireInsertUpdate(DocumentEvent e) {
    // Listeners hear of the edit first, so views know the new lines before the extra ones are
    // repainted.
    super.fireInsertUpdate(e);
    fireRestyled();
  }

  protected void fireRemoveUpdate(DocumentEvent e) {
    super.fireRemoveUpdate(e);
    fireRestyled();
  }

  private void fireRestyled() {
    if (restyledFirst != -1) {
      int first = restyledFirst;
      int last = restyledLast;
      // Reset before firing, so an edit made by a listener starts a new range instead of repeating
      // this one.
      restyledFirst = restyledLast = -1;
      fireRowsChanged(first, last);
    }
  }

  //
  // line marks
  //

  private int lineOf(MarkEntry entry) {
    return getDefaultRootElement().getElementIndex(entry.pos.getOffset());
  }

  /**
   * Out-of-range lines go to the first or last line. The Position follows its text as the document
   * is edited, so a mark's line is worked out anew each time.
   */
  private Position lineStart(int line) {
    Element root = getDefaultRootElement();
    line = Math.max(0, Math.min(line, root.getElementCount() - 1));
    try {
      return createPosition(root.getElement(line).getStartOffset());
    }
    catch (BadLocationException e) {
      return null;
    }
  }

  /**
   * Puts mark on line (0-based), moving it there if it already sat on a line, and returns the
   * line.
   */
  public synchronized int setLineMark(int line, LineMark mark) {
    // Earlier entries of the mark go first, so it sits on one line only. If the position cannot be
    // made, the mark ends up on none and -1 is returned.
    removeEntries(mark);
    Position pos = lineStart(line);
    if (pos == null) {
      return -1;
    }
    MarkEntry entry = new MarkEntry(mark, pos);
    marks.add(entry);
    mark.setDocument(this);
    return lineOf(entry);
  }

  /**
   * Puts mark on line (0-based), shown only in editor, and returns the line.
   */
  public int setLineMark(int line, LineMark mark, EditorPane editor) {
    mark.addEditor(editor);
    return setLineMark(line, mark);
  }

  /**
   * Puts one lightweight mark on several lines (0-based) at once; removeLightweightLineMarks
   * takes it off all of them.
   */
  public synchronized void setLightweightLineMarks(int[] lines, LineMark mark) {
    // Earlier entries of the mark are kept, and the mark is not given the document. Lines that
    // cannot be placed are skipped.
    for (int i = 0; i < lines.length; i++) {
      Position pos = lineStart(lines[i]);
      if (pos != null) {
        marks.add(new MarkEntry(mark, pos));
      }
    }
  }

  public synchronized void removeLightweightLineMarks(LineMark mark) {
    removeEntries(mark);
  }

  /**
   * Takes mark off the document and returns the line (0-based) it sat on, or -1.
   */
  public synchronized int removeLineMark(LineMark mark) {
    // The line of the mark's first entry is taken before every entry is removed.
    int line = getMarkIndex(mark);
    removeEntries(mark);
    return line;
  }

  private void removeEntries(LineMark mark) {
    // Walks backwards, so removing an entry does not skip the one after it.
    for (int i = marks.size() - 1; i >= 0; i--) {
      if (((MarkEntry)marks.get(i)).mark == mark) {
        marks.remove(i);
      }
    }
  }

  /**
   * The line (0-based) mark sits on, or -1.
   */
  public synchronized int getMarkIndex(LineMark mark) {
    // For a mark on several lines, this is the line of its first entry.
    for (int i = 0; i < marks.size(); i++) {
      MarkEntry entry = (MarkEntry)marks.get(i);
      if (entry.mark == mark) {
        return lineOf(entry);
      }
    }
    return -1;
  }

  /**
   * The marks of line (0-based), in the order they were set.
   */
  public synchronized LineMark[] getLineMarks(int line) {
    return getLineMarks(line, null);
  }

  /**
   * The marks of line (0-based) that show in editor (all of them when editor is null).
   */
  public synchronized LineMark[] getLineMarks(int line, EditorPane editor) {
    ArrayList result = new ArrayList();
    for (int i = 0; i < marks.size(); i++) {
      MarkEntry entry = (MarkEntry)marks.get(i);
      // Each entry's line is worked out from its position, so the cost grows with the number of
      // marks in the document.
      if (lineOf(entry) == line && (editor == null || entry.mark.displayInEditor(editor))) {
        result.add(entry.mark);
      }
    }
    return (LineMark[])result.toArray(new LineMark[result.size()]);
  }
}
