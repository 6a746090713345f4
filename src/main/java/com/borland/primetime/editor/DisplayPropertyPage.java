/*
 * Builds a Swing options page for showing a right margin, setting its column, and choosing the
 * editor font family and size, with a label that previews the chosen font. The constructor lays
 * out the controls and registers this page as the action listener for the checkbox and both font
 * combos. readProperties copies values from DisplayPropertyGroup into the controls, and
 * actionPerformed keeps the fontFamily and fontSize fields and the preview in step with the user's
 * choices. isPageValid checks the typed margin, and writeProperties saves the margin controls and
 * the two font fields back to the group.
 */
package com.borland.primetime.editor;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.FontNameCellRenderer;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DisplayPropertyPage extends PropertyPage implements ActionListener {

  /**
   * Hold the last accepted font choice; writeProperties saves these fields rather than reading the
   * combos, so a size that failed to parse never reaches FONT_SIZE.
   */
  private int fontSize = 12;
  private String fontFamily = "DialogInput";

  public HelpTopic getHelpTopic() {
    return PrimetimeHelp.TOPIC_ODisplay;
  }

  public void readProperties() {
    // Margin
    boolean visible = DisplayPropertyGroup.VISIBLE_MARGIN.getBoolean();
    visibleMarginCheck.setSelected(visible);
    // The margin field is enabled only while the margin is shown; actionPerformed applies the same
    // rule when the checkbox is toggled.
    marginField.setEnabled(visible);
    int margin = DisplayPropertyGroup.RIGHT_MARGIN.getInteger();
    marginField.setSelectedItem(String.valueOf(margin));

    // Font
    fontFamily = DisplayPropertyGroup.FONT_FAMILY.getValue();
    // fontFamily is assigned before the combo is set, and the preview font is rebuilt after both
    // combos are set, so the sample ends up with both stored values whatever events the combos
    // fire.
    fontFamilyCombo.setSelectedItem(fontFamily);
    fontSize = Integer.parseInt(DisplayPropertyGroup.FONT_SIZE.getValue());
    // On this non-editable combo, a stored size that is not one of the presets leaves the visible
    // selection unchanged, while fontSize still holds the stored value.
    fontSizeCombo.setSelectedItem(String.valueOf(fontSize));
    Font font = new Font(fontFamily, Font.PLAIN, fontSize);
    sampleDisplay.setFont(font);
  }

  public void writeProperties() {
    // Margin
    DisplayPropertyGroup.VISIBLE_MARGIN.setBoolean(visibleMarginCheck.isSelected());
    // Reads the editor text rather than the selected item, so a typed value such as 95 is saved;
    // text that isPageValid rejects would throw NumberFormatException here.
    int margin = Integer.parseInt(marginField.getEditor().getItem().toString());
    DisplayPropertyGroup.RIGHT_MARGIN.setInteger(margin);

    // Font
    DisplayPropertyGroup.FONT_FAMILY.setValue(fontFamily);
    DisplayPropertyGroup.FONT_SIZE.setInteger(fontSize);

    // Called only after all four values are set, so the group reads back the complete new set.
    DisplayPropertyGroup.readProperties();
  }

  public boolean isPageValid() {
    try {
      // Bounds are inclusive: 1 and 1024 pass, while 0, 2000 or "abc" each report resource string
      // 304 on the editor component and return false.
      int size = Integer.parseInt(marginField.getEditor().getItem().toString());
      if (size < 1 || size > 1024) {
        reportValidationError(marginField.getEditor().getEditorComponent(),
                              EditorResources.getResourceString(304));
        return false;
      }
      return true;
    }
    catch (NumberFormatException ex) {
      reportValidationError(marginField.getEditor().getEditorComponent(),
                            EditorResources.getResourceString(304));
      return false;
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == fontFamilyCombo) {
      Object selected = fontFamilyCombo.getSelectedItem();
      // getSelectedItem is null when nothing is selected, for example with an empty font list; the
      // previous family and preview are kept.
      if (selected == null) {
        return;
      }
      fontFamily = selected.toString();
      Font font = new Font(fontFamily, Font.PLAIN, fontSize);
      sampleDisplay.setFont(font);
      sampleDisplay.repaint();
    }
    else if (source == fontSizeCombo) {
      try {
        // If the text does not parse, the combo is reset to the last accepted size and the preview
        // is left as it was.
        fontSize = Integer.parseInt(fontSizeCombo.getSelectedItem().toString());
        Font font = new Font(fontFamily, Font.PLAIN, fontSize);
        sampleDisplay.setFont(font);
        sampleDisplay.repaint();
      }
      catch (NumberFormatException ex) {
        fontSizeCombo.setSelectedItem(String.valueOf(fontSize));
      }
    }
    else if (source == visibleMarginCheck) {
      // Only enables or disables the field; the typed margin is kept either way.
      marginField.setEnabled(visibleMarginCheck.isSelected());
    }
  }

  /**
   * Sets texts from EditorResources, fills the combo models with preset strings, arranges the
   * grid-bag rows, and registers listeners last, so the model changes made here reach no handler
   * of this page.
   */
  void buildLayout() throws Exception {
    marginPanel.setBorder(BorderFactory.createTitledBorder(EditorResources.getResourceString(351)));
    fontPanel.setBorder(BorderFactory.createTitledBorder(EditorResources.getResourceString(238)));
    visibleMarginCheck.setText(EditorResources.getResourceString(452));
    marginLabel.setText(EditorResources.getResourceString(351));

    // Preset margin values
    int[] marginValues = new int[] {60, 70, 80, 90, 100, 110, 120};
    DefaultComboBoxModel marginModel = new DefaultComboBoxModel();
    for (int i = 0; i < marginValues.length; i++) {
      marginModel.addElement(String.valueOf(marginValues[i]));
    }
    marginField.setModel(marginModel);
    marginField.setEditable(true);

    fontFamilyLabel.setText(EditorResources.getResourceString(262));

    // Retrieve the list of fixed font names
    ArrayList fontNames = DisplayPropertyGroup.getFixedFontList();

    // Convert to a ComboBoxModel and set with an appropriate renderer
    DefaultComboBoxModel familyModel = new DefaultComboBoxModel();
    for (int i = 0; i < fontNames.size(); i++) {
      familyModel.addElement(fontNames.get(i));
    }
    fontFamilyCombo.setModel(familyModel);
    // The renderer is installed on the family combo only; the size and margin combos keep the
    // default renderer.
    fontFamilyCombo.setRenderer(new FontNameCellRenderer());

    fontSizeLabel.setText(EditorResources.getResourceString(265));

    // Preset font sizes
    int[] fontSizeValues = new int[] {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 22, 24, 30};
    DefaultComboBoxModel sizeModel = new DefaultComboBoxModel();
    for (int i = 0; i < fontSizeValues.length; i++) {
      sizeModel.addElement(String.valueOf(fontSizeValues[i]));
    }
    fontSizeCombo.setModel(sizeModel);

    sampleLabel.setText(EditorResources.getResourceString(352));

    sampleDisplay.setText(EditorResources.getResourceString(0));
    sampleDisplay.setVerticalAlignment(SwingConstants.CENTER);
    sampleDisplay.setHorizontalAlignment(SwingConstants.CENTER);
    sampleDisplay.setBorder(BorderFactory.createLoweredBevelBorder());

    // Each mnemonic is the first character of its resource string.
    visibleMarginCheck.setMnemonic(EditorResources.getResourceString(451).charAt(0));

    marginLabel.setLabelFor(marginField);
    marginLabel.setDisplayedMnemonic(EditorResources.getResourceString(305).charAt(0));
    fontFamilyLabel.setLabelFor(fontFamilyCombo);
    fontFamilyLabel.setDisplayedMnemonic(EditorResources.getResourceString(263).charAt(0));
    fontSizeLabel.setLabelFor(fontSizeCombo);
    fontSizeLabel.setDisplayedMnemonic(EditorResources.getResourceString(266).charAt(0));

    // Puts the margin controls on one row; the field's weightx of 0.1 gives it the spare width.
    marginPanel.setLayout(gridBagLayout1);
    marginPanel.add(visibleMarginCheck,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
    marginPanel.add(marginLabel,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                           new Insets(2, 4, 4, 2), 0, 0));
    marginPanel.add(marginField,
                    new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
                                           new Insets(2, 2, 4, 4), 0, 0));
    // Row 0 holds the family and size pairs, row 1 the sample caption, and row 2 the preview,
    // which spans all four columns and fills both ways.
    fontPanel.setLayout(gridBagLayout2);
    fontPanel.add(fontFamilyLabel,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(2, 4, 2, 2), 0, 0));
    fontPanel.add(fontFamilyCombo,
                  new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                                         GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
    fontPanel.add(fontSizeLabel,
                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(2, 4, 2, 2), 0, 0));
    fontPanel.add(fontSizeCombo,
                  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                         new Insets(2, 2, 2, 4), 0, 0));
    fontPanel.add(sampleLabel,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                         new Insets(2, 4, 2, 4), 0, 0));
    fontPanel.add(sampleDisplay,
                  new GridBagConstraints(0, 2, 4, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                         new Insets(2, 4, 4, 4), 0, 0));
    // The margin panel fills only horizontally, and the font panel's weighty of 1.0 gives it all
    // spare height, so the preview grows with the page.
    this.setLayout(gridBagLayout3);
    this.add(marginPanel,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                    new Insets(8, 8, 4, 8), 0, 0));
    this.add(fontPanel,
             new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                    new Insets(4, 8, 8, 8), 0, 0));

    visibleMarginCheck.addActionListener(this);
    fontFamilyCombo.addActionListener(this);
    fontSizeCombo.addActionListener(this);
  }

  public DisplayPropertyPage() {
    try {
      // Any exception is printed and swallowed, so the page may be left partly built.
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //Component initialization
  protected BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Layouts for marginPanel, fontPanel and the page itself, in that order.
   */
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  protected GridBagLayout gridBagLayout3 = new GridBagLayout();
  protected JPanel marginPanel = new JPanel();
  protected JPanel fontPanel = new JPanel();
  protected JCheckBox visibleMarginCheck = new JCheckBox();
  protected JLabel marginLabel = new JLabel();
  /**
   * Acts as an editable text field with preset choices; its editor text, not its selection, is
   * validated and saved.
   */
  protected JComboBox marginField = new JComboBox();
  protected JLabel fontFamilyLabel = new JLabel();
  protected JComboBox fontFamilyCombo = new JComboBox();
  protected JLabel fontSizeLabel = new JLabel();
  protected JComboBox fontSizeCombo = new JComboBox();
  protected JLabel sampleLabel = new JLabel();
  protected JLabel sampleDisplay = new JLabel();
}
