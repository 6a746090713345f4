/*
 * An action that pastes the designer clipboard through paste. update enables it only for a
 * writable component with non-null clipboard content and exactly one node selected in the
 * component tree.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PasteAction extends UpdateAction {
  private final DesignerViewer viewer;
  PasteAction(DesignerViewer viewer, String name, char mnemonic, String shortDescription,
              Icon smallIcon) {
    super(name, mnemonic, shortDescription, smallIcon);
    this.viewer = viewer;
  }

  public void update(Object target) {
    setEnabled(viewer.component != null && !viewer.component.isReadOnly()
               && (viewer.getClipboard() != null)
               && (viewer.componentTree.getSelectionCount() == 1));
  }

  public void actionPerformed(ActionEvent e) {
    viewer.paste();
  }
}
