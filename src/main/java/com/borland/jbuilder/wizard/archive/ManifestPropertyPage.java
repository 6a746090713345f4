/*
 * Shows a wizard page that decides whether an archive gets a manifest, and where that manifest
 * comes from. It is either generated only, generated and saved to a file, or taken from an
 * override file. readProperties loads three ManifestPropertyGroup values for the node into a
 * checkbox, three exclusive radio buttons and two read-only path fields. writeProperties stores
 * them back as paths relative to the project path. The chosen locations live in saveUrl and
 * overrideUrl, which change only through setSaveUrl and setOverrideUrl, so each field's text
 * follows its URL. The constructor attaches listeners to the checkbox, the radios and the browse
 * buttons; refreshEnabledState keeps widget enabling consistent with the selection.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ManifestPropertyPage extends WizardPropertyPage {

  /**
   * Holds the none, save and override radios (added in the constructor), so selecting one
   * deselects the other two.
   */
  private ButtonGroup buttonGroup = new ButtonGroup();
  /**
   * Node whose manifest properties are read and written; the constructor also takes project from
   * it.
   */
  private Node node;
  private Project project;
  /**
   * Both stay null until readProperties restores them, a browse sets them, or refreshEnabledState
   * fills in a default. writeProperties converts only the URL whose radio is selected.
   */
  private Url overrideUrl, saveUrl;

  /**
   * Stores the include flag as "1" or "0". It then sets at most one of the two paths and clears
   * the other with null, so a later readProperties restores the same radio.
   */
  public void writeProperties() {
    ManifestPropertyGroup.INCLUDE_MANIFEST
        .setValue(node, includeCheckBox.isSelected() ? "1" : "0");

    if (noneRadio.isSelected()) {
      ManifestPropertyGroup.MANIFEST_SAVE_PATH.setValue(node, null);
      ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.setValue(node, null);
    }
    else if (saveRadio.isSelected()) {
      // The path is saved relative to the project path so that readProperties can turn it back
      // into a URL with getRelativeUrl on the same base.
      String path = project.getProjectPath().getRelativePath(saveUrl, 2);
      ManifestPropertyGroup.MANIFEST_SAVE_PATH.setValue(node, path);
      ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.setValue(node, null);
    }
    else if (overrideRadio.isSelected()) {
      String path = project.getProjectPath().getRelativePath(overrideUrl, 2);
      ManifestPropertyGroup.MANIFEST_SAVE_PATH.setValue(node, null);
      ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.setValue(node, path);
    }
  }

  /**
   * When both paths are stored, the override path wins over the save path. Only the exact value
   * "1" ticks the checkbox.
   */
  public void readProperties() {
    includeCheckBox.setSelected(
        ManifestPropertyGroup.INCLUDE_MANIFEST.getValue(node).equals("1"));

    String save = ManifestPropertyGroup.MANIFEST_SAVE_PATH.getValue(node);
    String overrides = ManifestPropertyGroup.MANIFEST_OVERRIDE_PATH.getValue(node);

    if (overrides != null) {
      setOverrideUrl(project.getProjectPath().getRelativeUrl(overrides));
      overrideRadio.setSelected(true);
    }
    else if (save != null) {
      setSaveUrl(project.getProjectPath().getRelativeUrl(save));
      saveRadio.setSelected(true);
    }
    else {
      noneRadio.setSelected(true);
    }

    // Needed because setSelected on a Swing button fires no ActionEvent, so the shared refresh
    // listener does not run for these programmatic selections.
    refreshEnabledState();
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_WDeploymentPage5;
  }

  public String getInstructions() {
    return ResourceStrings.getString(71);
  }

  public String getTitle() {
    return ResourceStrings.getString(74);
  }

  //-------------------------------------------------------------------------------------------

  void refreshEnabledState() {
    // The radios are usable only while the include checkbox is ticked. Each field and its browse
    // button also need their own radio selected.
    boolean enabled = includeCheckBox.isSelected();

    noneRadio.setEnabled(enabled);
    saveRadio.setEnabled(enabled);
    overrideRadio.setEnabled(enabled);

    boolean saveEnabled = enabled && saveRadio.isSelected();
    saveField.setEnabled(saveEnabled);
    saveBrowseButton.setEnabled(saveEnabled);

    // Fills in a default only when no URL exists yet. A location chosen earlier therefore survives
    // switching to another radio and back, and writeProperties has a URL to convert.
    if (saveEnabled && saveUrl == null) {
      setSaveUrl(defaultManifestUrl());
    }

    boolean overrideEnabled = enabled && overrideRadio.isSelected();
    overrideField.setEnabled(overrideEnabled);
    overrideBrowseButton.setEnabled(overrideEnabled);

    if (overrideEnabled && overrideUrl == null) {
      setOverrideUrl(defaultManifestUrl());
    }
  }

  /**
   * Builds the default location under the first source-path entry of a JBProject, or under the
   * project path otherwise, including when the source path is empty. For a source path of [src,
   * test] the result is src/META-INF/MANIFEST.MF.
   */
  private Url defaultManifestUrl() {
    Url url = project.getProjectPath();

    if (project instanceof JBProject) {
      Url[] sourcePath = ((JBProject) project).getPaths().getSourcePath();

      if (sourcePath.length > 0) {
        url = sourcePath[0];
      }
    }
    return url.getRelativeUrl("META-INF/MANIFEST.MF");
  }

  //-------------------------------------------------------------------------------------------

  private JCheckBox includeCheckBox = new JCheckBox(ResourceStrings.getString(68));

  /**
   * Groups the radios and path fields under a titled, etched border; it is filled in the
   * constructor.
   */
  private JPanel manifestPanel = new JPanel(new GridBagLayout());

  private JRadioButton noneRadio = new JRadioButton(ResourceStrings.getString(36));
  private JRadioButton saveRadio = new JRadioButton(ResourceStrings.getString(34));
  private JRadioButton overrideRadio = new JRadioButton(ResourceStrings.getString(84));

  /**
   * The constructor makes both fields non-editable, so their text changes only through the URL
   * setters.
   */
  private JTextField saveField = new JTextField();
  private JButton saveBrowseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);

  private JTextField overrideField = new JTextField();
  private JButton overrideBrowseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);

  //-------------------------------------------------------------------------------------------

  public void setSaveUrl(Url url) {
    saveUrl = url;
    // Shows only the URL's file part; a null URL clears the field.
    saveField.setText(saveUrl != null ? saveUrl.getFile() : "");
  }

  void browseSaveUrl() {
    // Opens the chooser at the current URL. A null result leaves the current URL unchanged.
    Url url = UrlChooser.promptForUrl(this, saveUrl);

    if (url != null) {
      setSaveUrl(url);
    }
  }

  public void setOverrideUrl(Url url) {
    overrideUrl = url;
    overrideField.setText(overrideUrl != null ? overrideUrl.getFile() : "");
  }

  void browseOverrideUrl() {
    Url url = UrlChooser.promptForUrl(this, overrideUrl);

    if (url != null) {
      setOverrideUrl(url);
    }
  }

  //-------------------------------------------------------------------------------------------

  public ManifestPropertyPage(Node node2) {
    // Field initializers have already run by this point, so every widget exists before the wiring
    // below.
    node = node2;
    project = node.getProject();

    setLayout(new GridBagLayout());

    // Each mnemonic is the first character of its own resource string, separate from the string
    // used for the label.
    includeCheckBox.setMnemonic(ResourceStrings.getString(69).charAt(0));
    noneRadio.setMnemonic(ResourceStrings.getString(37).charAt(0));
    saveRadio.setMnemonic(ResourceStrings.getString(35).charAt(0));
    overrideRadio.setMnemonic(ResourceStrings.getString(85).charAt(0));

    buttonGroup.add(noneRadio);
    buttonGroup.add(saveRadio);
    buttonGroup.add(overrideRadio);

    manifestPanel
        .setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                        ResourceStrings.getString(75)));

    overrideField.setEditable(false);
    saveField.setEditable(false);

    overrideBrowseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    overrideBrowseButton.addActionListener(new ManifestOverrideBrowseListener(this));

    saveBrowseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    saveBrowseButton.addActionListener(new ManifestSaveBrowseListener(this));

    // One listener is shared by the checkbox and all three radios, so any of these clicks triggers
    // the same refresh.
    ManifestRefreshListener listener = new ManifestRefreshListener(this);

    includeCheckBox.addActionListener(listener);
    noneRadio.addActionListener(listener);
    saveRadio.addActionListener(listener);
    overrideRadio.addActionListener(listener);

    // now build the manifit panel
    int y = 0;

    // Radios span all three columns. Each path row puts a label in column 0, the field in column 1
    // and the browse button in column 2. Only the button's constraint advances y, so all three
    // share a row.
    manifestPanel.add(noneRadio, new GridBagConstraints(0, y++, 3, 1, 0, 0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 8, 0, 8), 0, 0));
    manifestPanel.add(saveRadio, new GridBagConstraints(0, y++, 3, 1, 0, 0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 8, 0, 8), 0, 0));
    // The left inset of 28, against 8 for the radios, indents the label beneath its radio.
    manifestPanel.add(new JLabel(ResourceStrings.getString(86)),
                      new GridBagConstraints(0, y, 1, 1, 0, 0,
                                             GridBagConstraints.EAST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 28, 0, 8), 0, 0));
    // weightx 1.0 makes the field take all extra width while the label and button keep their
    // preferred sizes.
    manifestPanel.add(saveField, new GridBagConstraints(1, y, 1, 1, 1.0, 0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 8), 0, 0));
    manifestPanel.add(saveBrowseButton, new GridBagConstraints(2, y++, 1, 1, 0, 0,
                                                               GridBagConstraints.CENTER,
                                                               GridBagConstraints.NONE,
                                                               new Insets(0, 0, 0, 8), 0, 0));

    manifestPanel.add(overrideRadio, new GridBagConstraints(0, y++, 3, 1, 0, 0,
                                                            GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE,
                                                            new Insets(0, 8, 0, 8), 0, 0));
    // The extra bottom inset of 8 on this last row leaves space above the panel's border.
    manifestPanel.add(new JLabel(ResourceStrings.getString(86)),
                      new GridBagConstraints(0, y, 1, 1, 0, 0,
                                             GridBagConstraints.EAST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 28, 8, 8), 0, 0));
    manifestPanel.add(overrideField, new GridBagConstraints(1, y, 1, 1, 1.0, 0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.HORIZONTAL,
                                                            new Insets(0, 0, 8, 8), 0, 0));
    manifestPanel.add(overrideBrowseButton, new GridBagConstraints(2, y++, 1, 1, 0, 0,
                                                                   GridBagConstraints.CENTER,
                                                                   GridBagConstraints.NONE,
                                                                   new Insets(0, 0, 8, 8), 0, 0));

    // now add the widgets to the main page
    add(includeCheckBox, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(8, 8, 8, 8), 0, 0));
    // weightx 1 with HORIZONTAL fill lets the bordered panel stretch to the page width.
    add(manifestPanel, new GridBagConstraints(0, 1, 3, 1, 1, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 8, 8, 8), 0, 0));
    // An empty filler with weighty 1 takes the leftover height, which keeps the checkbox and panel
    // at the top. Row 99 simply places it below every other row.
    add(new Panel(), new GridBagConstraints(0, 99, 1, 1, 0, 1,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 0, 0));

  }
}
