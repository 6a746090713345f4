package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for the project-pane selection whose update() counts qualifying nodes and picks one of
 * three short texts.
 */
class AddSelectedFilesAction extends UpdateAction {


    AddSelectedFilesAction(String short_text, char mnemonic,
                           String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }


    /**
     * Starts the CVS operation for the nodes selected in the project pane.
     */
    public void actionPerformed(ActionEvent event) {

        CVSActions.refreshConsoleSetting();
        // The two arguments choose the target and the operation; the same pair appears in no other
        // shown action.
        CVSRunner operation = new CVSRunner(1, 8);
        operation.start();

    }


    /**
     * Enables this action when one or more writable files of the project
     * directory that are not yet under CVS are selected in the project pane.
     */
    public void update(Object ignore) {

        boolean enabled = false;
        int numFiles = 0;
        String selectedFileName = "";

        // The Project check below skips the project node itself, which would otherwise count as a
        // file of the project directory.
        FileNode nodes[] = VCSUtils.getSelectedNodesInProjectPane();

        // With no CVS entries file no node can qualify, so the action stays disabled and shows the
        // zero-file text.
        if (CVSUtils.doesCvsEntriesFileExist()) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] instanceof FileNode &&
                    !((Object) nodes[i] instanceof Project) &&
                    VCSUtils.isInProjectDirectory(nodes[i].getUrl()) &&
                    !nodes[i].isReadOnly() &&
                    !CVSUtils.isFileUnderCVS(nodes[i].getUrl(), true)) {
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

        // The three branches cover every count, so the short text is always reset and never left
        // over from an earlier selection.
        if (numFiles == 0) {
            setShortText(MessageCatalog.getMessage(82));
        } else if (numFiles == 1) {
            setShortText(Strings.format(MessageCatalog.getMessage(83),
                                        selectedFileName));
        } else if (numFiles > 1) {
            setShortText(MessageCatalog.getMessage(84));
        }

    }

}
