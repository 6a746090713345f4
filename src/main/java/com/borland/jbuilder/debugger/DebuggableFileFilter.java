/*
 * A URL filter that accepts a URL only when the project resolves it to a file node that the debug
 * info manager counts as a debuggable text file.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

class DebuggableFileFilter
    implements UrlFilter
{
    private final JBProject project;

    DebuggableFileFilter(JBProject project)
    {
        this.project = project;
    }

    public String getDescription()
    {
        return ResourceStrings.getString(39);
    }

    public boolean accept(Url url)
    {
        // A null URL is rejected, and so is a URL with no node in the project.
        if (url != null)
        {
            FileNode fileNode = project.getNode(url);
            if (fileNode != null && DebugInfoManager.isDebuggableTextFileNode(fileNode))
                return true;
        }
        return false;
    }
}
