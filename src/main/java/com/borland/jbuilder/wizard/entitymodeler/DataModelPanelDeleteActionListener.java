/*
 * Forwards each action event it receives, unchanged, to the deleteRelationship method of the
 * DataModelPanel given to its constructor.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataModelPanelDeleteActionListener implements ActionListener {
  DataModelPanel dataModelPanel;
  public void actionPerformed(ActionEvent event) {
    dataModelPanel.deleteRelationship(event);
  }    DataModelPanelDeleteActionListener(DataModelPanel adaptee) {
    this.dataModelPanel = adaptee;
  }
}
