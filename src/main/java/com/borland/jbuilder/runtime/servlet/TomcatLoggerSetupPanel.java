/*
 * Swing panel for one log's settings: a level combo box, and a choice between console output and a
 * file path with a browse button. The file field and browse button are enabled only while the file
 * radio is selected. The radio's item listener and the setters keep that enabled state in step.
 * Getters and setters let a caller load and read back the level, the console flag and the file
 * path.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class TomcatLoggerSetupPanel extends JPanel {
  ButtonGroup radioGroup;
  JRadioButton fileRadio;
  JRadioButton consoleRadio;
  JButton browseButton;
  JTextField fileField;
  JComboBox levelCombo;
  JLabel levelLabel;
  GridBagLayout panelLayout = new GridBagLayout();

  /**
   * Returns the text of the selected level; the choices come from Tomcat31Setup.logLevelNames.
   */
  public String getLevel() {
    return levelCombo.getSelectedItem().toString();
  }

  public void setLevel(String value) {
    levelCombo.setSelectedItem(value);
  }

  public boolean getConsole() {
    return consoleRadio.isSelected();
  }

  /**
   * Calls onFileRadioToggled directly so the enabled state is updated even when no item event
   * reaches the file radio's listener.
   */
  public void setConsole(boolean value) {
    consoleRadio.setSelected(value);
    onFileRadioToggled(null);
  }

  /**
   * Blank or whitespace-only text reads as null; otherwise the trimmed text is returned.
   */
  public String getFile() {
    if (fileField.getText().trim().length() == 0) {
      return null;
    }
    else {
      return fileField.getText().trim();
    }
  }

  /**
   * A null or blank value clears the field and selects console. Through the group this deselects
   * the file radio, and its item listener then disables the field and button.
   */
  public void setFile(String value) {
    if (value == null || value.trim().length() == 0) {
      fileField.setText("");
      consoleRadio.setSelected(true);
    }
    else {
      fileField.setText(value);
      fileRadio.setSelected(true);
      onFileRadioToggled(null);
    }
  }

  /**
   * Enables the file field and browse button only while the file radio is selected. The event is
   * not used, so the setters pass null.
   */
  void onFileRadioToggled(ItemEvent event) {
    if (fileRadio.isSelected()) {
      fileField.setEnabled(true);
      browseButton.setEnabled(true);
    }
    else {
      fileField.setEnabled(false);
      browseButton.setEnabled(false);
    }
  }

  /**
   * User interface for choosing a file name for a log file.
   * @param field A field containing a file name to be populated in the file chooser UI.
   * @return true if the user accepted the selection, otherwise false.
   */
   private boolean promptForFile(JTextField field) {
     // Opens the chooser at the field's current text. A null result means the user cancelled, and
     // the field is kept as it was.
     Url url = UrlChooser.promptForUrl(this, new Url(new File(field.getText())));
     if (url != null) {
       field.setText(url.getFile());
       return true;
     }
     else {
       return false;
     }
   }

  void onBrowseClicked(ActionEvent event) {
    promptForFile(fileField);
  }

  /**
   * Needs the components made in the constructor. It lays out three rows: the level label and
   * combo, the console radio, then the file radio, a horizontally stretching file field and the
   * browse button. fileRadio is selected before the radios join the group, so file output is the
   * default.
   */
  void initLayout() throws Exception {
    this.setLayout(panelLayout);
    levelLabel.setText(ResourceMessages.getString(15));
    consoleRadio.setText(ResourceMessages.getString(19));
    fileRadio.setSelected(true);
    fileRadio.setText(ResourceMessages.getString(18));
    fileRadio.addItemListener(new PanelItemListener(this));
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(new PanelActionListener(this));
    this.add(levelLabel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    this.add(levelCombo,
             new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
    this.add(consoleRadio,
             new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    this.add(fileRadio,
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(0, 8, 8, 0), 0, 0));
    this.add(fileField,
             new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 50, 0));
    this.add(browseButton,
             new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE, new Insets(0, 4, 8, 8), 0, 0));
    radioGroup.add(consoleRadio);
    radioGroup.add(fileRadio);
  }

  /**
   * Fills in the level choices and gives the file field a minimum width of 350 pixels at its
   * preferred height.
   */
  void populateControls() {
    this.levelCombo.setModel(new DefaultComboBoxModel(Tomcat31Setup.logLevelNames));
    fileField.setMinimumSize(new Dimension(350, fileField.getPreferredSize().height));
  }

  /**
   * Components are created before initLayout, which uses them. A failure during setup is printed,
   * and the panel stays partly built.
   */
  public TomcatLoggerSetupPanel () {
    levelLabel = new JLabel();
    levelCombo = new JComboBox();
    fileField = new JTextField();
    browseButton = new JButton();
    consoleRadio = new JRadioButton();
    fileRadio = new JRadioButton();
    radioGroup = new ButtonGroup();

    try {
      initLayout();
      populateControls();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
