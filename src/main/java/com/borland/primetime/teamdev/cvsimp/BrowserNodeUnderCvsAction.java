package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the browser node that requires the node to be under CVS already.
 */
class BrowserNodeUnderCvsAction extends UpdateAction {


    BrowserNodeUnderCvsAction(String short_text, char mnemonic,
                              String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }


    /**
     * Starts the CVS operation for the active browser node.
     */
    public void actionPerformed(ActionEvent event) {

        CVSActions.refreshConsoleSetting();
        CVSRunner operation = new CVSRunner(0, 9);
        operation.start();

    }


    /**
     * Enables this action when the active node in the browser is a writable
     * node of the project directory that is under CVS.
     */
    public void update(Object ignore) {

        boolean enabled = false;

        FileNode node = VCSUtils.getBrowserActiveNode();

        // No entries-file check here; the under-CVS check comes last.
        if ((node != null) &&
            VCSUtils.isInProjectDirectory(node.getUrl()) &&
            (! node.isReadOnly()) &&
            CVSUtils.isFileUnderCVS(node.getUrl(), true)) {
            enabled = true;
            setEnabled(enabled);
            setShortText(Strings.format(MessageCatalog.getMessage(153),
                                        node.getDisplayName()));
        } else {
            setEnabled(false);
            // The disabled text is message 88, not the one matching message 153.
            setShortText(MessageCatalog.getMessage(88));
        }

    }

}
