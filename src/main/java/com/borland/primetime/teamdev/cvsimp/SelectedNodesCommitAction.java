package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the project-pane selection; every selected node counts, with no file or CVS check.
 */
class SelectedNodesCommitAction extends UpdateAction {


    SelectedNodesCommitAction(String short_text, char mnemonic,
                              String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }


    /**
     * Starts the CVS operation for the nodes selected in the project pane;
     * does nothing unless enterprise features are enabled.
     */
    public void actionPerformed(ActionEvent event) {
        // Without enterprise features the action returns at once, even though update() may have
        // enabled it.
        if (!JBuilderInfo.isEntEnabled()) {
            return;
        }
        CVSActions.refreshConsoleSetting();
        CVSRunner operation = new CVSRunner(1, 0);
        operation.start();
    }


    /**
     * Enables this action when one or more writable nodes of the project
     * directory are selected in the project pane.
     */
    public void update(Object ignore) {

        boolean enabled = false;
        int numFiles = 0;
        String selectedFileName = "";

        FileNode nodes[] = VCSUtils.getSelectedNodesInProjectPane();

        if (CVSUtils.doesCvsEntriesFileExist()) {
            for (int i = 0; i < nodes.length; i++) {
                // The Project node is not excluded here, so a selected project counts as a file.
                if (VCSUtils.isInProjectDirectory(nodes[i].getUrl()) &&
                    (! nodes[i].isReadOnly())) {
                    enabled = true;
                    numFiles++;
                    // Holds the last qualifying name; it is only shown when exactly one node
                    // qualified.
                    selectedFileName = nodes[i].getDisplayName();
                }
            }
        }
        // set the action as enabled only when a selected node qualifies
        setEnabled(enabled);

        // The three branches cover every count, so the short text is always reset.
        if (numFiles == 0) {
            setShortText(MessageCatalog.getMessage(61));
        } else if (numFiles == 1) {
            setShortText(Strings.format(MessageCatalog.getMessage(62),
                                        selectedFileName));
        } else if (numFiles > 1) {
            setShortText(MessageCatalog.getMessage(63));
        }

    }
}
