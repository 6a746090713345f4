/*
 * Status bar for an editor pane that shows a file name, a date and the caret's line:column. As a
 * CaretListener, caretUpdate passes each caret offset to updateCaretPosition, which turns it into
 * a 1-based line and a tab-expanded 1-based column. The constructor creates the labels, with
 * SizedLabels for the fixed-width position fields inside a SizingPanel, and layoutComponents
 * arranges them in one GridBag row.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ui.LowBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

class EditorStatusPanel extends JPanel implements CaretListener {
  JPanel positionPanel;
  private JLabel columnLabel;
  private JLabel lineLabel;
  private JLabel separatorLabel;
  private GridBagLayout spareLayoutC;
  private GridBagLayout spareLayoutD;
  private GridBagLayout spareLayoutE;
  private JLabel dateLabel;
  private JLabel fileNameLabel;
  private GridBagLayout mainLayout;
  private LowBorder border;
  private static final int lineWidth = 36;
  private static final int separatorWidth = 5;
  private static final int columnWidth = 30;
  /**
   * Starts at -1 so the first caret update is never skipped, since document offsets are never
   * negative.
   */
  private int lastOffset = -1;
  private EditorPane editorPane;

  public void caretUpdate(CaretEvent e) {
    updateCaretPosition(e.getDot());
  }

  /**
   * Repeated events for the same offset are ignored, so the labels are recomputed only when the
   * caret actually moves.
   */
  private void updateCaretPosition(int offset) {
    if (this.lastOffset == offset)
      return;
    this.lastOffset = offset;
    try
    {
      Element root = this.editorPane.getDocument().getDefaultRootElement();
      // getElementIndex returns a 0-based line index; the label shows it plus one.
      int lineNum = root.getElementIndex(offset);
      Element lineElement = root.getElement(lineNum);
      // Labels change only when the offset lies before the line element's end offset. For example,
      // a line starting at offset 10 with caret 14 gives 4 characters into the line, which goes to
      // the tab computation.
      if (lineElement.getEndOffset() > offset) {
        int lineOffset = lineElement.getStartOffset();

        this.lineLabel.setText(Integer.toString(lineNum + 1));

        // Converts characters into the line to a visual position with tabs expanded to the
        // editor's tab size; the increment after it makes the column 1-based, matching the initial
        // label text "1".
        int column = TextUtilities.getTabbedTextPosition(
          this.editorPane, lineElement, 
          EditorManager.getTabSize(), 
          offset - lineOffset);
        column++;
        this.columnLabel.setText(Integer.toString(column));
      }
      this.columnLabel.setToolTipText(null);
    }
    catch (BadLocationException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The file name and date labels each get weightx 0.1 and fill horizontally, sharing the extra
   * width. The position panel has weight 0 and fills only vertically, so it keeps SizingPanel's
   * computed width. Both text labels start as " " so they have a text height before any content is
   * set.
   */
  private void layoutComponents()
    throws Exception
  {
    setLayout(this.mainLayout);

    this.fileNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
    this.fileNameLabel.setText(" ");

    this.dateLabel.setText(" ");

    this.fileNameLabel.setBorder(this.border);
    this.dateLabel.setBorder(this.border);

    this.positionPanel.setBorder(this.border);
    add(this.fileNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.1D, 0.0D, GridBagConstraints.WEST, 
      GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 1), 0, 0));

    add(this.dateLabel, new GridBagConstraints(1, 0, 1, 1, 0.1D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
      0, 1, 0, 1), 0, 0));

    add(this.positionPanel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, 
      new Insets(0, 0, 0, 1), 0, 0));

    this.positionPanel.setLayout(new GridBagLayout());

    this.positionPanel.add(this.lineLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 
      0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.positionPanel.add(this.separatorLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.positionPanel.add(this.columnLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setDate(Date date)
  {
    // Formats with LONG date and LONG time styles in the default locale.
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);

    String strLastModifiedDate = formatter.format(date);

    this.dateLabel.setText(strLastModifiedDate);
  }

  /**
   * Overrides the panel's own tooltip so the text goes to the file name label only.
   */
  public void setToolTipText(String toolTipText)
  {
    this.fileNameLabel.setToolTipText(toolTipText);
  }

  public void setFileName(String fileName) {
    this.fileNameLabel.setText(fileName);
  }

  public String getFileName() {
    return this.fileNameLabel.getText();
  }

  public EditorStatusPanel(EditorPane editorPane)
  {
    this.border = new LowBorder();
    this.mainLayout = new GridBagLayout();
    this.fileNameLabel = new JLabel();
    this.dateLabel = new JLabel();
    this.spareLayoutE = new GridBagLayout();
    this.spareLayoutD = new GridBagLayout();
    this.spareLayoutC = new GridBagLayout();
    // The SizedLabel arguments are text, SwingConstants alignment (0 center, 4 right, 2 left),
    // minimum width and calibration strings. Each label's width becomes the larger of the minimum
    // and the calibration string's rendered width, leaving room for "99999" lines and "9999"
    // columns.
    this.separatorLabel = new SizedLabel(this, ":", 0, 5, new String[] { ":" });
    this.lineLabel = new SizedLabel(this, "1", 4, 36, new String[] { "99999" });
    this.columnLabel = new SizedLabel(this, "1", 2, 30, new String[] { "9999" });
    this.positionPanel = new SizingPanel(this);

    this.editorPane = editorPane;
    // A layout failure is only printed, so the constructor still returns a panel.
    try
    {
      layoutComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
