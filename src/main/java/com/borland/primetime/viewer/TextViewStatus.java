/*
 * Status bar for one editor pane, showing the file name, the caret line and column, a modified or
 * read-only flag, and insert or overwrite mode. Caret events from the editor, and change events,
 * feed updateCaretDisplay. That method caches the last offset, so repeated updates for the same
 * position do nothing. Shift-clicking the position labels toggles between line:column display and
 * raw document offset display. The constructor creates every label before initLayout wires
 * borders, mouse listeners and grid cells, and release detaches the caret listener from the
 * editor.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ui.LowBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

public class TextViewStatus extends JPanel implements MouseListener, ChangeListener, CaretListener {
  JLabel insertLabel;
  JLabel modifiedLabel;
  JLabel columnLabel;
  JLabel lineLabel;
  JLabel colonLabel;
  JPanel positionPanel;
  JLabel filenameLabel;

  /**
   * Status texts come from the resource table. Each pair shares one label, which is sized to fit
   * the wider text of its pair.
   */
  public static final String ReadOnlyStatus = ResourceStrings.resourceAt(47);
  public static final String InsertStatus = ResourceStrings.resourceAt(25);
  public static final String OverwriteStatus = ResourceStrings.resourceAt(37);
  public static final String ModifiedStatus = ResourceStrings.resourceAt(30);

  EditorPane editor;
  /**
   * Caret offset last shown. The value -1 never matches a real offset, so it forces the next
   * update to redraw.
   */
  int caretOffset = -1;

  LowBorder border;
  /**
   * Minimum pixel widths passed to the status labels. The line, colon and column widths add up to
   * 71, the same floor PositionPanel uses.
   */
  private static final int STATUS_WIDTH = 64;
  private static final int LINE_WIDTH = 36;
  private static final int COLON_WIDTH = 5;
  private static final int COLUMN_WIDTH = 30;

  /**
   * When true, the position labels show the raw document offset instead of line and column.
   */
  boolean offsetMode = false;

  public void mouseExited(MouseEvent e) {}

  public void mouseEntered(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    // Any press on a status part sends keyboard focus back to the editor.
    editor.requestFocus();
  }

  public void mouseClicked(MouseEvent e) {
    // Only a shift-click on the line, colon or column label switches modes; other clicks just
    // refocus the editor through mousePressed.
    if (e.isShiftDown()) {
      Object source = e.getSource();
      if (source == lineLabel || source == columnLabel || source == colonLabel) {
        offsetMode = !offsetMode;
        // force a refresh, the caret itself has not moved
        caretOffset = -1;
        updateCaretDisplay(editor.getCaret().getDot());
      }
    }
  }

  public void stateChanged(ChangeEvent e) {
    // Rereads the dot from the editor, because a change event carries no caret position.
    updateCaretDisplay(editor.getCaret().getDot());
  }

  public void caretUpdate(CaretEvent e) {
    updateCaretDisplay(e.getDot());
  }

  private void updateCaretDisplay(int newCaretOffset) {
    // Skips all work when the offset is unchanged, for example a change event arriving after a
    // caret event for the same offset.
    if (caretOffset == newCaretOffset) return;
    caretOffset = newCaretOffset;
    // In offset mode the line label shows the fixed word pos and the column label shows the
    // offset, so offset 250 reads pos 250; the tooltip repeats it.
    if (offsetMode) {
      lineLabel.setText("pos");
      columnLabel.setText(Integer.toString(newCaretOffset));
      columnLabel.setToolTipText("pos: " + newCaretOffset);
      return;
    }
    try {
      Element root = editor.getDocument().getDefaultRootElement();
      // The line number is the zero-based index of the root element's child that holds the offset,
      // and it is displayed plus one.
      int lineNo = root.getElementIndex(newCaretOffset);
      Element lineElement = root.getElement(lineNo);
      // Labels change only when the offset lies before the line's end offset; otherwise the
      // previous line and column stay on screen.
      if (lineElement.getEndOffset() > newCaretOffset) {
        int startOffset = lineElement.getStartOffset();
        lineLabel.setText(Integer.toString(lineNo + 1));
        // The column comes from TextUtilities, using the tab size and the caret's distance from
        // line start, and is displayed one-based. A caret at offset 105 on a line starting at 100
        // passes 5.
        int columnNo = TextUtilities.getTabbedTextPosition(editor, lineElement,
            EditorManager.getTabSize(), newCaretOffset - startOffset) + 1;
        columnLabel.setText(Integer.toString(columnNo));
      }
      // Clearing the tooltip drops the offset text that offset mode left behind.
      columnLabel.setToolTipText(null);
    } catch (BadLocationException ex) {
      // A bad offset is only printed, and the labels keep their previous text.
      ex.printStackTrace();
    }
  }

  public void setBoldFont(boolean newBoldFont) {
  }

  public void setInsertMode(boolean newInsertStatus) {
    insertLabel.setText(newInsertStatus ? InsertStatus : OverwriteStatus);
  }

  public void setReadOnly(boolean readOnly) {
    // Read-only and modified share one label, so whichever setter runs last decides its text; a
    // single space blanks it.
    modifiedLabel.setText(readOnly ? ReadOnlyStatus : " ");
  }

  public void setModified(boolean modified) {
    modifiedLabel.setText(modified ? ModifiedStatus : " ");
  }

  /**
   * Tooltip calls for the whole bar are routed to the file name label.
   */
  public void setToolTipText(String toolTip) {
    filenameLabel.setToolTipText(toolTip);
  }

  public String getToolTipText() {
    return filenameLabel.getToolTipText();
  }

  public void setFilename(String filename) {
    filenameLabel.setText(filename);
  }

  public String getFilename() {
    return filenameLabel.getText();
  }

  public void doLayout() {
    // Parts drop from the right as the width shrinks: insert mode goes first, then the modified
    // flag, while the file name and position stay. With widths 200, 71, 64 and 64 in a 350 pixel
    // bar, 350 < 399 hides insert and 350 >= 335 keeps modified.
    int w = getSize().width;
    int filenameWidth = filenameLabel.getPreferredSize().width;
    int lineWidth = positionPanel.getPreferredSize().width;
    int modifiedWidth = modifiedLabel.getPreferredSize().width;

    if (w < filenameWidth + lineWidth + modifiedWidth +
        insertLabel.getPreferredSize().width) {
      insertLabel.setVisible(false);
      if (w < filenameWidth + lineWidth + modifiedWidth)
        modifiedLabel.setVisible(false);
      else
        modifiedLabel.setVisible(true);
    } else {
      modifiedLabel.setVisible(true);
      insertLabel.setVisible(true);
    }

    // Visibility is settled before the grid layout runs, so hidden labels take no space.
    super.doLayout();
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // Relays out so that which labels show matches the current width.
    doLayout();
  }

  public void release() {
    // Detaches from the editor's caret events; call this when the status bar is discarded.
    editor.removeCaretListener(this);
  }

  /**
   * Needs every label and the border created beforehand; the one LowBorder instance frames each of
   * the four parts.
   */
  private void initLayout() {
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    filenameLabel.setBorder(border);
    positionPanel.setBorder(border);
    modifiedLabel.setBorder(border);
    insertLabel.setBorder(border);

    positionPanel.setLayout(new GridBagLayout());
    // Line, colon and column sit side by side in a single row of the position panel.
    positionPanel.add(lineLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    positionPanel.add(colonLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    positionPanel.add(columnLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // Each part sends its mouse events to this bar, so a press anywhere on it refocuses the
    // editor.
    filenameLabel.addMouseListener(this);
    modifiedLabel.addMouseListener(this);
    insertLabel.addMouseListener(this);
    positionPanel.addMouseListener(this);
    lineLabel.addMouseListener(this);
    columnLabel.addMouseListener(this);
    colonLabel.addMouseListener(this);

    // Only the file name cell has a weight, so it takes all extra width and the right-hand parts
    // keep their preferred sizes.
    add(filenameLabel, new GridBagConstraints(0, 0, 1, 1, .1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
      new Insets(0, 0, 0, 1), 0, 0));

    add(positionPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 1), 0, 0));
    add(modifiedLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 1), 0, 0));
    add(insertLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE,
      new Insets(0, 0, 0, 0), 0, 0));
    // The modified label starts out blank.
    setModified(false);
  }

  /**
   * Labels are built before initLayout uses them, and the editor is stored before the caret
   * listener is added.
   */
  public TextViewStatus(EditorPane editor) {
    // control creation
    filenameLabel = new StatusLabel(this, "Untitled", SwingConstants.LEFT, 10,
                                    new String[] {""});
    positionPanel = new PositionPanel(this);
    colonLabel = new StatusLabel(this, ":", SwingConstants.CENTER, COLON_WIDTH,
                                 new String[] {":"});
    // Sample strings set each label's width floor: the line label fits 99999 and the column label
    // fits 9999.
    lineLabel = new StatusLabel(this, "1", SwingConstants.RIGHT, LINE_WIDTH,
                                new String[] {"99999"});
    columnLabel = new StatusLabel(this, "1", SwingConstants.LEFT, COLUMN_WIDTH,
                                  new String[] {"9999"});
    // Each status label fits either text of its pair, so switching between them never changes its
    // width.
    modifiedLabel = new StatusLabel(this, ModifiedStatus, SwingConstants.CENTER, STATUS_WIDTH,
                                    new String[] {ModifiedStatus, ReadOnlyStatus});
    insertLabel = new StatusLabel(this, InsertStatus, SwingConstants.CENTER, STATUS_WIDTH,
                                  new String[] {InsertStatus, OverwriteStatus});
    border = new LowBorder();

    // control init
    this.editor = editor;

    // component init
    setLayout(new GridBagLayout());
    // From here on, caret moves update the position labels until release is called.
    editor.addCaretListener(this);
    initLayout();
    // Insert mode starts from the editor manager's global setting.
    setInsertMode(EditorManager.isInsertMode());
  }

}
