/*
 * Prompts the user for a directory with a chooser and writes its file path into the page's
 * repository field. It then recomputes the root label so the label reflects the new path.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DirectoryBrowseListener implements ActionListener {
    // outer
    private final CVSPropertyPage page;
    
    DirectoryBrowseListener(CVSPropertyPage page) {
        this.page = page;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        Url url =
        UrlChooser.promptForDir(Browser.getActiveBrowser(),
                                null);
        // A null result from the chooser leaves both the field and the label unchanged.
        if (url != null) {
            page.repositoryField.setText(url.getFileObject().toString());
            page.rootLabel.setText(CVSPropertyPage.rootStringOf(page));
        }   
    }
    
}
