package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the browser node that requires the node not to be under CVS yet.
 */
class AddBrowserNodeAction extends UpdateAction {


    AddBrowserNodeAction(String short_text, char mnemonic,
                         String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }


    /**
     * Starts the CVS operation for the active browser node;
     * does nothing unless enterprise features are enabled.
     */
    public void actionPerformed(ActionEvent event) {
        if (!JBuilderInfo.isEntEnabled()) {
            return;
        }
        CVSActions.refreshConsoleSetting();
        CVSRunner operation = new CVSRunner(0, 8);
        operation.start();

    }


    /**
     * Enables this action when the active node in the browser is a writable
     * node of the project directory that is not yet under CVS.
     */
    public void update(Object ignore) {

        boolean enabled = false;

        FileNode node = VCSUtils.getBrowserActiveNode();

        // The entries file is checked before the under-CVS lookup, and every condition must hold.
        if ((node != null) &&
            VCSUtils.isInProjectDirectory(node.getUrl()) &&
            CVSUtils.doesCvsEntriesFileExist() &&
            (! node.isReadOnly()) &&
            (! CVSUtils.isFileUnderCVS(node.getUrl(), true))) {
            enabled = true;
            setEnabled(enabled);
            setShortText(Strings.format(MessageCatalog.getMessage(83),
                                        node.getDisplayName()));
        } else {
            // The status bar is left untouched when no node is active.
            if (node != null) {
                // Display an error if the user selected a file that is not
                // part of this project.
                if (! VCSUtils.isInProjectDirectory(node.getUrl()) &&
                    (CVSUtils.doesCvsEntriesFileExist())) {
                    String report = Strings.format(MessageCatalog.getMessage(38),
                                                   node.getDisplayName());
                    Browser.getActiveBrowser().getStatusView().setText(report);
                } else {
                    // Clearing the text keeps an old out-of-project message from staying after the
                    // selection changes.
                    Browser.getActiveBrowser().getStatusView().setText("");
                }
            }

            // Disabled in every failing case, whatever the status bar shows.
            setEnabled(false);
            setShortText(MessageCatalog.getMessage(82));
        }

    }

}
