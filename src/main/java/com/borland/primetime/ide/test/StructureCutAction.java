/*
 * Cut action for the test structure list; its enabled state and short text follow the list's
 * selected index.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

/**
 * Cut-action used when cutting in structure component
 */

class StructureCutAction extends UpdateAction {
  private final TestStructureComponent structureComponent;

  StructureCutAction(TestStructureComponent structureComponent) {
    this.structureComponent = structureComponent;
  }

  public void actionPerformed(ActionEvent event) {
  }

  public void update(Object source) {
    // Index 0 holds the browser entry (see setNode) and disables the action. Any other index,
    // including -1 for no selection, enables it with fixed text.
    if (structureComponent.list.getSelectedIndex() == 0) {
      setEnabled(false);
      setShortText(null);
    }
    else {
      setEnabled(true);
      setShortText("Cut \"Monkey!!!\"");
    }
  }
}
