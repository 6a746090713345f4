/*
 * List panel used by a PathSetPanel whose elements are either PathSets, labelled by name, or
 * directory Urls, labelled by file path. Adding to the panel's required list prompts for a
 * library; any other list prompts for directories.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

class PathListPanel extends ElementListPanel
{
    private final PathSetPanel pathSetPanel;
    
    protected void doubleClickElement(final Object o) {
        this.editSelectedListElement();
    }
    
    protected Object editElement(final Object o) {
        // A PathSet is edited through the PathSetPanel dialog and saved with PathSetManager only
        // when editPathSet reports success; the same object is returned either way.
        if (o instanceof PathSet && PathSetPanel.editPathSet(this.pathSetPanel, Messages.getString(31), (PathSet)o)) {
            PathSetManager.save();
        }
        if (o instanceof Url) {
            return UrlChooser.promptForDir(this, (Url)o);
        }
        return o;
    }
    
    protected Object promptForElement() {
        if (this.getList() == PathSetPanel.getRequiredList(this.pathSetPanel)) {
            return PathSetListPanel.promptForLibrary(this.pathSetPanel);
        }
        return UrlChooser.promptForDirs(this, null);
    }
    
    protected String getElementName(final Object o) {
        if (o instanceof Url) {
            return ((Url)o).getFile();
        }
        return super.getElementName(o);
    }
    
    PathListPanel(final PathSetPanel pathSetPanel) {
        this.pathSetPanel = pathSetPanel;
    }
}
