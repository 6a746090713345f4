package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;

/**
 * Sort descriptor panel that forwards every change to its SortDescriptorEditor.
 */
class SortDescriptorPanel extends SortDescriptorChooserPanel {
  SortDescriptorEditor editor;
  boolean updating2;

  /**
   * While setPropertyState runs, only the editor is told, so the panel does not refresh and no
   * change is fired during loading.
   */
  protected void SortDescriptorChanged(SortDescriptor sd) {
    // The panel itself is only updated once the property state has been set.
    if (updating2) {
      super.SortDescriptorChanged(sd);
      editor.SortDescriptorChanged(sd);
      editor.firePropertyChange();
    }
    else
    editor.SortDescriptorChanged(sd);
  }

  private CmtPropertyState propertyState2;

  /**
   * Clears updating2 during the superclass setup so that loading a state is not reported as a user
   * edit.
   */
  public void setPropertyState(CmtPropertyState propState) {
    propertyState2 = propState;
    updating2 = false;
    super.setPropertyState(propState);
    updating2 = true;
  }

  SortDescriptorPanel(SortDescriptorEditor rEditor) {
    editor = rEditor;
  }
}
