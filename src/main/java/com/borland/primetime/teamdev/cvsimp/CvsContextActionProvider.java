/*
 * Supplies the context actions for a selection of file infos in the commit browser. It returns the
 * actions of the shared status only when every selected entry reports the same status code.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.teamdev.frontend.VCSBrowserContextActionProvider;
import com.borland.primetime.teamdev.frontend.VCSCommitBrowser;
import com.borland.primetime.teamdev.vcs.VCSFileInfo;

class CvsContextActionProvider implements VCSBrowserContextActionProvider {
   
    public CvsContextActionProvider() {}

    /** @return null if the infos array holds entries with different status;
     * else the actions of the first entry's status
     */
    public ActionGroup getContextAction(VCSCommitBrowser browser,
                                                VCSFileInfo[] infos)
    {
        
        final ActionGroup group = new ActionGroup("CVS Actions");

        // The first entry's status is the reference, so infos needs at least one element. Statuses
        // 2, 2, 5 return null when the loop reaches index 2.
        final int status = infos[0].getStatus().getStatus();
        for (int i = 1; i<infos.length; ++i) {
            final int other = infos[i].getStatus().getStatus();
            if (other != status)
                return null;
        }
        
        return infos[0].getStatus().getActions();
        
    } // getContextAction    

}
