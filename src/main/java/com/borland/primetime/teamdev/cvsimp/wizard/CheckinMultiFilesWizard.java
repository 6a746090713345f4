/*
 * One-step progress wizard that checks several files into CVS through a single checkin call with
 * one shared comment. Its custom panel stacks the comment area above a read-only list of the file
 * names. On failure, performTask scans each file's status to choose the error text that
 * getDoneErrorText returns, and caret updates keep the continue button enabled only while the
 * comment is not blank.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

public class CheckinMultiFilesWizard extends AbstractProgressWizard {
    private JTextArea commentArea = new JTextArea(4, 20);
    private JTextArea fileList = new JTextArea(4, 25);
    private JScrollPane fileListScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private JScrollPane commentScroll = new JScrollPane();
    private Url[] files;
    private GridBagLayout layout = new GridBagLayout();
    private JPanel customPanel = new JPanel();
    /**
     * Package-visible, unlike the other fields; it keeps the default message when no file matches
     * the status scan.
     */
    String errorText = Messages.get(10);

    protected String getDoneSuccessText() {
        return Messages.get(45);
    }

    protected String getIntroText() {
        String text = "";
        text = text + Messages.get(49);
        text += Messages.get(58);
        return text;
    }

    protected JPanel getCustomPanel() {
        return this.customPanel;
    }

    protected String getDoneErrorText() {
        return this.errorText;
    }

    protected HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DCVS_CheckinFile;
    }

    protected String getWaitText() {
        return Messages.get(109);
    }

    protected boolean performTask() {
        CVSOperation operation = new CVSOperation();
        String comment = this.commentArea.getText();
        // On failure, a file with status 7 gives a specific error; if none has that status
        // the general error text is shown.
        if (!operation.checkin(this.files, comment)) {
            // The scan returns at the first matching file in array order, so with two conflicting
            // files only the earlier one is named.
            CVSOperation statusOperation = new CVSOperation();

            for(int i = 0; i < this.files.length; ++i) {
                if (statusOperation.getStatus(this.files[i]) == CVSOperation.LOCALLY_AND_REPOSITORY_CHANGED) {
                    this.errorText = Strings.format(Messages.get(17), this.files[i].getFileObject().getName());
                    return false;
                }
            }
            return false;
        }

        return true;
    }

    void buildLayout() {
        // The list pane is sized from the empty text area, 4 rows by 25 columns, before the names
        // are filled in.
        this.fileListScroll.getViewport().add(this.fileList);
        this.fileListScroll.setPreferredSize(this.fileList.getPreferredSize());
        this.commentArea.addCaretListener(new CheckinMultiFilesCaretListener(this));
        this.commentArea.addMouseListener(new CheckinMultiFilesClickListener(this));
        this.commentArea.setText(CheckinFileWizard.NO_COMMENT);
        this.commentArea.selectAll();
        this.commentScroll.getViewport().add(this.commentArea);
        this.commentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        StringBuffer names = new StringBuffer();

        // One name per line in array order, each followed by a newline.
        for(int i = 0; i < this.files.length; ++i) {
            names.append(this.files[i].getFileObject().getName()).append('\n');
        }

        this.fileList.setBackground(new Color(206, 206, 206));
        this.fileList.setText(names.toString());
        this.fileList.setEditable(false);
        this.customPanel.setLayout(this.layout);
        // Row 0 holds the comment with vertical weight 0.5 and row 1 the file list with weight
        // 1.0, so extra height splits one third to the comment and two thirds to the list; both
        // fill their cells inside 5-pixel insets.
        this.customPanel.add(this.commentScroll, new GridBagConstraints(0, 0, 1, 1, 0.5D, 0.5D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.customPanel.add(this.fileListScroll, new GridBagConstraints(0, 1, 1, 1, 0.5D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.setContinueBtnEnabled(true);
    }

    /**
     * Whitespace-only comments disable continue.
     */
    void onCaretUpdate(CaretEvent event) {
        if (this.commentArea.getText().trim().length() == 0) {
            this.setContinueBtnEnabled(false);
        } else {
            this.setContinueBtnEnabled(true);
        }

    }

    static JTextArea getCommentArea(CheckinMultiFilesWizard wizard) {
        return wizard.commentArea;
    }

    /**
     * files is assigned first because buildLayout reads it to fill the name list.
     */
    public CheckinMultiFilesWizard(Url[] files) {
        super(Messages.get(7));
        this.files = files;
        this.buildLayout();
    }
}
