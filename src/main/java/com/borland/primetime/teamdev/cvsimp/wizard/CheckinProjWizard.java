/*
 * One-step progress wizard that checks in the whole active project with a comment. The
 * constructor's buildLayout stores the active browser, and performTask later checks in the
 * directory holding that browser's active project file. getIntroText instead asks for the active
 * browser again to show the project name cut at its first dot. Caret updates enable the continue
 * button only while the comment contains non-blank text.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;

public class CheckinProjWizard extends AbstractProgressWizard {
    private JTextArea commentArea = new JTextArea(4, 20);
    /**
     * It has no initial value and stays null until performTask fails.
     */
    private String errorText;
    private JScrollPane commentScroll = new JScrollPane();
    private JPanel customPanel = new JPanel();
    private Browser browser;

    protected String getDoneSuccessText() {
        return Messages.get(12);
    }

    protected String getIntroText() {
        // Cuts the display name at its first dot, so "MyApp.jpr" gives "MyApp" and "my.app.jpr"
        // gives "my"; a name without a dot is kept whole.
        String projectName = ((JBProject)Browser.getActiveBrowser().getActiveProject()).getDisplayName();
        int dotIndex = projectName.indexOf(".");
        if (dotIndex != -1) {
            projectName = projectName.substring(0, dotIndex);
        }

        return Strings.format("" + Messages.get(6) + Messages.get(58), projectName);
    }

    protected JPanel getCustomPanel() {
        return this.customPanel;
    }

    protected String getDoneErrorText() {
        return this.errorText;
    }

    protected HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DCVS_CheckinProj;
    }

    protected String getWaitText() {
        return Messages.get(112);
    }

    protected boolean performTask() {
        // Uses the browser stored by buildLayout rather than asking for the active browser again.
        Project project = (JBProject)this.browser.getActiveProject();
        String parentDir = new File(project.getUrl().getFile()).getParent();
        CVSOperation operation = new CVSOperation();
        // The target is the directory holding the project file, for example /work/app for
        // /work/app/app.jpr.
        if (!operation.checkinProject(project.getUrl().getFileObject().getParentFile(), this.commentArea.getText())) {
            this.errorText = "" + Messages.get(105) + Messages.get(25);
            return false;
        } else {
            return true;
        }
    }

    /**
     * No placeholder is set, so continue starts disabled until the user types non-blank text.
     */
    void buildLayout() {
        this.browser = Browser.getActiveBrowser();
        this.commentArea.addCaretListener(new CheckinProjCaretListener(this));
        this.commentScroll.getViewport().add(this.commentArea);
        this.commentScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.customPanel.setLayout(new BorderLayout());
        this.customPanel.add(this.commentScroll, "Center");
        this.setContinueBtnEnabled(false);
    }

    void onCaretUpdate(CaretEvent event) {
        if (this.commentArea.getText().trim().length() == 0) {
            this.setContinueBtnEnabled(false);
        } else {
            this.setContinueBtnEnabled(true);
        }

    }

    /**
     * buildLayout runs here so browser is set before performTask reads it.
     */
    public CheckinProjWizard() {
        super(Messages.get(5));
        this.buildLayout();
    }
}
