package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the node active in the browser; unlike the release and checkout actions it accepts
 * read-only nodes.
 */
class BrowserNodeCommitAction extends UpdateAction {


    BrowserNodeCommitAction(String short_text, char mnemonic,
                            String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }


    /**
     * Starts the CVS operation for the active browser node.
     */
    public void actionPerformed(ActionEvent event) {

        CVSActions.refreshConsoleSetting();
        CVSRunner operation = new CVSRunner(0, 3);
        operation.start();
    }


    /**
     * Enables this action when the active node in the browser lies in the
     * project directory and a CVS entries file exists.
     */
    public void update(Object ignore) {

        FileNode node = VCSUtils.getBrowserActiveNode();
        boolean enabled = false;

        // Null is checked first because getUrl would otherwise be called on a missing node.
        if ((node != null) &&
            VCSUtils.isInProjectDirectory(node.getUrl()) &&
            CVSUtils.doesCvsEntriesFileExist()) {
            enabled = true;
            setEnabled(enabled);
            setShortText(Strings.format(MessageCatalog.getMessage(166),
                                        node.getDisplayName()));
        } else {
            setEnabled(false);
            // The short text is reset together with the enabled state so a stale file name is
            // never shown.
            setShortText(MessageCatalog.getMessage(165));
        }
    }

}
