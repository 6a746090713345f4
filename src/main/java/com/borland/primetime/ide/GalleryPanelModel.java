/*
 * Read-only list model that exposes one action group's actions as list entries. The listener
 * methods store nothing, so no list is told when the group changes.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

class GalleryPanelModel implements ListModel {

  public void removeListDataListener(ListDataListener listDataListener) {
  }

  public void addListDataListener(ListDataListener listDataListener) {
  }

  public Object getElementAt(int index) {

    // An index below 0 or at or past the action count yields null instead of throwing.
    return (index >= 0 && index < group.getActionCount()) ?
        group.getAction(index) :
        null;

  }

  public int getSize() {
    return group.getActionCount();
  }

  // **********************************************************************

  private ActionGroup group;

  public GalleryPanelModel(GalleryDialog galleryDlg, ActionGroup group) {
    this.group = group;
  }
}
