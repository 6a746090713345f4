/*
 * Menu action that copies the designer's selection; update enables it only while the viewer has a
 * component and some selected name, and running it calls copy.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CopyAction extends UpdateAction {
  private final DesignerViewer viewer;
  CopyAction(DesignerViewer viewer, String name, char mnemonic, String shortDescription,
             Icon smallIcon) {
    super(name, mnemonic, shortDescription, smallIcon);
    this.viewer = viewer;
  }

  public void update(Object target) {
    setEnabled(viewer.component != null && (viewer.getSelectedName() != null));
  }

  public void actionPerformed(ActionEvent e) {
    // false selects plain copy; CutAction passes true to the same method.
    viewer.copy(false);
  }
}
