/*
 * Opens a directory chooser that starts at the path typed in the search dialog's path combo, then
 * writes the chosen directory's absolute path back into that combo's editor. When the chooser
 * returns null, the typed text is left as it was.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPanel;

class BrowseDirectoryListener implements ActionListener {

  private final SearchPathDialog dialog;
  private final JPanel panel;

  BrowseDirectoryListener(SearchPathDialog dialog, JPanel panel) {
    this.dialog = dialog;
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    String path = dialog.pathCombo.getEditor().getItem().toString().trim();
    File pathFile = new File(path);
    Url url = new Url(pathFile);
    url = UrlChooser.promptForDir(panel, url);
    if (url != null) {
      dialog.pathCombo.getEditor().setItem(url.getFileObject().getAbsolutePath());
    }
  }

}
