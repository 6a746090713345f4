package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the browser node that needs a writable node and an existing entries file.
 */
class BrowserNodeCheckoutAction extends UpdateAction {


    BrowserNodeCheckoutAction(String short_text, char mnemonic,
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
        CVSRunner operation = new CVSRunner(0, 0);
        operation.start();

    }


    /**
     * Enables this action when the active node in the browser is a writable
     * node of the project directory and a CVS entries file exists.
     */
    public void update(Object ignore) {

        FileNode node = VCSUtils.getBrowserActiveNode();
        boolean enabled = false;

        // Null is checked first so getUrl is never called on a missing node.
        if ((node != null) &&
            VCSUtils.isInProjectDirectory(node.getUrl()) &&
            (! node.isReadOnly()) &&
            CVSUtils.doesCvsEntriesFileExist()) {
            enabled = true;
            setEnabled(enabled);
            setShortText(Strings.format(MessageCatalog.getMessage(62),
                                        node.getDisplayName()));
        } else {
            setEnabled(false);
            // The short text is reset together with the enabled state so a stale name is never
            // shown.
            setShortText(MessageCatalog.getMessage(61));
        }

    }

}
