/*
 * Progress wizard that runs a CVS update over the directory holding the active browser's project
 * file. The constructor captures the active project when the wizard is created and derives a short
 * name for the intro text. performTask updates that parent directory. A CVSConflictException
 * returns true at once with the conflict message. A normal success re-checks and re-navigates the
 * active node, and navigation errors are ignored.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.cvsimp.CVSConflictException;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;

import javax.swing.JPanel;

public class UpdateProjectWizard extends AbstractProgressWizard {

    JBProject project;
    String projectName;
    /**
     * Success message. performTask swaps it for the conflict text before returning, and
     * getDoneSuccessText reads it afterwards.
     */
    String successText = Messages.getMessage(22);

    public UpdateProjectWizard() {
        super(Messages.getMessage(21));
        // Requires an active project that is a JBProject. The cast and getDisplayName run in the
        // constructor, so the project is fixed when the wizard is built.
        project = (JBProject) Browser.getActiveBrowser().getActiveProject();
        projectName = project.getDisplayName();
        // Cuts the name at its first dot, so "MyApp.jpx" becomes "MyApp" and "a.b.jpx" becomes
        // "a". A name with no dot is kept whole.
        int dotPos = projectName.indexOf(".");
        if (dotPos != -1) {
            projectName = projectName.substring(0, dotPos);
        }
    }

    /*
     @return the help topic to be displayed for this wizard.
    */
    protected HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DCVS_UpdateProj;
    }


    protected JPanel getCustomPanel() {
        return null;
    }


    protected String getDoneSuccessText() {
        return successText;
    }


    protected String getDoneErrorText() {
        return Messages.getMessage(61);
    }


    protected boolean performTask() {
        boolean executeOK = false;
        try {
            CVSOperation cvs = new CVSOperation();
            // Updates the whole directory that contains the project file, not a list of files.
            executeOK = cvs.updateProject(project.getUrl().getFileObject().getParentFile());
        } catch (CVSConflictException e) {
            // Unlike the file wizards, a conflict returns immediately, so the active node is not
            // re-checked or re-navigated.
            successText = Messages.getMessage(23);
            return true;
        }

        if (executeOK) {
            Node activeNode = Browser.getActiveBrowser().getActiveNode();
            if (activeNode != null) {
                activeNode.check();
                try {
                    Browser.getActiveBrowser().navigateTo(activeNode);
                } catch (Exception e) {
                    // silently fail on re-navigation
                }
            }
            return true;
        }

        return false;
    }


    protected String getWaitText() {
        return Messages.getMessage(94);
    }


    protected String getIntroText() {
        // The two message parts are joined and then formatted with the dot-trimmed project name.
        return Strings.format(Messages.getMessage(28) +
                              Messages.getMessage(29),
                              projectName
        );
    }
}
