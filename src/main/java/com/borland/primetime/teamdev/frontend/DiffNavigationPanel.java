/*
 * Navigation bar for a diff view. Previous and next buttons step through differences in the
 * DiffView, and labels show the file name, a description and a difference count. A position panel
 * shows the caret's line and column in the view's editor. Field initializers create the labels and
 * buttons before the constructor runs buildLayout, and callers drive the text and button state
 * through the setters.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ui.LowBorder;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Strings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

class DiffNavigationPanel
        extends JPanel {

    /**
     * Stepping back leaves a difference ahead, so next is enabled again; prev is not touched here.
     */
    void onPrevDiff(ActionEvent e) {

        diffView.prevDiff();
        nextBtn.setEnabled(true);
    }

    /**
     * Stepping forward leaves a difference behind, so prev is enabled again; next is left as it
     * was.
     */
    void onNextDiff(ActionEvent e) {

        diffView.nextDiff();
        prevBtn.setEnabled(true);
    }

    public void caretUpdate(CaretEvent e) {

        updateCaretPosition(e.getDot());
    }

    /**
     * Shows the line and column of the given caret offset.
     */
    private void updateCaretPosition(int caretPosition) {
        // caretLine holds the last caret offset, not a line, and an unchanged offset returns at
        // once.
        if (caretLine == caretPosition)
            return;
        caretLine = caretPosition;
        try {
            Element root = editor.getDocument().getDefaultRootElement();
            int lineNumber = root.getElementIndex(caretPosition);
            Element lineElement = root.getElement(lineNumber);
            // Only an offset before the line's end offset updates the labels; otherwise the
            // previous line and column stay shown.
            if (lineElement.getEndOffset() > caretPosition) {
                int lineStart = lineElement.getStartOffset();
                lineLabel.setText(Integer.toString(lineNumber + 1));

                // The offset within the line and the editor tab size go to getTabbedTextPosition,
                // and 1 is added so the column is one-based.
                int actualColumnNum =
                        TextUtilities.getTabbedTextPosition(editor,
                        lineElement,
                        EditorManager.getTabSize(),
                        caretPosition - lineStart) + 1;
                columnLabel.setText(Integer.toString(actualColumnNum));
            }
            columnLabel.setToolTipText(null);
        }
        catch (BadLocationException exc) {
            exc.printStackTrace();
        }
    }

    public void setRowNumber(int row) {

        lineLabel.setText(Integer.toString(row));
    }

    public void setPrevEnabled(boolean enabled) {

        prevBtn.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {

        nextBtn.setEnabled(enabled);
    }

    private DiffView diffView;
    JPanel positionPanel;
    EditorPane editor;

    private static final Icon prevIcon =
            Icons.getIcon(DiffNavigationPanel.class, "image/prvdif116.gif");

    private static final Icon nextIcon =
            Icons.getIcon(DiffNavigationPanel.class, "image/nxtdif116.gif");

    private static final Icon disabledNextIcon = Icons.getDisabledIcon(nextIcon);
    private static final Icon disabledPrevIcon = Icons.getDisabledIcon(prevIcon);

    private static final int columnWidth = 30;
    private static final int lineWidth = 36;
    private static final int separatorWidth = 5;
    /**
     * -1 cannot equal any caret offset, so the first update always runs.
     */
    private int caretLine = -1;

    /**
     * Last value from setDiffCount, which reset() checks before disabling the buttons.
     */
    private int diffCount = 0;
    private LowBorder lowBorder = new LowBorder();
    private GridBagLayout mainLayout = new GridBagLayout();
    private JLabel fileNameLabel = new JLabel();
    private JLabel countLabel = new JLabel();
    private JLabel descLabel = new JLabel();
    private GridBagLayout unusedLayout1 = new GridBagLayout(),
            unusedLayout2 = new GridBagLayout(),
            unusedLayout3 = new GridBagLayout();

    /**
     * Lays out one grid-bag row: the buttons at x 0, then file name, description and count, each
     * with weight 0.1 so they share spare width, and the position panel at x 4 on the east. Labels
     * start as a single space so they keep a text height while empty.
     */
    private void buildLayout() throws Exception {

        setLayout(mainLayout);

        nextBtn.setDisabledIcon(disabledNextIcon);
        prevBtn.setDisabledIcon(disabledPrevIcon);
        prevBtn.setIcon(prevIcon);
        nextBtn.setIcon(nextIcon);

        fileNameLabel.setHorizontalAlignment(JLabel.LEFT);
        countLabel.setHorizontalAlignment(JLabel.CENTER);
        descLabel.setHorizontalAlignment(JLabel.CENTER);

        fileNameLabel.setText(" ");
        countLabel.setText(" ");
        descLabel.setText(" ");

        fileNameLabel.setBorder(lowBorder);
        positionPanel.setBorder(lowBorder);
        countLabel.setBorder(lowBorder);
        descLabel.setBorder(lowBorder);

        // Zero rows and two columns put prev and next side by side at equal size.
        buttonPanel.setLayout(new GridLayout(0, 2));
        prevBtn.setMargin(new Insets(0, 0, 0, 0));
        prevBtn.addActionListener(new PrevButtonListener(this));
        nextBtn.setMargin(new Insets(0, 0, 0, 0));
        nextBtn.addActionListener(new NextButtonListener(this));
        buttonPanel.add(prevBtn);
        buttonPanel.add(nextBtn);
        prevBtn.setToolTipText(Messages.lookupString(67));
        nextBtn.setToolTipText(Messages.lookupString(54));
        buttonPanel.setBorder(lowBorder);

        add(buttonPanel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                Insets(0, 1, 0, 0), 0, 0));
        add(fileNameLabel,
                new GridBagConstraints(1, 0, 1, 1, 0.1, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                Insets(0, 1, 0, 1), 0, 0));
        add(descLabel,
                new GridBagConstraints(2, 0, 1, 1, 0.1, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                Insets(0, 1, 0, 1), 0, 0));
        add(countLabel,
                new GridBagConstraints(3, 0, 1, 1, 0.1, 1.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new
                Insets(0, 1, 0, 1), 0, 0));
        add(positionPanel,
                new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new
                Insets(0, 0, 0, 1), 0, 0));

        // Line, ':' and column labels sit in one row, with widths fixed by FixedWidthLabel.
        positionPanel.setLayout(new GridBagLayout());
        positionPanel.add(lineLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new
                Insets(0, 0, 0, 0), 0, 0));
        positionPanel.add(separatorLabel,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new
                Insets(0, 0, 0, 0), 0, 0));
        positionPanel.add(columnLabel,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new
                Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Overridden so the tooltip goes to the file name label rather than the whole panel.
     */
    public void setToolTipText(String text) {
        fileNameLabel.setToolTipText(text);
    }

    /**
     * Separate messages cover 0 and 1, and any other count is formatted into a message; for
     * example 5 is inserted as "5".
     */
    public void setDiffCount(int count) {
        diffCount = count;

        if (count == 0) {
            countLabel.setText(Messages.lookupString(55));
        }
        else if (count == 1) {
            countLabel.setText(Messages.lookupString(60));
        }
        else {
            countLabel.setText(Strings.format(Messages.lookupString(89),
                    Integer.toString(count)));
        }
    }

    /**
     * Blanks the labels to a single space, matching buildLayout, and disables both buttons, but
     * diffCount keeps its value.
     */
    public void clear() {

        fileNameLabel.setText(" ");
        countLabel.setText(" ");
        descLabel.setText(" ");

        prevBtn.setEnabled(false);
        nextBtn.setEnabled(false);
    }

    /**
     * Both buttons are disabled only when there is at most one difference; with two or more, their
     * state is kept.
     */
    public void reset() {

        if (diffCount <= 1) {
            prevBtn.setEnabled(false);
            nextBtn.setEnabled(false);
        }
    }

    public void setFileName(String url) {
        fileNameLabel.setText(url);
    }

    public String getFileName() {
        return fileNameLabel.getText();
    }

    public void setDiffDesc(String descString) {
        descLabel.setText(descString);
    }

    public String getDiffDesc() {
        return descLabel.getText();
    }

    /**
     * Each width is the larger of the given minimum and the sample's font width, so line fits
     * "99999" and column fits "9999".
     */
    private JLabel separatorLabel
            = new FixedWidthLabel(this,
            ":",
            JLabel.CENTER,
            separatorWidth,
            new String[]{":"});
    private JLabel lineLabel
            = new FixedWidthLabel(this,
            "1",
            JLabel.RIGHT,
            lineWidth,
            new String[]{"99999"});
    private JLabel columnLabel
            = new FixedWidthLabel(this,
            "1",
            JLabel.LEFT,
            columnWidth,
            new String[]{"9999"});
    private JPanel buttonPanel = new JPanel();
    protected JButton prevBtn = new JButton();
    protected JButton nextBtn = new JButton();

    /**
     * positionPanel is created before buildLayout borders and fills it, and a layout failure is
     * printed, leaving the panel partly built.
     */
    public DiffNavigationPanel(DiffView diffView) {
        positionPanel = new PositionPanel(this);
        editor = diffView.getEditor();
        this.diffView = diffView;

        try {
            buildLayout();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
