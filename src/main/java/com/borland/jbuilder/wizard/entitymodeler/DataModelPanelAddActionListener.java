/*
 * Forwards each action event it receives, unchanged, to the addRelationship method of the
 * DataModelPanel given to its constructor.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataModelPanelAddActionListener implements ActionListener {
  DataModelPanel dataModelPanel;
  public void actionPerformed(ActionEvent event) {
    dataModelPanel.addRelationship(event);
  }    DataModelPanelAddActionListener(DataModelPanel adaptee) {
    this.dataModelPanel = adaptee;
  }
}
