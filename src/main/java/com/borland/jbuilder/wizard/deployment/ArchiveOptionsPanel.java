package com.borland.jbuilder.wizard.deployment;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The deployment options: archive type (to disk, JAR or ZIP, stored or compressed, in the order
 * of the DeploymentWizardConstants types), output file, manifest (generated or one of the
 * project's), and whether a generated manifest is also saved in the project.
 */
class ArchiveOptionsPanel extends JPanel {
  /**
   * The selected index is the archive type, so the entries must stay in the order of the
   * DeploymentWizardConstants types.
   */
  JComboBox archiveTypeCombo = new JComboBox(new String[] {
    ResourceStrings.getString(7), ResourceStrings.getString(8), ResourceStrings.getString(5),
    ResourceStrings.getString(9), ResourceStrings.getString(6)});
  private JTextField outputField = new JTextField();
  private JButton browseButton = new JButton(ResourceStrings.getString(11));
  private JComboBox manifestCombo = new JComboBox();
  private JCheckBox extractCheck = new JCheckBox(ResourceStrings.getString(27));

  ArchiveOptionsPanel() {
    super(new GridBagLayout());
    browseButton.setMnemonic(ResourceStrings.getString(12).charAt(0));
    // The generated-manifest entry is always first, here and after setManifestChoices.
    manifestCombo.addItem(DeploymentWizardConstants.autoGenerateString);
    manifestCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Saving into the project applies only to a generated manifest, so the box is disabled
        // while a project manifest is chosen.
        extractCheck.setEnabled(DeploymentWizardConstants.autoGenerateString.equals(getManifest()));
      }
    });
    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        browse();
      }
    });
    row(0, new JLabel(ResourceStrings.getString(4)), archiveTypeCombo, null);
    row(1, new JLabel(ResourceStrings.getString(52)), outputField, browseButton);
    row(2, new JLabel(ResourceStrings.getString(50)), manifestCombo, null);
    add(extractCheck, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  }

  /**
   * Lays out a label, a field and an optional button; without a button the field spans both right
   * columns. The field takes all extra width.
   */
  private void row(int y, JLabel label, java.awt.Component field, java.awt.Component button) {
    add(label, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
    add(field, new GridBagConstraints(1, y, button == null ? 2 : 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    if (button != null)
      add(button, new GridBagConstraints(2, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  }

  private void browse() {
    // Opens in the folder of the current path; an empty path has no parent, so the chooser opens
    // in its default directory.
    JFileChooser chooser = new JFileChooser(new File(getOutputPath()).getParentFile());
    // Writing to disk needs a directory; the archive types need a file.
    if (getArchiveType() == DeploymentWizardConstants.TODISK)
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      setOutputPath(chooser.getSelectedFile().getPath());
  }

  int getArchiveType() {
    return archiveTypeCombo.getSelectedIndex();
  }

  void setArchiveType(int type) {
    // Out-of-range types are ignored and the current choice stays.
    if (type >= 0 && type < archiveTypeCombo.getItemCount())
      archiveTypeCombo.setSelectedIndex(type);
  }

  String getOutputPath() {
    return outputField.getText().trim();
  }

  void setOutputPath(String path) {
    outputField.setText(path);
  }

  /** The generated-manifest choice, or the file name of a project manifest. */
  String getManifest() {
    Object item = manifestCombo.getSelectedItem();
    // With nothing selected, the generated manifest is assumed.
    return item != null ? item.toString() : DeploymentWizardConstants.autoGenerateString;
  }

  void setManifest(String manifest) {
    manifestCombo.setSelectedItem(manifest);
  }

  void setManifestChoices(ArrayList items) {
    // The earlier choice is selected again if it is still listed; a null list leaves only the
    // generated entry.
    Object selected = manifestCombo.getSelectedItem();
    manifestCombo.removeAllItems();
    manifestCombo.addItem(DeploymentWizardConstants.autoGenerateString);
    for (int i = 0; items != null && i < items.size(); i++)
      manifestCombo.addItem(items.get(i));
    if (selected != null)
      manifestCombo.setSelectedItem(selected);
  }

  boolean isOptionChecked() {
    return extractCheck.isSelected();
  }

  void setOptionChecked(boolean checked) {
    extractCheck.setSelected(checked);
  }
}
