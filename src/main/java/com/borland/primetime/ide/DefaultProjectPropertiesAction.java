/*
 * Opens the property dialog for the shared default project and saves that project afterwards. A
 * failed save is printed to standard error and not otherwise reported.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

import javax.swing.Icon;

class DefaultProjectPropertiesAction extends BrowserAction {

  public void actionPerformed(Browser browser) {

    Project project = Browser.getDefaultProject();

    PropertyManager.showPropertyDialog(browser,
        ResourceStrings.getString(97),
        project, null);

    try {
      project.save();
    }

    catch (Exception ex) {
      ex.printStackTrace(System.err);
    }

  }

  public void update(Browser browser) {
    // instanceof is false for null, so the action is disabled while no default project exists.
    setEnabled(Browser.getDefaultProject() instanceof Project);
  }

  // **************************************************************************

  DefaultProjectPropertiesAction(String shortText, char mnemonic,
                                 String longText, Icon blankIcon) {
    super(shortText, mnemonic, longText, blankIcon);
  }
}
