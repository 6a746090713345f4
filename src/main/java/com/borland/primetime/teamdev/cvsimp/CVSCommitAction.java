/*
 * Commit handler for the commit browser. If every file is selected, it passes the elements,
 * description and CVS root to CVSActions.updateChanges and then checks in the project directory;
 * otherwise it commits only the chosen elements. Results are read afterwards through the two
 * getters.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.frontend.VCSCommitBrowser;
import com.borland.primetime.teamdev.vcs.CommitAction;

import java.awt.event.ActionEvent;
import java.util.List;

class CVSCommitAction extends CommitAction {
    /**
     * Both start as success with an empty message; only a failed project check-in changes them.
     */
    String errorMessage = "";
    boolean commitSuccessful = true;

    public void actionPerformed(ActionEvent event) {
        VCSCommitBrowser commitBrowser = VCSCommitBrowser.getCommitBrowser();
        if (commitBrowser.areAllFilesSelected()) {
            Project project = (JBProject)Browser.getActiveBrowser().getActiveProject();
            List elements = commitBrowser.getElements();
            CVSActions.updateChanges(elements, commitBrowser.getDescription(), CVSUtils.getCvsRoot());
            // The check-in is skipped when no elements are listed; its target is the directory
            // holding the project file.
            if (elements.size() > 0 && !(new CVSOperation()).checkinProject(project.getUrl().getFileObject().getParentFile(), commitBrowser.getDescription())) {
                this.commitSuccessful = false;
                this.errorMessage = MessageCatalog.get(18);
            }
        } else {
            CVSActions.commitChanges(commitBrowser.getElements(), commitBrowser.getDescription());
        }

    }

    public boolean wasCommitSuccessfull() {
        return this.commitSuccessful;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
