/*
 * Forwards each action event to browseSaveUrl on the manifest page given at construction, ignoring
 * the event's contents.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManifestSaveBrowseListener implements ActionListener {
   private final ManifestPropertyPage page;

   ManifestSaveBrowseListener(ManifestPropertyPage page) {
      this.page = page;
   }

   public void actionPerformed(ActionEvent e) {
      page.browseSaveUrl();
   }
}
