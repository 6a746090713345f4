/*
 * Runs save-as on the active user project of the browser's project view and discards any exception
 * from doSaveAs. The action is enabled only while such a project exists.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

class SaveAsAction extends BrowserAction {

  SaveAsAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( Browser browser ) {
    Project project = browser.getProjectView().getActiveUserProject();
    try {
      browser.doSaveAs( project );
    } catch ( Exception exception ) {
    }
  }

  public void update( Browser browser ) { setEnabled( browser.getProjectView().getActiveUserProject() != null ); }
}
