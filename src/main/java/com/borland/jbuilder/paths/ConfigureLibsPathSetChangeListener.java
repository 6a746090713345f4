package com.borland.jbuilder.paths;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Writes each change made in the path set editor back into the selected library node.
 */
class ConfigureLibsPathSetChangeListener implements ChangeListener {
  private final ConfigureLibsDialog dialog;

  ConfigureLibsPathSetChangeListener(ConfigureLibsDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The event itself is ignored. Any change, from any source, rewrites the selected node.
   */
  public void stateChanged(ChangeEvent e) {
    dialog.updateSelectedNode();
  }
}
