/*
 * Two-step progress wizard that puts one file under CVS: performTask adds it after confirming it
 * is not yet versioned, and performTask2 checks it in with the comment typed into the text area.
 * Each task writes its failure text into a field that the matching getDoneErrorText getter
 * returns. The comment area starts with the shared placeholder selected, and caret updates enable
 * the second continue button only while the comment is not blank.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard2;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

public class AddFileWizard extends AbstractProgressWizard2 {
    private JTextArea commentArea = new JTextArea(4, 20);
    private Url file;
    /**
     * These are default error texts; the tasks replace them with text naming the file when a
     * status check explains the failure.
     */
    private String doneErrorText = Messages.get(2);
    private String doneErrorText2 = Messages.get(10);
    private JScrollPane scrollPane = new JScrollPane();
    private JPanel customPanel2 = new JPanel();

    protected String getDoneSuccessText() {
        String text = "";
        text += Messages.get(62);
        text += Messages.get(101);
        text += Messages.get(57);
        return text;
    }

    protected String getDoneSuccessText2() {
        return Messages.get(11);
    }

    protected String getIntroText() {
        return Strings.format(Messages.get(3), this.file.getFileObject().getName());
    }

    protected String getIntroText2() {
        String text = "";
        text += Messages.get(14);
        text += Messages.get(93);
        return Strings.format(text, this.file.getFileObject().getName());
    }

    protected JPanel getCustomPanel() {
        return null;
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
        return Messages.get(92);
    }

    protected String getWaitText2() {
        return Messages.get(95);
    }

    /**
     * Any status other than NOT_UNDER_CVS stops the step with the file's name formatted into the
     * error; otherwise the add's result is the step's result.
     */
    protected boolean performTask() {
        CVSOperation operation = new CVSOperation();
        if (operation.getStatus(this.file) != CVSOperation.NOT_UNDER_CVS) {
            this.doneErrorText = "" + Messages.get(63) + Messages.get(84);
            this.doneErrorText = Strings.format(this.doneErrorText, this.file.getFileObject().getName());
            return false;
        } else {
            return new CVSOperation().add(this.file);
        }
    }

    protected boolean performTask2() {
        CVSOperation operation = new CVSOperation();
        String comment = this.commentArea.getText();
        // After a failed check-in, a fresh status read picks the text:
        // LOCALLY_AND_REPOSITORY_CHANGED names the file, and any other status restores the generic
        // message.
        if (!operation.checkin(new Url[]{this.file}, comment)) {
            if (new CVSOperation().getStatus(this.file) == CVSOperation.LOCALLY_AND_REPOSITORY_CHANGED) {
                this.doneErrorText2 = Strings.format(Messages.get(43), this.file.getFileObject().getName());
            } else {
                this.doneErrorText2 = Messages.get(10);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The placeholder is selected so typing replaces it, and the button starts enabled because the
     * placeholder is not blank.
     */
    void buildLayout() throws Exception {
        this.commentArea.addCaretListener(new AddFileCaretListener(this));
        this.commentArea.addMouseListener(new AddFileClickListener(this));
        this.commentArea.setText(CheckinFileWizard.NO_COMMENT);
        this.commentArea.selectAll();
        this.scrollPane.getViewport().add(this.commentArea);
        this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.customPanel2.setLayout(new BorderLayout());
        this.customPanel2.add(this.scrollPane, "Center");
        this.setContinueBtn2Enabled(true);
    }

    /**
     * Whitespace-only text such as "   " counts as blank.
     */
    void onCaretUpdate(CaretEvent event) {
        if (this.commentArea.getText().trim().length() == 0) {
            this.setContinueBtn2Enabled(false);
        } else {
            this.setContinueBtn2Enabled(true);
        }

    }

    /**
     * Static accessor that exposes the private comment area to code holding a wizard.
     */
    static JTextArea getCommentArea(AddFileWizard wizard) {
        return wizard.commentArea;
    }

    /**
     * A layout exception is printed and construction still completes, leaving the wizard unpacked.
     */
    public AddFileWizard(Url file) {
        super(Messages.get(1));
        this.file = file;

        try {
            this.buildLayout();
            this.pack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
