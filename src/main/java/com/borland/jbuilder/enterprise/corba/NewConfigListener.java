/*
 * Opens a modal dialog for defining a new configuration, seeded with the selected configuration's
 * name. On confirmation it reloads the setup page's list and selects the name the dialog returns.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewConfigListener implements ActionListener {

  private final CORBASetupPage setupPage;
  
  NewConfigListener(CORBASetupPage setupPage) {
    this.setupPage = setupPage;
  }

  public void actionPerformed(ActionEvent ae) {
    String setupName = (String) CORBASetupPage.getSetupList(setupPage).getSelectedValue();
    // The None label is turned into an empty name, so the dialog starts without a configuration
    // name rather than the literal "None".
    if (setupName.equals(CORBASetupPage.getNoneValue()))
      setupName = "";

    CORBAEditDialog dialog = new CORBAEditDialog( setupPage.getParent(), setupName );
    String newSettingTitle = CorbaStrings.getString(28);
    boolean ok = DefaultDialog.showModalDialog(setupPage.getParent(),
        newSettingTitle, dialog, JBuilderHelp.TOPIC_DCorbaSetup);
    if (ok) {
      String value = dialog.getConfigurationName();
      // An empty returned name leaves the list untouched. Otherwise the refresh must come first so
      // that setSelectedValue can find the new entry.
      if (value.length() > 0) {
        CORBASetupPage.refreshSetupList(setupPage);
        CORBASetupPage.getSetupList(setupPage).setSelectedValue(value, true);
      }
    }
  }

}
