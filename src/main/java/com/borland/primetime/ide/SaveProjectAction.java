/*
 * Saves the active user project of the browser's project view and discards any exception from
 * doSave. The label carries the project's name when there is one.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

class SaveProjectAction extends BrowserAction {

  SaveProjectAction( String shortText, char mnemonic, String longText ) { super( shortText, mnemonic, longText ); }

  public void actionPerformed( Browser browser ) {
    Project project = browser.getProjectView().getActiveUserProject();
    try {
      browser.doSave( project );
    } catch ( Exception exception ) {
    }
  }

  public void update( Browser browser ) {
    Project project = browser.getProjectView().getActiveUserProject();
    if ( project != null ) {
      setShortText( Strings.format( ResourceStrings.getString( 332 ), project.getDisplayName() ) );
    } else {
      setShortText( ResourceStrings.getString( 329 ) );
    }
    // Enabled only for a project that is modified or new. With no project, the generic label is
    // shown and the action is disabled.
    setEnabled( project != null && ( project.isModified() || project.isNew() ) );
  }
}
