/*
 * Two-step progress wizard that adds a set of files to CVS and then checks them in with one shared
 * comment. getCustomPanel supplies a read-only list of the file names and getCustomPanel2 the
 * comment area. performTask checks every file's status before adding any, and performTask2 checks
 * the files in one at a time. Each task stores its failure text in a field that the matching
 * getDoneErrorText getter returns, and caret updates keep the second continue button enabled only
 * while the comment is not blank.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard2;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

public class AddMultiFilesWizard extends AbstractProgressWizard2 {
    private JTextArea commentArea = new JTextArea(4, 20);
    private JTextArea fileList = new JTextArea(4, 25);
    private JScrollPane fileListScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private JScrollPane commentScroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private Url[] files;
    private JPanel customPanel = new JPanel();
    private JPanel customPanel2 = new JPanel();
    /**
     * These are default error texts, replaced when a task can name the failing file.
     */
    private String doneErrorText = Messages.get(2);
    private String doneErrorText2 = Messages.get(10);

    protected String getDoneSuccessText() {
        String text = "";
        text += Messages.get(78);
        text += Messages.get(101);
        text += Messages.get(57);
        return text;
    }

    protected String getDoneSuccessText2() {
        return Messages.get(12);
    }

    protected String getIntroText2() {
        String text = "";
        text += Messages.get(13);
        text += Messages.get(59);
        return text;
    }

    protected String getIntroText() {
        return Messages.get(4);
    }

    protected JPanel getCustomPanel() {
        return this.customPanel;
    }

    protected JPanel getCustomPanel2() {
        return this.customPanel2;
    }

    protected String getDoneErrorText() {
        return this.doneErrorText;
    }

    protected String getDoneErrorText2() {
        return this.doneErrorText2;
    }

    protected HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DCVS_Add;
    }

    protected String getWaitText() {
        return Messages.get(107);
    }

    protected String getWaitText2() {
        return Messages.get(109);
    }

    /**
     * A first pass checks every status before any add, so one versioned file, for example the
     * third of five, fails the step with nothing added and its name in the message.
     */
    protected boolean performTask() {
        CVSOperation operation = new CVSOperation();

        for(int i = 0; i < this.files.length; ++i) {
            if (operation.getStatus(this.files[i]) != CVSOperation.NOT_UNDER_CVS) {
                this.doneErrorText = Messages.get(64) + Messages.get(84);
                this.doneErrorText = Strings.format(this.doneErrorText, this.files[i].getFileObject().getName());
                return false;
            }
        }

        // The first add that fails stops this step with the generic error; earlier files stay
        // added.
        for(int i = 0; i < this.files.length; ++i) {
            CVSOperation addOperation = new CVSOperation();
            if (!addOperation.add(this.files[i])) {
                this.doneErrorText = Messages.get(2);
                return false;
            }
        }

        return true;
    }

    /**
     * Files are checked in one per call with the same comment. The first failure stops the loop,
     * leaving earlier files checked in and later ones untried, and a fresh status read picks a
     * message naming the file only for LOCALLY_AND_REPOSITORY_CHANGED.
     */
    protected boolean performTask2() {
        CVSOperation operation = new CVSOperation();
        String comment = this.commentArea.getText();

        for(int i = 0; i < this.files.length; ++i) {
            if (!operation.checkin(new Url[]{this.files[i]}, comment)) {
                if (new CVSOperation().getStatus(this.files[i]) == CVSOperation.LOCALLY_AND_REPOSITORY_CHANGED) {
                    this.doneErrorText2 = Strings.format(Messages.get(17), this.files[i].getFileObject().getName());
                } else {
                    this.doneErrorText2 = Messages.get(10);
                }

                return false;
            }
        }

        return true;
    }

    /**
     * The list pane takes the text area's preferred size while the area is still empty, so its 4
     * rows by 25 columns set the pane size regardless of how many files there are.
     */
    void buildLayout() {
        this.fileListScroll.getViewport().add(this.fileList);
        this.fileListScroll.setPreferredSize(this.fileList.getPreferredSize());
        this.commentArea.addCaretListener(new AddMultiFilesCaretListener(this));
        this.commentArea.addMouseListener(new AddMultiFilesClickListener(this));
        this.commentArea.setText(CheckinFileWizard.NO_COMMENT);
        this.commentScroll.getViewport().add(this.commentArea);
        this.commentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Writes one name per line, for example "A.java\nB.java\n", with a newline after the last
        // name too.
        StringBuffer names = new StringBuffer();

        for(int i = 0; i < this.files.length; ++i) {
            names.append(this.files[i].getFileObject().getName()).append('\n');
        }

        this.fileList.setBackground(new Color(206, 206, 206));
        this.fileList.setText(names.toString());
        this.fileList.setEditable(false);
        this.customPanel.setLayout(new BorderLayout());
        this.customPanel.add(this.fileListScroll, "Center");
        this.customPanel2.setLayout(new BorderLayout());
        this.customPanel2.add(this.commentScroll, "Center");
        // Starts enabled because the placeholder comment is not blank.
        this.setContinueBtn2Enabled(true);
    }

    /**
     * Whitespace-only comments disable the second continue button.
     */
    void onCaretUpdate(CaretEvent event) {
        if (this.commentArea.getText().trim().length() == 0) {
            this.setContinueBtn2Enabled(false);
        } else {
            this.setContinueBtn2Enabled(true);
        }

    }

    static JTextArea getCommentArea(AddMultiFilesWizard wizard) {
        return wizard.commentArea;
    }

    /**
     * files is assigned first because buildLayout reads it to fill the name list; unlike the
     * single-file wizard, a layout exception propagates to the caller.
     */
    public AddMultiFilesWizard(Url[] files) {
        super(Messages.get(1));
        this.files = files;
        this.buildLayout();
    }
}
