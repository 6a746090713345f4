/*
 * Opens a single-selection URL chooser owned by the tool dialog; when a URL is picked, its file
 * object's text replaces the program field, and a null result leaves the field unchanged.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseUrlListener implements ActionListener {
  private final CommandLineToolDialog dialog;

  BrowseUrlListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    UrlChooser dlg = new UrlChooser(dialog);

    dlg.setMultiSelectionEnabled(false);

    dlg.setTitle(ResourceStrings.getString(5));

    dlg.setVisible(true);

    if (dlg.getUrl() != null) {
      dialog.programField.setText(dlg.getUrl().getFileObject().toString());
    }
  }
}
