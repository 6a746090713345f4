/*
 * Opens a directory chooser that starts at the trimmed path typed in the page's jar directory
 * field. A picked directory's absolute path is written back into the field.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class BrowseDirectoryListener implements ActionListener 
{
    private final EjbGrpPropertyPage page;
    
    BrowseDirectoryListener(EjbGrpPropertyPage p) 
    {
        page = p;
    }
    
    public void actionPerformed(ActionEvent e) 
    {
       File dir = new File(EjbGrpPropertyPage.getJarDirectoryField(page).getText().trim());
       Url url = UrlChooser.promptForDir(EjbGrpPropertyPage.getJarPanel(page), new Url(dir));
       // A null result, from cancelling the chooser, leaves the typed text as it was.
       if (url != null)
           EjbGrpPropertyPage.getJarDirectoryField(page).setText(url.getFileObject().getAbsolutePath());
    }
}
