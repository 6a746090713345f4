/*
 * Menu action that cuts the designer's selection by calling the viewer's copy with true.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CutAction extends UpdateAction {
  private final DesignerViewer viewer;
  CutAction(DesignerViewer viewer, String name, char mnemonic, String shortDescription,
            Icon smallIcon) {
    super(name, mnemonic, shortDescription, smallIcon);
    this.viewer = viewer;
  }

  public void update(Object target) {
    // A read-only component disables cut, whatever is selected.
    if (viewer.component != null && viewer.component.isReadOnly()) {
      setEnabled(false);
    }
    else {
      // A null component skips the read-only check and falls through to the selection test.
      String sel = viewer.getSelectedName();
      // No selection, or a selection named "this", leaves cut disabled.
      setEnabled(sel != null && !sel.equals("this"));
    }
  }

  public void actionPerformed(ActionEvent e) {
    viewer.copy(true);
  }
}
