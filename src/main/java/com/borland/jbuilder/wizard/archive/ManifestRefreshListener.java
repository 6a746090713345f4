/*
 * Forwards each action event to refreshEnabledState on the manifest page given at construction;
 * the event's contents are not used.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManifestRefreshListener implements ActionListener {
   private final ManifestPropertyPage page;

   ManifestRefreshListener(ManifestPropertyPage page) {
      this.page = page;
   }

   public void actionPerformed(ActionEvent e) {
      page.refreshEnabledState();
   }
}
