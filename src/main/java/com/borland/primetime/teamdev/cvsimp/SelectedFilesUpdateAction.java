package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.teamdev.vcs.VCSUtils;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action for a project-pane selection, allowed for exactly one node.
 */
class SelectedFilesUpdateAction extends UpdateAction {


    SelectedFilesUpdateAction(String short_text, char mnemonic,
                              String long_text, Icon icon) {

        super(short_text, mnemonic, long_text, icon);

    }



    /**
     * Starts the CVS operation for the nodes selected in the project pane;
     * does nothing unless enterprise features are enabled.
     */
    public void actionPerformed(ActionEvent event) {
        if (!JBuilderInfo.isEntEnabled()) {
            return;
        }
        CVSActions.refreshConsoleSetting();
        CVSRunner operation = new CVSRunner(1, 3);
        operation.start();

    }


    /**
     * Enables this action when a file node of the project directory is
     * selected in the project pane. Only enabled when one node is selected.
     */
    public void update(Object ignore) {

        boolean enabled = false;

        FileNode nodes[] = VCSUtils.getSelectedNodesInProjectPane();

        // Any one qualifying node is enough; the size check below then cuts it down to a single
        // selection.
        if (CVSUtils.doesCvsEntriesFileExist()) {
            for (int i = 0; i < nodes.length; i++) {
                if (nodes[i] instanceof FileNode &&
                    !((Object) nodes[i] instanceof Project) &&
                    VCSUtils.isInProjectDirectory(nodes[i].getUrl())) {
                    enabled = true;
                }
            }
        }

        // set the action as enabled only when 1 node is selected.
        if (nodes.length > 1) {
            enabled = false;
        }

        setEnabled(enabled);

        // The file name is only shown when enabled and exactly one node is selected; otherwise the
        // generic text is used.
        if ((nodes.length == 1) && enabled) {
            setShortText(Strings.format(MessageCatalog.getMessage(166),
                                        nodes[0].getDisplayName()));
        } else {
            setShortText(MessageCatalog.getMessage(165));
        }

    }

}
