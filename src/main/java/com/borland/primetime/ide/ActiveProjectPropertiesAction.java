/*
 * Browser command that opens the property dialog for the browser's active user project, then calls
 * check() on that project once the dialog call returns.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

class ActiveProjectPropertiesAction extends BrowserAction {

  public void actionPerformed(Browser browser) {

    Project project = browser.getActiveUserProject();

    PropertyManager.showPropertyDialog(browser,
        ResourceStrings.getString(250),
        project, null);

    project.check();

  }

  public void update(Browser browser) {
    // Enabled only while an active user project exists, which actionPerformed relies on.
    setEnabled(browser.getActiveUserProject() != null);
  }

  ActiveProjectPropertiesAction(String shortText, char mnemonic,
                                String longText) {
    super(shortText, mnemonic, longText);
  }

}
