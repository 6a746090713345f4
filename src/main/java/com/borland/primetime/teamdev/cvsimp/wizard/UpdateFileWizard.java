/*
 * Progress wizard that runs a CVS update on one file URL and reports the outcome. performTask
 * wraps the URL in a one-element array for CVSOperation.update. A CVSConflictException counts as
 * success but swaps in a conflict message. After success, the active browser node is re-checked
 * and navigated to again.
 */
package com.borland.primetime.teamdev.cvsimp.wizard;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.teamdev.cvsimp.CVSConflictException;
import com.borland.primetime.teamdev.cvsimp.CVSOperation;
import com.borland.primetime.ui.AbstractProgressWizard;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import javax.swing.JPanel;

public class UpdateFileWizard extends AbstractProgressWizard {

    private Url url;
    /**
     * Success message. performTask replaces it on conflict, so getDoneSuccessText gives the final
     * text only when read after the task.
     */
    String successText = Messages.getMessage(32);

    public UpdateFileWizard(Url fileUrl) {
        super(Messages.getMessage(21));
        url = fileUrl;
    }

    /*
     @return the help topic to be displayed for this wizard.
    */
    protected HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DCVS_UpdateFile;
    }


    protected JPanel getCustomPanel() {
        return null;
    }


    protected String getDoneSuccessText() {
        return successText;
    }


    protected String getDoneErrorText() {
        return Messages.getMessage(106);
    }


    protected boolean performTask() {
        boolean executeOK = false;
        try {
            CVSOperation cvs = new CVSOperation();
            executeOK = cvs.update(new Url[]{url});
        } catch (CVSConflictException e) {
            successText = Messages.getMessage(50);
            executeOK = true;
        }

        if (executeOK) {
            // Refreshes the browser's active node whether or not it is the updated file, and does
            // nothing if there is no active node. A failed re-navigation is swallowed and still
            // returns true.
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
        return Messages.getMessage(87);
    }


    protected String getIntroText() {
        // Both message parts are joined first, and the result is formatted with the file's name as
        // its only argument.
        return Strings.format(Messages.getMessage(26) +
                              Messages.getMessage(27),
                              url.getFileObject().getName()
        );
    }


}
