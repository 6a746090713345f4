/*
 * Button listener that disposes the gallery dialog it was built with and does nothing else.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

  public void actionPerformed(ActionEvent actionEvent) {
    dialog.dispose();
  }

  // **************************************************************************

  private final GalleryDialog dialog;

  CancelActionListener(GalleryDialog dialog) {
    this.dialog = dialog;
  }

}
