/*
 * Browse-button listener for the save-as dialog. It opens a directory chooser and stores the
 * chosen directory in the dialog and in its directory field.
 */
package com.borland.primetime.ide;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAsBrowseListener implements ActionListener {

  public void actionPerformed(ActionEvent actionEvent) {

    // Starts from the directory chosen earlier, or from the node's own URL when nothing has been
    // chosen yet.
    Url url = (SaveAsDialog.getChosenUrl(dialog) != null) ?
              SaveAsDialog.getChosenUrl(dialog) :
              SaveAsDialog.getNode(dialog).getUrl();

    Url chosenUrl = UrlChooser.promptForDir(SaveAsDialog.getBrowser(dialog), url);

    // A null result leaves the earlier choice and the field text unchanged.
    if (chosenUrl != null) {
      SaveAsDialog.setChosenUrl(dialog, chosenUrl);
      SaveAsDialog.getDirectoryField(dialog).setText(chosenUrl.getFile());
    }

  }

  // **************************************************************************

  private final SaveAsDialog dialog;

  SaveAsBrowseListener(SaveAsDialog dialog) {
    this.dialog = dialog;
  }

}
