/*
 * Removes the selected symbol from the panel's list model; with no selection the index is -1 and
 * nothing changes.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

class IDLSymbolsRemoveListener implements ActionListener {
  private final IDLSymbolsPanel symbolsPanel;
  IDLSymbolsRemoveListener(IDLSymbolsPanel symbolsPanel) {
    this.symbolsPanel = symbolsPanel;
  }

  public void actionPerformed(ActionEvent e) {
    int idx = IDLSymbolsPanel.peekSymbolList(symbolsPanel).getSelectedIndex();
    if (idx != -1) {
      ((DefaultListModel)IDLSymbolsPanel.peekSymbolList(symbolsPanel).getModel()).
        removeElementAt(idx);
      // Removal can leave the list with no selection; only then is the remove button disabled, so
      // it stays usable while an item remains selected.
      if (IDLSymbolsPanel.peekSymbolList(symbolsPanel).getSelectedIndex() == -1)
        IDLSymbolsPanel.peekRemoveButton(symbolsPanel).setEnabled(false);
    }
  }
}
