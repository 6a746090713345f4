/*
 * Shows the wizard's first page, a form for the project name and extension, a package directory, a
 * root path, three directory names and a checkbox, all kept in the shared JBProjectState. On
 * activation the page clears the state's overrides and JDK path set, copies the state into the
 * fields, and then listens to six text documents. Each edit re-checks the input and turns Next and
 * Finish on or off together. On deactivation, which checkPage also triggers, the page stops
 * listening and writes the fields back into the state. A project extension typed after the name is
 * moved into the extension combo.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.ClipPathRenderer;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class JBProjectWizardPage0 extends BasicWizardPage implements 
                                                             DocumentListener {
  JPanel namePanel;
  JLabel nameLabel;
  JTextField nameField;
  JLabel extensionLabel;
  JComboBox extensionCombo;
  JLabel directoryLabel;
  JTextField directoryField;
  JCheckBox defaultCheckBox;
  JLabel jdkLabel;
  JComboBox jdkCombo;
  JButton jdkBrowseButton;
  JPanel detailsPanel;
  JLabel rootPathLabel;
  JComboBox rootPathCombo;
  JButton rootBrowseButton;
  JLabel optionalPathLabel;
  JTextField optionalPathField;
  JLabel secondaryPathLabel;
  JTextField secondaryPathField;
  JLabel tertiaryPathLabel;
  JTextField tertiaryPathField;
  JComponent[] labelComponents;
  GridBagLayout layout;
  private JBProjectState state;
  /**
   * The image is loaded relative to JBProjectWizardPage1, not to this class.
   */
  public static final Icon ICON_JBPROJECTWIZARD;
  static Class pageOneClass;

  static {
    ICON_JBPROJECTWIZARD = Icons.getIcon(pageOneClass == null ? (pageOneClass = loadClass("com.borland.jbuilder.wizard.project.JBProjectWizardPage1")) : 
    pageOneClass, "images/JBProjectWizardLarge.gif");
  }
  
  /**
   * These static helpers read the host, the state and the trimmed root path of a given page.
   */
  static WizardHost hostOf(JBProjectWizardPage0 page) {
    return page.wizardHost;
  }

  static JBProjectState stateOf(JBProjectWizardPage0 page) {
    return page.state;
  }

  static String rootPathOf(JBProjectWizardPage0 page) {
    return page.getRootPath();
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.
                                     getMessage());
    }
  }

  // Next/Finish are enabled only for a valid name, a root path and
  // directory names without path separators.
  private void validateInput() {
    // Nothing runs while no host is set, so document events before activation have no effect.
    if (wizardHost != null) {
      String projectName = nameField.getText().trim();
      // Each directory field is checked for both File.separator and '/'. For example "src/main" is
      // rejected on any platform. The root path only has to be non-blank text in the combo's
      // editor, and it does not need to be a listed item.
      boolean valid = projectName.length() > 0
          && directoryField.getText().indexOf(File.separator) == -1
          && directoryField.getText().indexOf('/') == -1
          && getRootPathEditor().getText().trim().length() > 0
          && optionalPathField.getText().indexOf(File.separator) == -1
          && optionalPathField.getText().indexOf('/') == -1
          && tertiaryPathField.getText().indexOf(File.separator) == -1
          && tertiaryPathField.getText().indexOf('/') == -1
          && secondaryPathField.getText().indexOf(File.separator) == -1
          && secondaryPathField.getText().indexOf('/') == -1
          && state.isValidProjectName(projectName);
  
      wizardHost.setNextEnabled(valid);
      wizardHost.setFinishEnabled(valid);
      
      // The follow-up task is queued only while the name field has focus.
      if (nameField.hasFocus())
        validateLater();
    }
  }

  public void changedUpdate(DocumentEvent e) {
    validateInput();
  }

  public void removeUpdate(DocumentEvent e) {
    validateInput();
  }

  public void insertUpdate(DocumentEvent e) {
    validateInput();
  }

  private void jbInit() throws Exception {
    setPageTitle(WizardStrings.getString(13));
    setInstructions(WizardStrings.getString(26) + WizardStrings.
                    getString(27));
    setLargeIcon(ICON_JBPROJECTWIZARD);
    setLayout(layout);
    nameLabel.setText(WizardStrings.getString(51));
    nameLabel.setDisplayedMnemonic(WizardStrings.getString(52).charAt(0));
    nameLabel.setLabelFor(nameField);
    extensionLabel.setText(WizardStrings.getString(62));
    extensionLabel.setDisplayedMnemonic(WizardStrings.getString(63).charAt(0));
    extensionLabel.setLabelFor(extensionCombo);
    extensionCombo.setModel(state.createExtensionsModel());
    defaultCheckBox.setText(WizardStrings.getString(76));
    defaultCheckBox.setMnemonic(WizardStrings.getString(77).charAt(0));
    jdkLabel.setText(WizardStrings.getString(56));
    jdkLabel.setDisplayedMnemonic(WizardStrings.getString(57).charAt(0));
    jdkLabel.setLabelFor(jdkCombo);
    jdkBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    rootBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    // The first entry is selected by default. A case-insensitive match with the state's template
    // selection then overrides it. If nothing matches, index 0 stays selected, and an empty model
    // selects nothing.
    jdkCombo.setModel(state.createRecentProjectsModel());
    if (jdkCombo.getItemCount() > 0)
      jdkCombo.setSelectedIndex(0);
    jdkCombo.setRenderer(new ClipPathRenderer());
    String selected = state.getTemplateSelection();
    for (int i = 0; i < jdkCombo.getItemCount(); i++) {
      // The cast assumes every item in the model is a String.
      String itemText = (String)jdkCombo.getItemAt(i);
      if (itemText.equalsIgnoreCase(selected)) {
        jdkCombo.setSelectedIndex(i);
        break;
      }
    }
    rootPathLabel.setText(WizardStrings.getString(67));
    rootPathLabel.setDisplayedMnemonic(WizardStrings.getString(68).charAt(0));
    rootPathLabel.setLabelFor(rootPathCombo);

    directoryLabel.setText(WizardStrings.getString(46));
    directoryLabel.setDisplayedMnemonic(WizardStrings.getString(47).charAt(0));
    directoryLabel.setLabelFor(directoryField);
    
    optionalPathLabel.setText(WizardStrings.getString(70));
    optionalPathLabel.setDisplayedMnemonic(WizardStrings.getString(71).charAt(0));
    optionalPathLabel.setLabelFor(optionalPathField);

    secondaryPathLabel.setText(WizardStrings.getString(38));
    secondaryPathLabel.setDisplayedMnemonic(WizardStrings.getString(39).charAt(0));
    secondaryPathLabel.setLabelFor(secondaryPathField);
    
    tertiaryPathLabel.setText(WizardStrings.getString(4));
    tertiaryPathLabel.setDisplayedMnemonic(WizardStrings.getString(5).charAt(0));
    tertiaryPathLabel.setLabelFor(tertiaryPathField);
        
    namePanel.setLayout(new GridBagLayout());
    // In the name row only the text field takes extra width (weightx 1.0).
    namePanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    namePanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    namePanel.add(extensionLabel, new GridBagConstraints(2, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    namePanel.add(extensionCombo, new GridBagConstraints(3, 0, 1, 1, 0d, 0d, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 4, 2), 0, 0));
    // The name panel goes in row 0 and the details panel in row 2 of the page's grid.
    add(namePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));

    detailsPanel.setLayout(new GridBagLayout());
    detailsPanel.setBorder(BorderFactory.createTitledBorder(WizardStrings.getString(55)));

    detailsPanel.add(jdkLabel, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    Container panel = new JPanel(new GridBagLayout());
    panel.add(jdkCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
    // The browse buttons fill vertically so they match the height of their combo.
    panel.add(jdkBrowseButton, new GridBagConstraints(1, 0, 1, 1, 0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    detailsPanel.add(panel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    detailsPanel.add(rootPathLabel, new GridBagConstraints(0, 1, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    Container panel2 = new JPanel(new GridBagLayout());
    panel2.add(rootPathCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 0, 0));
    panel2.add(rootBrowseButton, new GridBagConstraints(1, 0, 1, 1, 0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    detailsPanel.add(panel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    detailsPanel.add(directoryLabel, new GridBagConstraints(0, 2, 2, 1, 0, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    detailsPanel.add(directoryField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    detailsPanel.add(optionalPathLabel, new GridBagConstraints(0, 3, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    detailsPanel.add(optionalPathField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    detailsPanel.add(tertiaryPathLabel, new GridBagConstraints(0, 4, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    detailsPanel.add(tertiaryPathField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
   
    detailsPanel.add(secondaryPathLabel, new GridBagConstraints(0, 5, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    detailsPanel.add(secondaryPathField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    
    detailsPanel.add(defaultCheckBox, new GridBagConstraints(0, 6, 5, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
    add(detailsPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));

    // This filler in row 10 takes all spare height (weighty 1.0), which pushes the panels to the
    // top.
    add(new JPanel(), new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The listeners are added only after the models and selection are set, so the selection
    // changes made during setup fire none of them.
    jdkCombo.addActionListener(new OpenSelectedProjectListener(this));
    jdkBrowseButton.addActionListener(new ChooseProjectListener(this));
    rootBrowseButton.addActionListener(new AddRootPathListener(this));
  }

  /**
   * Never vetoes by itself. It only commits the fields to the state through deactivated.
   */
  public void checkPage() throws VetoException {
    deactivated();
  }

  public void deactivated() {
    // The listeners come off first, which stops validation while the page is inactive. activated
    // adds them back, so each activation leaves one registration per document.
    nameField.getDocument().removeDocumentListener(this);
    directoryField.getDocument().removeDocumentListener(this);
    getRootPathEditor().getDocument().removeDocumentListener(this);
    optionalPathField.getDocument().removeDocumentListener(this);
    secondaryPathField.getDocument().removeDocumentListener(this);
    tertiaryPathField.getDocument().removeDocumentListener(this);

    String projectName = nameField.getText().trim();
    int dotIndex;
    // Example: "Demo.ext" gives dotIndex 4, and its length 8 is greater than 5, so ext is "ext".
    // If Project accepts "ext", the name becomes "Demo" and the combo selects "ext". "Demo."
    // (length 5) and names without a dot are left unchanged.
    if ((dotIndex = projectName.lastIndexOf(".")) > -1 &&
        projectName.length() > dotIndex + 1) {
      String ext = projectName.substring(dotIndex + 1);
      if (Project.isProjectExtension(ext)) {
        projectName = projectName.substring(0, dotIndex);
        extensionCombo.setSelectedItem(ext);
      }
    }
    state.setProjectName(projectName);
    state.setPackagePath(directoryField.getText().trim());
    state.setBaseDir(getRootPath());
    state.setSourceDirName(optionalPathField.getText().trim());
    state.setOutDirName(secondaryPathField.getText().trim());
    state.setBakDirName(tertiaryPathField.getText().trim());
    // The combo is read after the possible change above, so an extension typed in the name takes
    // precedence.
    state.setFileExtension( (String) extensionCombo.getSelectedItem());
    state.setPlaceDirFirst(defaultCheckBox.isSelected());
  }

  public void activated(WizardHost host) {
    super.activated(host);
    // Finish starts enabled whatever the fields hold, until the first document event re-checks the
    // input.
    host.setFinishEnabled(true);
    // Every activation resets these overrides to empty and the JDK path set to null before the
    // fields are reloaded.
    state.setProjectFileOverride("");
    state.setSourcePathOverride("");
    state.setBakPathOverride("");
    state.setOutPathOverride("");
    state.setJdkPathSet((JDKPathSet) null);
    defaultCheckBox.setSelected(state.isPlaceDirFirst());
    loadFromState();
    // The listeners are attached after loadFromState, so filling the fields does not trigger
    // validation.
    nameField.getDocument().addDocumentListener(this);
    directoryField.getDocument().addDocumentListener(this);
    getRootPathEditor().getDocument().addDocumentListener(this);
    optionalPathField.getDocument().addDocumentListener(this);
    secondaryPathField.getDocument().addDocumentListener(this);
    tertiaryPathField.getDocument().addDocumentListener(this);
  }

  void validateLater() {
    // The task is queued on the Swing event queue, so it runs only after the current document
    // notification has returned.
    SwingUtilities.invokeLater(new StripExtensionTask(this, this));
  }

  void selectFileLater(File file) {
    // A null file or a file that does not exist is ignored.
    if (file != null && file.exists())
      SwingUtilities.invokeLater(new LoadProjectTask(this, file));
  }

  void loadFromState() {
    nameField.setText(state.getProjectName());
    directoryField.setText(state.getPackagePath());
    // The base directory is added to the static root path list before the model is built from it.
    // This list is shared through JBProjectState's static methods.
    JBProjectState.addRootPathText(state.getBaseDir().getFile());
    rootPathCombo.setRenderer(new ClipPathRenderer());
    rootPathCombo.setModel(JBProjectState.createRootPathsModel());
    // The combo is editable, so a typed path counts. getRootPath reads the editor, not the
    // selected item.
    rootPathCombo.setEditable(true);
    // Assumes the model is not empty, which holds because an entry was just added.
    rootPathCombo.setSelectedIndex(0);
    optionalPathField.setText(state.getSourceDirName());
    secondaryPathField.setText(state.getOutDirName());
    tertiaryPathField.setText(state.getBakDirName());
    extensionCombo.setSelectedItem(state.getFileExtension());
  }

  private String getRootPath() {
    // Reads the editor's current value, so text the user has typed but not committed is included.
    return rootPathCombo.getEditor().getItem().toString().trim();
  }

  private JTextComponent getRootPathEditor() {
    // The cast requires the combo's editor component to be a text component.
    return (JTextComponent) rootPathCombo.getEditor().getEditorComponent();
  }

  public JBProjectWizardPage0(JBProjectState projectState) {
    namePanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    extensionLabel = new JLabel();
    extensionCombo = new JComboBox();
    directoryLabel = new JLabel();
    directoryField = new JTextField();
    defaultCheckBox = new JCheckBox();
    detailsPanel = new JPanel();
    jdkLabel = new WidthMatchingLabel(this);
    jdkCombo = new CappedPathComboBox(this);
    jdkBrowseButton = new JButton();
    rootPathLabel = new JLabel();
    rootPathCombo = new CappedProjectComboBox(this);
    rootBrowseButton = new JButton();
    optionalPathLabel = new JLabel();
    optionalPathField = new JTextField();
    secondaryPathLabel = new JLabel();
    secondaryPathField = new JTextField();
    tertiaryPathLabel = new JLabel();
    tertiaryPathField = new JTextField();
    // Groups five labels. jdkLabel is not among them.
    labelComponents = new JComponent[] {rootPathLabel,
       optionalPathLabel, secondaryPathLabel, tertiaryPathLabel, directoryLabel};
    layout = new GridBagLayout();
    state = projectState;
    // A failure in jbInit is only printed. Construction still completes with a partly built page.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
