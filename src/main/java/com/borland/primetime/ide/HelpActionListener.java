/*
 * Button listener that shows the object gallery help topic, passing the dialog's help button to
 * show().
 */
package com.borland.primetime.ide;

import com.borland.jbuilder.JBuilderHelp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {

  public void actionPerformed(ActionEvent actionEvent) {
    JBuilderHelp.TOPIC_GObjectGallery.show(dialog.helpButton);
  }

  // **************************************************************************

  private final GalleryDialog dialog;

  HelpActionListener(GalleryDialog dialog) {
    this.dialog = dialog;
  }

}
