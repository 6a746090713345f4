package com.borland.primetime.editor;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Options page for the general editor settings: the keymap, the indent and tab sizes, the
 * backup level and the on/off editor options, grouped by their category.
 */
public class EditorPropertyPage extends PropertyPage {

  /**
   * The combo is filled in buildLayout and stays empty when no keymap names are registered.
   */
  JComboBox keymapCombo = new JComboBox();
  /**
   * The backup level is picked from 0 to 90; a stored value outside that range is clamped by the
   * slider when read.
   */
  JSlider sliderBackupLevel = new JSlider(0, 90);
  JLabel labelSliderValue = new JLabel();
  private JButton customizeButton = new JButton();
  private JTextField blockIndentField = new JTextField(4);
  private JTextField tabSizeField = new JTextField(4);

  /**
   * The boolean options shown, and the check box of each, at the same index.
   */
  private ArrayList options = new ArrayList();
  /**
   * Both lists are filled together in buildLayout with the boolean options only, so index i of one
   * always matches index i of the other.
   */
  private ArrayList checkBoxes = new ArrayList();

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_OEditor;
  }

  public void readProperties() {
    // The combo is not editable, so a stored keymap name that is not in its list leaves the
    // selection unchanged.
    keymapCombo.setSelectedItem(BrowserPropertyGroup.PROP_KEYMAP.getValue());
    blockIndentField.setText(String.valueOf(EditorManager.getBlockIndent()));
    tabSizeField.setText(String.valueOf(EditorManager.getTabSize()));
    sliderBackupLevel.setValue(EditorPropertyGroup.BACKUP_LEVEL.getInteger());
    for (int i = 0; i < options.size(); i++) {
      ((JCheckBox)checkBoxes.get(i)).setSelected(((BooleanEditorOption)options.get(i)).getBoolean());
    }
  }

  public void writeProperties() {
    Object keymap = keymapCombo.getSelectedItem();
    // A null selection (an empty combo) leaves the keymap alone; updateKeymap runs only when
    // setValue returns true.
    if (keymap != null && BrowserPropertyGroup.PROP_KEYMAP.setValue(keymap.toString())) {
      BrowserPropertyGroup.updateKeymap();
    }
    // parseInt throws on text that is not a number, so this must run only after isPageValid has
    // accepted both fields.
    EditorManager.setBlockIndent(Integer.parseInt(blockIndentField.getText().trim()));
    EditorManager.setTabSize(Integer.parseInt(tabSizeField.getText().trim()));
    EditorPropertyGroup.BACKUP_LEVEL.setInteger(sliderBackupLevel.getValue());
    for (int i = 0; i < options.size(); i++) {
      BooleanEditorOption option = (BooleanEditorOption)options.get(i);
      boolean selected = ((JCheckBox)checkBoxes.get(i)).isSelected();
      // Only options whose check box differs from the stored value are passed to setOptionValue.
      if (option.getBoolean() != selected) {
        EditorManager.setOptionValue(option, selected);
      }
    }
  }

  /**
   * The block indent and the tab size must be whole numbers from 1 to 20.
   */
  public boolean isPageValid() {
    // && stops at the first invalid field, so only one error is reported and the tab size is not
    // checked while the block indent is invalid.
    return isSizeValid(blockIndentField, 161) && isSizeValid(tabSizeField, 429);
  }

  /**
   * message is the string table index of the error text. Surrounding spaces are trimmed: " 4 "
   * passes, while "0", "21", "4.5" and "" fail.
   */
  private boolean isSizeValid(JTextField field, int message) {
    try {
      int size = Integer.parseInt(field.getText().trim());
      if (size >= 1 && size <= 20) {
        return true;
      }
    }
    catch (NumberFormatException ex) {
    }
    // Reached both for a number out of range and for text that is not a number.
    reportValidationError(field, EditorResources.getResourceString(message));
    return false;
  }

  void buildLayout() {
    String[] keymaps = KeymapManager.getRegisteredKeymapNames();
    if (keymaps != null) {
      for (int i = 0; i < keymaps.length; i++) {
        keymapCombo.addItem(keymaps[i]);
      }
    }
    keymapCombo.setToolTipText(EditorResources.getResourceString(293));
    customizeButton.setText(EditorResources.getResourceString(213));
    customizeButton.setToolTipText(EditorResources.getResourceString(296));
    customizeButton.addActionListener(new KeymapCustomizeListener(this));
    sliderBackupLevel.addChangeListener(new BackupLevelChangeListener(this));

    JPanel settings = new JPanel(new GridBagLayout());
    // Each row holds a label in column 0, its field in column 1 and an optional extra in column 2:
    // the customize button beside the keymap, the value label beside the slider.
    addRow(settings, 0, new JLabel(EditorResources.getResourceString(297)), keymapCombo, customizeButton);
    addRow(settings, 1, new JLabel(EditorResources.getResourceString(162)), blockIndentField, null);
    addRow(settings, 2, new JLabel(EditorResources.getResourceString(430)), tabSizeField, null);
    addRow(settings, 3, new JLabel(EditorResources.getResourceString(149)), sliderBackupLevel, labelSliderValue);

    // one titled group of check boxes for each option category, in registration order
    JPanel optionPanel = new JPanel(new GridBagLayout());
    ArrayList categories = new ArrayList();
    ArrayList categoryPanels = new ArrayList();
    EditorOption[] all = EditorManager.getEditorOptions();
    for (int i = 0; i < all.length; i++) {
      // Only boolean options get a check box; options of any other type are not listed on this
      // page.
      if (!(all[i] instanceof BooleanEditorOption)) {
        continue;
      }
      EditorOptionCategory category = all[i].getCategory();
      // indexOf compares with equals, which for EditorOptionCategory is identity. All options with
      // a null category share one untitled group.
      int index = categories.indexOf(category);
      if (index == -1) {
        // One column with as many rows as the group has check boxes.
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.setBorder(BorderFactory.createTitledBorder(category != null ? category.getName() : ""));
        categories.add(category);
        categoryPanels.add(panel);
        index = categories.size() - 1;
      }
      JCheckBox check = new JCheckBox(all[i].getDescription());
      ((JPanel)categoryPanels.get(index)).add(check);
      options.add(all[i]);
      checkBoxes.add(check);
    }
    for (int i = 0; i < categoryPanels.size(); i++) {
      optionPanel.add((JPanel)categoryPanels.get(i),
                      new GridBagConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                             GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    }
    // This empty filler takes all spare height (weighty 1), so the groups stay packed at the top.
    optionPanel.add(new JPanel(), new GridBagConstraints(0, categoryPanels.size(), 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    setLayout(new GridBagLayout());
    add(settings, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                         GridBagConstraints.HORIZONTAL, new Insets(8, 8, 4, 8), 0, 0));
    add(new JLabel(EditorResources.getResourceString(239)),
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(4, 8, 2, 8), 0, 0));
    add(new JScrollPane(optionPanel),
        new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(2, 8, 8, 8), 0, 0));
  }

  private static void addRow(JPanel panel, int row, JLabel label, java.awt.Component field,
                             java.awt.Component extra) {
    // The label's mnemonic and accessibility name then point at the field.
    label.setLabelFor(field);
    panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    if (extra != null) {
      panel.add(extra, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                              GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    }
  }

  /**
   * Layout exceptions are printed and not rethrown, so construction still completes.
   */
  public EditorPropertyPage() {
    try {
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
