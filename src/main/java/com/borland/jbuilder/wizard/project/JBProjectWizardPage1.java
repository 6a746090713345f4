/*
 * Wizard page that collects a project's file path, source, backup and output locations, a JDK
 * choice, a list of required path sets and a notes-generation flag, and stores them in a
 * JBProjectState. activated copies the state into the widgets, fills two parallel list models from
 * the project's required path sets, and only then registers the page as document listener on four
 * text fields, so later edits re-evaluate Next and Finish. deactivated, also reached through
 * checkPage, detaches those listeners and writes the trimmed texts, the path model and the
 * checkbox back to the state. Button handlers live in separate listener objects built with the
 * page, which reach its private members through the static access methods.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetListPanel;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements DocumentListener so the page itself can watch the name, directory, backup and output
 * fields between activated and deactivated.
 */
public class JBProjectWizardPage1 extends BasicWizardPage
                                  implements DocumentListener {

  JLabel nameLabel = new JLabel();
  JTextField nameField = new JTextField();
  JButton nameBrowseButton = new JButton();

  JPanel optionsPanel = new JPanel();
  JLabel jdkLabel = new JLabel();
  /**
   * Read-only display of the chosen JDK's name; it is filled by browseJdk or by activated, never
   * by typing.
   */
  NarrowTextField jdkField = new NarrowTextField();
  JButton jdkBrowseButton = new JButton();

  JLabel directoryLabel = new JLabel();
  JTextField directoryField = new JTextField();
  JButton directoryBrowseButton = new JButton();

  JLabel backupLabel = new JLabel();
  JTextField backupField = new JTextField();
  JButton backupBrowseButton = new JButton();

  JLabel outputLabel = new JLabel();
  JTextField outputField = new JTextField();
  JButton outputBrowseButton = new JButton();

  /**
   * Shows nameModel, which activated installs, so the visible entries are path-set names rather
   * than PathSet objects.
   */
  private JList pathList = new JList();
  private JScrollPane listScroll = new JScrollPane(pathList);
  /**
   * nameModel and pathModel are parallel: entry i of nameModel is the name of the PathSet at entry
   * i of pathModel, as activated fills them in lockstep. Any code that edits one should edit the
   * other at the same index, because the list shows nameModel while deactivated hands pathModel to
   * the state.
   */
  private DefaultListModel nameModel = new DefaultListModel();
  private DefaultListModel pathModel = new DefaultListModel();
  private JButton addButton = new JButton();
  private JButton removeButton = new JButton();
  ButtonStrip buttonStrip = new ButtonStrip();

  JCheckBox makeNotesCheck = new JCheckBox();

  GridBagLayout layout = new GridBagLayout();
  /**
   * Set once by the constructor; activated reads from it and deactivated writes to it, so it must
   * be non-null before the page is shown.
   */
  private JBProjectState state;

  /**
   * Loaded relative to this class's package; JBProjectWizardPage2 reuses it as its large icon too.
   */
  public static final Icon ICON_JBPROJECTWIZARD = Icons.getIcon(
    com.borland.jbuilder.wizard.project.JBProjectWizardPage1.class,
    "images/JBProjectWizardLarge.gif");

  // accessors used by the page's listener classes
  static WizardHost accessWizardHost(JBProjectWizardPage1 page) {
    return page.wizardHost;
  }

  static JBProjectState accessState(JBProjectWizardPage1 page) {
    return page.state;
  }

  static JList accessPathList(JBProjectWizardPage1 page) {
    return page.pathList;
  }

  static DefaultListModel accessNameModel(JBProjectWizardPage1 page) {
    return page.nameModel;
  }

  static DefaultListModel accessPathModel(JBProjectWizardPage1 page) {
    return page.pathModel;
  }

  static JButton accessRemoveButton(JBProjectWizardPage1 page) {
    return page.removeButton;
  }

  /**
   * Exposes the private browseJdk so a listener object can run it.
   */
  static void accessBrowseJdk(JBProjectWizardPage1 page) {
    page.browseJdk();
  }

  /**
   * Next and Finish are enabled only when name, directory and output each hold non-blank text;
   * backup and JDK are optional here. Example: name "App.jpx", directory "  ", output "classes"
   * gives false, because the directory trims to length 0. The null check skips the update while no
   * host is set.
   */
  private void updateButtons() {
    if (wizardHost != null) {
      boolean enable = nameField.getText().trim().length() > 0 &&
          directoryField.getText().trim().length() > 0 &&
          outputField.getText().trim().length() > 0;
      wizardHost.setNextEnabled(enable);
      wizardHost.setFinishEnabled(enable);
    }
  }

  /**
   * All three document callbacks route to updateButtons, so inserts, removals and attribute
   * changes all re-check the required fields.
   */
  public void changedUpdate(DocumentEvent e) {
    updateButtons();
  }

  public void removeUpdate(DocumentEvent e) {
    updateButtons();
  }

  public void insertUpdate(DocumentEvent e) {
    updateButtons();
  }

  /**
   * Needs a host, since it asks wizardHost for the dialog parent, so it is usable only after
   * activated. A null result from the prompt leaves both the field and the state as they were. A
   * chosen JDK goes into the state at once, unlike the text fields, which are written only in
   * deactivated.
   */
  private void browseJdk() {
    JDKPathSet jdkPaths =
        PathSetListPanel.promptForJDK(wizardHost.getDialogParent());

    if (jdkPaths != null) {
      jdkField.setText(jdkPaths.getName());
      state.setJdkPathSet(jdkPaths);
    }
  }

  /**
   * Each mnemonic is the first character of a separate resource string, so an empty string there
   * would make charAt(0) throw and abort the build in the constructor's catch. The page's own grid
   * uses row 1 for the main group, row 2 for the libraries panel, row 3 for the checkbox and row 4
   * for a filler.
   */
  private void jbInit() throws Exception {
    setPageTitle(WizardStrings.getString(78));
    setInstructions(WizardStrings.getString(28));
    setLargeIcon(JBProjectWizardPage1.ICON_JBPROJECTWIZARD);
    nameLabel.setText(WizardStrings.getString(48));
    nameLabel.setDisplayedMnemonic(WizardStrings.getString(49).charAt(0));
    nameLabel.setLabelFor(nameField);
    directoryLabel.setText(WizardStrings.getString(59));
    directoryLabel.setDisplayedMnemonic(WizardStrings.getString(58).charAt(0));
    directoryLabel.setLabelFor(directoryField);
    backupLabel.setText(WizardStrings.getString(43));
    backupLabel.setDisplayedMnemonic(WizardStrings.getString(42).charAt(0));
    backupLabel.setLabelFor(backupField);
    outputLabel.setText(WizardStrings.getString(54));
    outputLabel.setDisplayedMnemonic(WizardStrings.getString(53).charAt(0));
    outputLabel.setLabelFor(outputField);
    jdkLabel.setText(WizardStrings.getString(29));
    jdkField.setEditable(false);
    jdkLabel.setDisplayedMnemonic(WizardStrings.getString(30).charAt(0));
    // The mnemonic targets the browse button, not the read-only field, since choosing a JDK only
    // happens through that button.
    jdkLabel.setLabelFor(jdkBrowseButton);
    nameBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    directoryBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    backupBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    outputBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    jdkBrowseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

    // Each listener is handed the page so it can reach the fields, state and host through the
    // static access methods.
    nameBrowseButton.addActionListener(new BrowseTargetListener(this));
    directoryBrowseButton.addActionListener(new BrowseDirectoryListener(this));
    backupBrowseButton.addActionListener(new BrowseFileListener(this));
    outputBrowseButton.addActionListener(new BrowseOutputListener(this));
    jdkBrowseButton.addActionListener(new PageActionListener(this));

    makeNotesCheck.setText(WizardStrings.getString(32));
    makeNotesCheck.setMnemonic(WizardStrings.getString(33).charAt(
        0));
    this.setLayout(layout);
    // Two-column grid: labels in column 0, and in column 1 the rows name, directory, backup,
    // output and JDK. Each field is paired with its browse button in a small sub-panel so the
    // field takes the extra width (weightx 1.0) while the button stays at its preferred size.
    JPanel mainGroupPanel = new JPanel(new GridBagLayout());
    JPanel htmlTargetPanel = new JPanel(new GridBagLayout());
    mainGroupPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
        0, 0), 0, 0));
    htmlTargetPanel.add(nameField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
        0, 0), 0, 0));
    htmlTargetPanel.add(nameBrowseButton,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 0, 0, 0), 0, 0));
    mainGroupPanel.add(htmlTargetPanel,
                       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(2, 2, 4, 2), 0, 0));
    JPanel htmlPathPanel = new JPanel(new GridBagLayout());
    mainGroupPanel.add(directoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0
        , 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 4, 6), 0, 0));
    htmlPathPanel.add(directoryField,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.NORTH,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
    htmlPathPanel.add(directoryBrowseButton,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
    mainGroupPanel.add(htmlPathPanel,
                       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(2, 2, 4, 2), 0, 0));

    JPanel backupPathPanel = new JPanel(new GridBagLayout());
    mainGroupPanel.add(backupLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE,
      new Insets(2, 2, 4, 6), 0, 0));
    backupPathPanel.add(backupField,
                      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.NORTH,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
    backupPathPanel.add(backupBrowseButton,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 0, 0, 0), 0, 0));
    mainGroupPanel.add(backupPathPanel,
                       new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(2, 2, 4, 2), 0, 0));

    JPanel exePathPanel = new JPanel(new GridBagLayout());
    mainGroupPanel.add(outputLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 4, 6), 0, 0));
    exePathPanel.add(outputField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    exePathPanel.add(outputBrowseButton,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 0, 0), 0, 0));
    mainGroupPanel.add(exePathPanel,
                       new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(2, 2, 4, 2), 0, 0));

    JPanel jdkPathPanel = new JPanel(new GridBagLayout());
    mainGroupPanel.add(jdkLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 4, 6), 0, 0));
    jdkPathPanel.add(jdkField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 1), 0, 0));
    jdkPathPanel.add(jdkBrowseButton,
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(0, 0, 0, 0), 0, 0));
    mainGroupPanel.add(jdkPathPanel,
                       new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTH,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(2, 2, 4, 2), 0, 0));

    // Placed in row 1, so row 0 of the page grid stays empty.
    this.add(mainGroupPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 4, 2), 0, 0));

