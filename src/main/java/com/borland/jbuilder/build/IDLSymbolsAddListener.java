/*
 * Prompts for a symbol with an input dialog whose message and title come from resource strings,
 * then appends it to the panel's symbol list model.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

class IDLSymbolsAddListener implements ActionListener {
  private final IDLSymbolsPanel symbolsPanel;
  IDLSymbolsAddListener(IDLSymbolsPanel symbolsPanel) {
    this.symbolsPanel = symbolsPanel;
  }

  public void actionPerformed(ActionEvent e) {
    String symbol = JOptionPane.showInputDialog(symbolsPanel, ResourceStrings.getString(124), ResourceStrings.getString(125), JOptionPane.QUESTION_MESSAGE);
    // Cancel gives null and an empty entry is skipped, so neither adds an item nor enables the
    // remove button.
    if (symbol != null && !symbol.equals("")) {
      ((DefaultListModel)IDLSymbolsPanel.peekSymbolList(symbolsPanel).getModel()).addElement(symbol);
      IDLSymbolsPanel.peekRemoveButton(symbolsPanel).setEnabled(true);
    }
  }
}
