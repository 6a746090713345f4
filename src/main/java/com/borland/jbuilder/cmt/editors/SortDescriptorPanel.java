package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.SortDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;

/**
 * Sort descriptor panel that forwards every change to its SortDescriptorEditor.
 */
class SortDescriptorPanel extends SortDescriptorChooserPanel {
  SortDescriptorEditor editor;
  boolean propertyStateSet;

  /**
   * While setPropertyState runs, only the editor is told, so the panel does not refresh and no
   * change is fired during loading.
   */
  protected void SortDescriptorChanged(SortDescriptor sd) {
    // The panel itself is only updated once the property state has been set.
    if (propertyStateSet) {
      super.SortDescriptorChanged(sd);
      editor.SortDescriptorChanged(sd);
      editor.firePropertyChange();
    }
    else
    editor.SortDescriptorChanged(sd);
  }

  private CmtPropertyState propertyState2;

  /**
   * Clears propertyStateSet during the superclass setup so that loading a state is not reported as a
   * user edit.
   */
  public void setPropertyState(CmtPropertyState propState) {
    propertyState2 = propState;
    propertyStateSet = false;
    super.setPropertyState(propState);
    propertyStateSet = true;
  }

  SortDescriptorPanel(SortDescriptorEditor rEditor) {
    editor = rEditor;
  }
}