// Required libraries
    optionsPanel.setLayout(new GridBagLayout());
    optionsPanel.setBorder(BorderFactory.createTitledBorder(WizardStrings.getString(31)));
    addButton.setText(WizardStrings.getString(0));
    addButton.setMnemonic(WizardStrings.getString(1).charAt(0));
    removeButton.setText(WizardStrings.getString(65));
    removeButton.setMnemonic(WizardStrings.getString(66).charAt(
        0));

    addButton.addActionListener(new AddLibraryListener(this));
    removeButton.addActionListener(new RemoveSelectedItemsListener(this));

    // Add and Remove stack vertically to the right of the library list.
    buttonStrip.setOrientation(javax.swing.SwingConstants.VERTICAL);
    buttonStrip.add(addButton);
    buttonStrip.add(removeButton);

    JPanel buttonPanel = new JPanel(new GridBagLayout());

    // The list's scroll pane takes all spare space (weights 1.0, fill BOTH), while the button
    // strip keeps its natural size, pinned east.
    buttonPanel.add(listScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 1), 0, 0));
    buttonPanel.add(buttonStrip,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
    optionsPanel.add(buttonPanel,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                            , GridBagConstraints.NORTH,
                                            GridBagConstraints.BOTH,
                                            new Insets(2, 2, 4, 2), 0, 0));
    this.add(optionsPanel,
             new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.NORTH,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(4, 0, 0, 0), 0, 0));


    // The checkbox spans two columns and sits NORTHWEST with no fill, so it stays at its natural
    // size.
    this.add(makeNotesCheck,
             new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                                    , GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE, new Insets(6, 2, 4,
        6), 0, 0));
    // This empty panel in row 4 with fill BOTH takes leftover space below the checkbox, so the
    // rows above stay packed toward the top.
    this.add(new JPanel(),
             new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));

  }

  /**
   * Validation only commits the page's values to the state through deactivated; nothing here
   * throws VetoException, so the page does not veto on its own.
   */
  public void checkPage() throws VetoException {
    deactivated();
  } // checkPage

  /**
   * The listeners are removed first, which pairs each activated with one deactivated so a later
   * activated does not register the page twice. Values are trimmed, so "  src  " is stored as
   * "src". The state receives pathModel, which holds the PathSet objects, not nameModel's names.
   */
  public void deactivated() {
    nameField.getDocument().removeDocumentListener(this);
    directoryField.getDocument().removeDocumentListener(this);
    backupField.getDocument().removeDocumentListener(this);
    outputField.getDocument().removeDocumentListener(this);
    state.setProjectFileOverride(nameField.getText().trim());
    state.setSourcePathOverride(directoryField.getText().trim());
    state.setOutPathOverride(outputField.getText().trim());
    state.setBakPathOverride(backupField.getText().trim());
    state.setRequiredPathSets(pathModel);
    state.setGenProjectHtml(makeNotesCheck.isSelected());
  }

  /**
   * Finish is enabled before any field is filled. Because the document listeners are attached only
   * at the end, the setText calls below do not run updateButtons, so the button states stay as set
   * here until the user's first edit.
   */
  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    wizardHost.setFinishEnabled(true);

    // get JDK name (either a PathSet or a Node)
    Node jdkDefaultProps = JBProjectState.findDefaultProject();
    // The state's own JDK path set wins; otherwise the default project's "JDK" property is shown.
    // If both are null, jdkField keeps whatever text it had.
    PathSet jdkPaths = state.getJdkPathSet();

    // List model from array of required path sets
    PathSet[] required;

    if (jdkPaths != null) {
      jdkField.setText(jdkPaths.getName());
    } else if (jdkDefaultProps != null) {
      jdkField.setText(jdkDefaultProps.getProperty("JDK"));
    }

    makeNotesCheck.setSelected(state.isGenProjectHtml());
    nameField.setText(state.getProjectFilePath());
    // The caret goes to the end of the loaded path so typing extends it rather than inserting at
    // the start.
    nameField.setCaretPosition(nameField.getDocument().getLength());
    nameField.requestFocus();
    directoryField.setText(state.getSourcePath());
    outputField.setText(state.getOutPath());
    backupField.setText(state.getBakPath());
    
    // Both models are cleared before refilling so repeated activation does not add duplicate
    // entries.
    nameModel.clear();
    pathModel.clear();
    required = state.getProject().getPaths().getRequired();
    for (int i = 0; i < required.length; ++i) {
      nameModel.addElement(required[i].getName());
      pathModel.addElement(required[i]);
    }
    // The list is given nameModel on each activation, so it always shows names.
    pathList.setModel(nameModel);
    // Remove is enabled only when the list has entries, and the first entry is selected so Remove
    // has a target right away.
    removeButton.setEnabled(!nameModel.isEmpty());
    if (!nameModel.isEmpty())
      pathList.setSelectedIndex(0);
    // Registered last so that loading the fields above does not trigger updateButtons.
    nameField.getDocument().addDocumentListener(this);
    directoryField.getDocument().addDocumentListener(this);
    backupField.getDocument().addDocumentListener(this);
    outputField.getDocument().addDocumentListener(this);
  } // activated

//
// Constructor
//

  public JBProjectWizardPage1(JBProjectState state) {
    // The state is stored before jbInit runs. An exception from jbInit is printed and swallowed,
    // so the page may be left only partly built.
    this.state = state;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
