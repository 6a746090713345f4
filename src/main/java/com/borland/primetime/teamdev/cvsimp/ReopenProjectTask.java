/*
 * Closes the active browser's active project and reopens it from its own URL. Any exception raised
 * by the close or the open is swallowed.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

class ReopenProjectTask implements Runnable {
    public void run() {
        final Browser browser = Browser.getActiveBrowser();
        Project project = browser.getActiveProject();
        try {
            browser.closeProject(project);
            browser.doOpen(project.getUrl(), project, false);
        } catch (Exception e) {
        }
    }
    
}
