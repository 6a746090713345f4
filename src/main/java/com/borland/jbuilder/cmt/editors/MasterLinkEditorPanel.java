package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Custom editor of a master link: the master data set (one of the other data sets of the edited
 * component's class), the master and detail link columns ("A|B") and the three flags. Every change
 * is handed to the editor as a new descriptor.
 */
class MasterLinkEditorPanel extends JPanel implements ActionListener, DocumentListener {
  MasterLinkDescriptorEditor editor;
  CmtPropertyState propertyState;
  /**
   * True while the fields are filled from code, so their listeners don't report those changes back
   * as edits.
   */
  boolean updating;

  JComboBox masterCombo = new JComboBox();
  JTextField masterColumnsField = new JTextField();
  JTextField detailColumnsField = new JTextField();
  JCheckBox fetchAsNeededBox = new JCheckBox("Delay fetch of detail records until needed");
  JCheckBox cascadeUpdatesBox = new JCheckBox("Cascade updates");
  JCheckBox cascadeDeletesBox = new JCheckBox("Cascade deletes");

  /** An entry of the master combo: a data set and its field name. */
  static class Master {
    String name;
    DataSet dataSet;

    Master(String name, DataSet dataSet) {
      this.name = name;
      this.dataSet = dataSet;
    }

    public String toString() {
      return name;
    }
  }

  MasterLinkEditorPanel(MasterLinkDescriptorEditor editor) {
    this.editor = editor;
    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    addRow(0, new JLabel("Master dataset"), masterCombo);
    addRow(1, new JLabel("Master link columns"), masterColumnsField);
    addRow(2, new JLabel("Detail link columns"), detailColumnsField);
    addRow(3, null, fetchAsNeededBox);
    addRow(4, null, cascadeUpdatesBox);
    addRow(5, null, cascadeDeletesBox);
    masterCombo.addActionListener(this);
    fetchAsNeededBox.addActionListener(this);
    cascadeUpdatesBox.addActionListener(this);
    cascadeDeletesBox.addActionListener(this);
    masterColumnsField.getDocument().addDocumentListener(this);
    detailColumnsField.getDocument().addDocumentListener(this);
  }

  private void addRow(int row, JLabel label, java.awt.Component c) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridy = row;
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.anchor = GridBagConstraints.WEST;
    if (label != null) {
      gbc.gridx = 0;
      add(label, gbc);
      label.setLabelFor(c);
    }
    gbc.gridx = 1;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    add(c, gbc);
  }

  /** Fills the master combo with the other data sets of the component's class. */
  public void setPropertyState(CmtPropertyState propertyState) {
    this.propertyState = propertyState;
    updating = true;
    masterCombo.removeAllItems();
    // Entry 0 is always the no-master entry. setMasterLinkDescriptorValue relies on this and
    // matches from index 1.
    masterCombo.addItem(new Master("<none>", null));
    if (propertyState != null) {
      CmtSubcomponent self = propertyState.getSubcomponent();
      CmtSubcomponent[] subs = self.getOuterComponent().getSubcomponents();
      for (int i = 0; i < subs.length; i++) {
        // Skips the edited data set itself and the class's own entry "this", so a data set is
        // never offered as its own master.
        if (subs[i] == self || subs[i].getName().equals("this"))
          continue;
        Object live = subs[i].getLiveInstance();
        // Only subcomponents whose live instance is a DataSet are offered.
        if (live instanceof DataSet)
          masterCombo.addItem(new Master(subs[i].getName(), (DataSet)live));
      }
    }
    updating = false;
    // removeAllItems lost the selection, so the editor's descriptor is shown again in the refilled
    // combo.
    setMasterLinkDescriptorValue(editor.getMasterLinkDescriptorValue());
  }

  public void setMasterLinkDescriptorValue(MasterLinkDescriptor mld) {
    updating = true;
    masterCombo.setSelectedIndex(0);
    // A null descriptor resets only the combo. The column fields and check boxes keep their
    // previous values.
    if (mld != null) {
      for (int i = 1; i < masterCombo.getItemCount(); i++) {
        if (((Master)masterCombo.getItemAt(i)).dataSet == mld.getMasterDataSet())
          masterCombo.setSelectedIndex(i);
      }
      masterColumnsField.setText(toText(mld.getMasterLinkColumns()));
      detailColumnsField.setText(toText(mld.getDetailLinkColumns()));
      fetchAsNeededBox.setSelected(mld.isFetchAsNeeded());
      cascadeUpdatesBox.setSelected(mld.isCascadeUpdates());
      cascadeDeletesBox.setSelected(mld.isCascadeDeletes());
    }
    updating = false;
  }

  static String toText(String[] columns) {
    return columns == null ? "" : StringArrayUtil.stringFromArray(columns);
  }

  static String[] fromText(String text) {
    // Blank text gives null columns, not an empty array. Other text is trimmed and split on "|".
    return text == null || text.trim().length() == 0 ? null : StringArrayUtil.arrayOfStrings(text.trim(), "|");
  }

  public MasterLinkDescriptor getMasterLinkDescriptorValue() {
    // This is null only if the combo has no items.
    Master m = (Master)masterCombo.getSelectedItem();
    return new MasterLinkDescriptor(m != null ? m.dataSet : null, fromText(masterColumnsField.getText()),
                                    fromText(detailColumnsField.getText()), fetchAsNeededBox.isSelected(),
                                    cascadeUpdatesBox.isSelected(), cascadeDeletesBox.isSelected());
  }

  void changed() {
    // Fill-ins from code are ignored. Every real keystroke or click otherwise builds a whole new
    // descriptor.
    if (updating)
      return;
    // The editor gets the new descriptor before the change is fired.
    editor.MasterLinkDescriptorChanged(getMasterLinkDescriptorValue());
    editor.firePropertyChange();
  }

  public void actionPerformed(ActionEvent e) {
    changed();
  }

  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  public void changedUpdate(DocumentEvent e) {
    changed();
  }
}
