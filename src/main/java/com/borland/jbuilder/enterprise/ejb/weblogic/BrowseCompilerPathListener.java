/*
 * Opens a file chooser when its action fires, starting at the compiler path currently typed into
 * the owning build page, and writes the chosen file's path back into that same field; cancelling
 * the chooser leaves the field untouched.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class BrowseCompilerPathListener implements ActionListener
{
    private final WebLogicBuildPropertyPage owner;

    BrowseCompilerPathListener(WebLogicBuildPropertyPage owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        String pathString = WebLogicBuildPropertyPage.getCompilerPathField(owner).getText().trim();
        // A blank or whitespace-only field gives a null base, so the chooser opens at its own
        // default location.
        Url baseUrl = (pathString.length() > 0) ? new Url(new File(pathString))
                                                : null;
        boolean multiSelect = false;
        UrlChooser chooser = new UrlChooser(Browser.getActiveBrowser(), baseUrl);
        chooser.setMultiSelectionEnabled(multiSelect);
        String msg = WebLogicResources.getString(6);
        chooser.setTitle(msg);
        chooser.setVisible(true);
        Url url = chooser.getUrl();
        if (url != null) {
            WebLogicBuildPropertyPage.getCompilerPathField(owner).setText(url.getFile());
        }
    }
}
