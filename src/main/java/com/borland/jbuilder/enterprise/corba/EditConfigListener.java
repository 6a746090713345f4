/*
 * Opens a modal edit dialog for the configuration selected in the setup page's list. When the user
 * confirms, it reloads the list and reselects the configuration under the name the dialog returns.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditConfigListener implements ActionListener {

  private final CORBASetupPage setupPage;
  
  EditConfigListener(CORBASetupPage setupPage) {
    this.setupPage = setupPage;
  }


  public void actionPerformed(ActionEvent ae) {
    String setupName = (String) CORBASetupPage.getSetupList(setupPage).getSelectedValue();
    // The None entry is the placeholder for having no configuration, so choosing Edit with it
    // selected does nothing.
    if (!setupName.equals(CORBASetupPage.getNoneValue())) {
      CORBAEditDialog dialog = new CORBAEditDialog( setupPage.getParent(), setupName );
      String editTitle = CorbaStrings.getString(19);
      boolean ok = DefaultDialog.showModalDialog(setupPage.getParent(), editTitle,
          dialog, JBuilderHelp.TOPIC_DCorbaSetup);
      if (ok) {
        String value = dialog.getConfigurationName();
        // An empty name leaves the list as it is. Otherwise the list is refreshed first, so the
        // returned name is present before setSelectedValue selects it and scrolls to it.
        if (value.length() > 0) {
          CORBASetupPage.refreshSetupList( setupPage );
          CORBASetupPage.getSetupList(setupPage).setSelectedValue(value, true);
        }
      }
    }
  }

}
