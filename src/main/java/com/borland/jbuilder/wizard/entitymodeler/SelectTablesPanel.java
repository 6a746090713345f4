/*
 * Mirrors the wizard state's available and selected table models into the two lists of a DualLists
 * component, and back again. activated clears both lists, refills them from the state and selects
 * the state's current model. setDataSetValues rebuilds both arrays from the lists and refreshes
 * each selected model's columns and column mapping. It then revalidates relationships and records
 * the selected-list choice as the current model.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.common.DualLists;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

public class SelectTablesPanel extends JPanel {
  void initComponents() throws Exception {
    this.setLayout(this.layout);
    this.add(this.dualLists, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void activated() {
    // These casts require the DualLists list models to be DefaultListModel instances; any other
    // model type throws ClassCastException.
    DefaultListModel availableModel = (DefaultListModel)this.dualLists.getAvailableList().getModel();
    availableModel.removeAllElements();
    DefaultListModel selectedModel = (DefaultListModel)this.dualLists.getSelectedList().getModel();
    selectedModel.removeAllElements();
    TableModel[] availableTableModels = this.wizardState.getAvailableTableModels();
    TableModel[] selectedTableModels = this.wizardState.getSelectedTableModels();
    TableModel[] models = availableTableModels;
    int count = availableTableModels.length;

    int index;
    TableModel tableModel;
    for(index = 0; index < count; ++index) {
      tableModel = models[index];
      availableModel.addElement(tableModel);
    }

    models = selectedTableModels;
    count = selectedTableModels.length;

    for(index = 0; index < count; ++index) {
      tableModel = models[index];
      selectedModel.addElement(tableModel);
    }

    this.dualLists.setAvailableModel(availableModel);
    this.dualLists.setSelectedModel(selectedModel);
    // Passing true also scrolls the selected list so the current model is visible.
    if (this.wizardState.getCurrentTableModel() != null) {
      this.dualLists.getSelectedList().setSelectedValue(this.wizardState.getCurrentTableModel(), true);
    }

  }

  public void setDataSetValues() {
    DefaultListModel selectedModel = (DefaultListModel)this.dualLists.getSelectedList().getModel();
    DefaultListModel availableModel = (DefaultListModel)this.dualLists.getAvailableList().getModel();
    int availableCount = availableModel.size();
    TableModel[] availableTableModels = new TableModel[availableCount];

    int i;
    for(i = 0; i < availableCount; ++i) {
      availableTableModels[i] = (TableModel)availableModel.elementAt(i);
    }

    this.wizardState.setAvailableTableModels(availableTableModels);
    i = selectedModel.size();
    TableModel[] selectedTableModels = new TableModel[i];

    for(int j = 0; j < i; ++j) {
      TableModel tableModel = (TableModel)selectedModel.elementAt(j);
      // For each selected model, its columns are fetched and its column mapping is updated before
      // the model is stored in the array.
      tableModel.getAvailableColumns();
      tableModel.updateMapColumns();
      selectedTableModels[j] = tableModel;
    }

    // validateRelationships runs only after both the available and selected arrays have been
    // replaced.
    this.wizardState.setSelectedTableModels(selectedTableModels);
    this.wizardState.validateRelationships();
    // If nothing is selected in the selected list, getSelectedValue returns null and the current
    // model becomes null.
    this.wizardState.setCurrentTableModel((TableModel)this.dualLists.getSelectedList().getSelectedValue());
  }

  public void setEntityWizardState(EntityWizardState state) {
    this.wizardState = state;
  }

  public DualLists getDualLists() {
    return this.dualLists;
  }

  public SelectTablesPanel() {
    try {
      this.initComponents();
    } catch (Exception ignored) {
    }

  }

  DualLists dualLists = new DualLists();
  GridBagLayout layout = new GridBagLayout();
  private EntityWizardState wizardState;
}
