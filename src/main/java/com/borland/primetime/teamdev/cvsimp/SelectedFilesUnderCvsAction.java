package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the project-pane selection that counts writable files already under CVS.
 */
class SelectedFilesUnderCvsAction extends UpdateAction {


    SelectedFilesUnderCvsAction(String short_text, char mnemonic,
                                String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }


    /**
     * Starts the CVS operation for the nodes selected in the project pane.
     */
    public void actionPerformed(ActionEvent event) {

        CVSActions.refreshConsoleSetting();
        CVSRunner operation = new CVSRunner(1, 9);
        operation.start();

    }


    /**
     * Enables this action when one or more non-read-only files of the
     * project directory that are under CVS are selected in the project pane.
     */
    public void update(Object ignore) {

        boolean enabled = false;
        int numFiles = 0;
        String selectedFileName = "";

        FileNode nodes[] = VCSUtils.getSelectedNodesInProjectPane();

        // With no CVS entries file the loop is skipped, so the action shows message 88 and stays
        // disabled.
        if (CVSUtils.doesCvsEntriesFileExist()) {
            for (int i = 0; i < nodes.length; i++) {
                // The Project node is excluded and the under-CVS check runs last.
                if (nodes[i] instanceof FileNode &&
                    !((Object) nodes[i] instanceof Project) &&
                    VCSUtils.isInProjectDirectory(nodes[i].getUrl()) &&
                    (! nodes[i].isReadOnly()) &&
                    CVSUtils.isFileUnderCVS(nodes[i].getUrl(), true)) {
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
            setShortText(MessageCatalog.getMessage(88));
        } else if (numFiles == 1) {
            setShortText(Strings.format(MessageCatalog.getMessage(89),
                                        selectedFileName));
        } else if (numFiles > 1) {
            setShortText(MessageCatalog.getMessage(90));
        }

    }

}
