package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.node.Project;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the current debug process tracker per browser and tells the
 * breakpoints when a project gets activated.
 */
class DebugTrackerBrowserListener extends BrowserAdapter {
    /**
     * Maps a browser to the tracker parked for it while another browser is active; an entry is
     * removed once restored.
     */
    private HashMap trackers = new HashMap();

    /**
     * Order matters: the current tracker is parked first, so it is never lost when another
     * browser's tracker is restored.
     */
    public void browserActivated(Browser browser) {
        // Park the current tracker under its own browser
        JavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
        // A tracker already bound to the activated browser stays current and is not parked.
        if (tracker != null && tracker.getBrowser() != browser) 
        {
            trackers.put(tracker.getBrowser(), tracker);
            DebugJavaProcessTracker.setCurrent(null);
        }
        
        // Restore the tracker parked for this browser
        tracker = (JavaProcessTracker) trackers.get(browser);
        if (tracker != null)
        {
            trackers.remove(browser);
            DebugJavaProcessTracker.setCurrent( (DebugJavaProcessTracker) tracker);
        }        
    }

    /**
     * Only JBuilder projects carry breakpoints; others are ignored.
     */
    public void browserProjectActivated(Browser browser, Project proj) {
        // Update the listenerinfo of breakpoints
        if (proj instanceof JBProject) {
            JBProject jbProject = (JBProject) proj;
            List breakpoints = jbProject.getDebugInfoManager().getBreakpointTreeModel().getBreakpointList();
            for (Iterator iter = breakpoints.iterator(); iter.hasNext(); ) {
                BreakpointTreeNode bp = (BreakpointTreeNode) iter.next();
                // Each breakpoint refreshes its listeners for the newly active browser and
                // project.
                bp.updateListenersOnProjectActivated(browser, proj);
            }
        }
    }

}
