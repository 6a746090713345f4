/*
 * Button listener that asks the gallery dialog it was built with to run its selected action.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
  public void actionPerformed(ActionEvent actionEvent) {
    dialog.runSelectedAction();
  }

  // **************************************************************************

  private final GalleryDialog dialog;

  OkActionListener(GalleryDialog dialog) {
    this.dialog = dialog;

  }
}
