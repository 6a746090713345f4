/*
 * Menu action that, when enterprise features are enabled, refreshes the console setting, saves
 * open project files and shows project status with a CVSCommitAction callback. update enables it
 * only when the project directory has a CVS/Entries file.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.teamdev.vcs.VCSUtils;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ProjectStatusAction extends UpdateAction {
    ProjectStatusAction(String actionID, char mnemonic, String shortText,
                        Icon icon) {
        super(actionID, mnemonic, shortText, icon);
    }

    public void actionPerformed(ActionEvent e) {
    	
    	if (!JBuilderInfo.isEntEnabled()) {
    		return;	
    	}
    	
        CVSActions.refreshConsoleSetting();    // refresh the setting here
        CVSCommitAction callback = new CVSCommitAction();

        CVSRunner.saveOpenProjectFiles();
        VCSUtils.showProjectStatus(callback);
    }

    public void update(Object cookie) {
        VCSUtils.getBrowserActiveNode();
        if (CVSUtils.doesCvsEntriesFileExist()) {
            setEnabled(true);
        }
        else {
            setEnabled(false);
            // The short text is replaced only here; the enabled branch does not set it back.
            setShortText(MessageCatalog.text(17)); 
        }
    }


}
