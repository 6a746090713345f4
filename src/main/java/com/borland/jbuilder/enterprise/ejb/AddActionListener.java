/*
 * Asks the user for files through the page's chooser and keeps only those whose path is not
 * already in the page's path list. It then queues an AddEntriesTask with them. A null or empty
 * choice, or a choice with nothing new, changes nothing.
 */
package com.borland.jbuilder.enterprise.ejb;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**             
 * Adds the chosen files that the page's list does not hold yet.
 */
class AddActionListener implements ActionListener {
  private final EjbGrpPropertyPage page;

  /**
   * Lets AddEntriesTask reach the page this listener was built with.
   */
  static EjbGrpPropertyPage getPage(AddActionListener listener) {
    return listener.page;
  }

  AddActionListener(EjbGrpPropertyPage p) {
    page = p;
  }

  public void actionPerformed(ActionEvent e) {
    Url[] urls = EjbGrpPropertyPage.chooseManifestFilesFor(page, EjbStrings.getString(45));

    if(urls != null && urls.length > 0) {
      ArrayList onlyNew = new ArrayList();

      for(int i = 0; i < urls.length; i++) {
        String chosenPath = urls[i].getFile();
        int found = -1;

        // This is a linear search by exact path string against stored paths only, so two identical
        // picks in one batch are both kept.
        for(int j = 0; j < EjbGrpPropertyPage.getManifestPaths(page).size(); j++) {
          if(chosenPath.equals((String)EjbGrpPropertyPage.getManifestPaths(page).get(j))) {
            found = j;
            break;
          }
        }

        if(found == -1) onlyNew.add(urls[i]);
      }

      if(onlyNew.size() > 0) {
        // The additions run later on the Swing event thread, not inside this handler.
        SwingUtilities.invokeLater(new AddEntriesTask(this, onlyNew));
      }
    }
  }
}
