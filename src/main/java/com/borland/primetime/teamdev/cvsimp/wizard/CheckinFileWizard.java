/*
 * One-step progress wizard that checks a single file into CVS with a comment typed into its custom
 * panel. performTask records a failure text that getDoneErrorText returns, and caret updates keep
 * the continue button enabled only while the comment is not blank.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

public class CheckinFileWizard extends AbstractProgressWizard {
    private JTextArea commentArea = new JTextArea(4, 20);
    private Url file;
    private String errorText = Messages.get(10);
    private JScrollPane commentScroll = new JScrollPane();
    private JPanel customPanel = new JPanel();
    /**
     * Placeholder comment that the add and multi-file wizards in this package also use as their
     * starting text.
     */
    public final static String NO_COMMENT = Messages.get(91);

    protected String getDoneSuccessText() {
        return Messages.get(47);
    }

    protected String getIntroText() {
        String text = "";
        text += Messages.get(14);
        text += Messages.get(58);
        return Strings.format(text, this.file.getFileObject().getName());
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
        return Messages.get(111);
    }

    /**
     * After a failed check-in, a fresh status read picks the text:
     * CHANGES_CONFLICT_WITH_REPOSITORY gives a message with the file's name formatted in, such as
     * "Main.java", and any other status gives a general one.
     */
    protected boolean performTask() {
        CVSOperation operation = new CVSOperation();
        String comment = this.commentArea.getText();
        if (!operation.checkin(new Url[]{this.file}, comment)) {
            if (new CVSOperation().getStatus(this.file) == CVSOperation.CHANGES_CONFLICT_WITH_REPOSITORY) {
                this.errorText = Strings.format(Messages.get(17), this.file.getFileObject().getName());
            } else {
                this.errorText = Messages.get(53);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Selecting the placeholder lets the first keystroke replace it; the button starts enabled
     * because the placeholder is not blank.
     */
    void buildLayout() {
        this.commentArea.addCaretListener(new CheckinFileCaretListener(this));
        this.commentArea.addMouseListener(new CheckinFileClickListener(this));
        this.commentArea.setText(NO_COMMENT);
        this.commentArea.selectAll();
        this.commentScroll.getViewport().add(this.commentArea);
        this.commentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.customPanel.setLayout(new BorderLayout());
        this.customPanel.add(this.commentScroll, "Center");
        this.setContinueBtnEnabled(true);
    }

    /**
     * Text made only of spaces or tabs, such as "\t ", counts as blank and disables continue.
     */
    void onCaretUpdate(CaretEvent event) {
        if (this.commentArea.getText().trim().length() == 0) {
            this.setContinueBtnEnabled(false);
        } else {
            this.setContinueBtnEnabled(true);
        }

    }

    /**
     * Static accessor exposing the private comment area to code holding a wizard.
     */
    static JTextArea getCommentArea(CheckinFileWizard wizard) {
        return wizard.commentArea;
    }

    public CheckinFileWizard(Url file) {
        super(Messages.get(7));
        this.file = file;
        this.buildLayout();
    }
}
