/*
 * Opens the given project URL in the active browser, then gives the project default source and doc
 * paths when needed, and finally refreshes the project tree. Every input is fixed at construction
 * in final fields.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

class OpenProjectTask implements Runnable {

    private final CVSOperation operation;
    private final Url url;
    private final JBProject project;
    private final boolean skipPaths;
    
    OpenProjectTask(final CVSOperation operation,
                    final Url url,
                    final JBProject project,
                    final boolean skipPaths) {
        this.operation = operation;
        this.url = url;
        this.project = project;
        this.skipPaths = skipPaths;
    }
    
    public void run() {
        Browser.getActiveBrowser().doOpen(url, project, false);
        
        // Paths are set only when skipPaths is false and the project has no source path. The new
        // paths are built from the directory holding the project file.
        if (!skipPaths &&
            ! CVSOperation.sourcePathExists(operation, project)) {
            PathSet paths = new PathSet("");
            paths.addEntries(project.getUrl().getParent());
            project.getPaths().setSourcePath(paths.getSourcePath());
            project.getPaths().setDocPath(paths.getDocPath());
        }
        
        Browser.getActiveBrowser().getProjectView().refreshTree();
    }
        
    
}
