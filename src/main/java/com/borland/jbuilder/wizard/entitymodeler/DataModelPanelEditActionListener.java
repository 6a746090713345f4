/*
 * Forwards each action event it receives, unchanged, to the editRelationship method of the
 * DataModelPanel given to its constructor.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataModelPanelEditActionListener implements java.awt.event.ActionListener {
  DataModelPanel dataModelPanel;
  public void actionPerformed(ActionEvent event) {
    dataModelPanel.editRelationship(event);
  }    DataModelPanelEditActionListener(DataModelPanel adaptee) {
    this.dataModelPanel = adaptee;
  }
}
