/*
 * Serializes the serializable subcomponent of the current sub-selection through
 * BasicLayoutAssistant. update enables it only when that lookup finds one, and actionPerformed
 * redoes the lookup when invoked.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Icon;

class SerializeAction extends UpdateAction {
  SerializeAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void update(Object context) {
    setEnabled(BasicLayoutAssistant.getSerializableSubcomponent(((ContextActionAdapter) context).subSelection) != null);
  }

  public void actionPerformed(ActionEvent event) {
    ArrayList subSelection = ((ContextActionAdapter) event.getSource()).subSelection;
    BasicLayoutAssistant.serialize(BasicLayoutAssistant.getSerializableSubcomponent(subSelection));
  }
}
