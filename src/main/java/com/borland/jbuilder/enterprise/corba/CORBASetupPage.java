/*
 * Property page that lets the user pick a default CORBA configuration from a list of named
 * configurations plus a None entry, and then applies that choice. readProperties selects the
 * stored choice, sets the control states and snapshots the controls. isPageValid and
 * writeProperties do nothing more while that snapshot still matches, so captureState must run
 * before either of them. isPageValid parses the port text into the port field, which
 * writeProperties then hands to SmartAgent, so validation must come before writing.
 * writeProperties stores the choice as the default ORB and applies it to the default project and
 * optionally the active one. For a real configuration it also updates the Smart Agent tool and the
 * JRE's lib/orb.properties file.
 */
package com.borland.jbuilder.enterprise.corba;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.build.CORBAPropertyGroup;
import com.borland.jbuilder.build.CompilerPathPanel;
import com.borland.jbuilder.build.IDLBuilder;
import com.borland.jbuilder.ide.SetupPropertyPage;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Setup page for defining CORBA Configurations.  Configurations are a
 * set of definitions that describe how JBuilder uses various ORB vendors.  Configurations
 * include symbolic names for the set of idl and java class libraries
 * and the tool paths for a particular ORB vendor.
 */

class CORBASetupPage extends SetupPropertyPage
{
  String dbName;
  /**
   * Set to true when orb.properties already names the chosen vendor's ORB classes, so the file is
   * left unwritten.
   */
  private boolean orbFileUpToDate;
  private JTextField portField;
  private JLabel portLabel;
  private JCheckBox writeOrbPropertiesCheck;
  private JCheckBox smartAgentCheck;
  private JCheckBox applyToProjectCheck;
  private JComboBox comboBox;
  private JButton pathBrowseButton;
  private JTextField pathField;
  private JLabel pathLabel;
  private CompilerPathPanel compilerPathPanel;
  private JLabel compilerLabel;
  private JButton newButton;
  private JButton editButton;
  private JList configList;
  private JScrollPane listScrollPane;
  private JLabel placeholderLabel = new JLabel();
  /**
   * Smart Agent port parsed by isPageValid, left at -1 when the text is not a number, and passed
   * to SmartAgent.setPort by writeProperties.
   */
  int port;

  /** initial values - used to determine dirty state */
  private String savedPortText;
  private boolean savedSmartAgent;
  private boolean savedWriteOrbProperties;
  private boolean savedApplyToProject;
  private String savedSelection;

  /**
   * Full property lines written at the top of orb.properties: one comment line, one class line and
   * one singleton line for each vendor.
   */
  private static final String ORBIX_SINGLETON_LINE =
      "org.omg.CORBA.ORBSingletonClass=IE.Iona.OrbixWeb.CORBA.ORB";
  private static final String ORBIX_CLASS_LINE =
      "org.omg.CORBA.ORBClass=IE.Iona.OrbixWeb.CORBA.ORB";
  private static final String ORBIX_COMMENT_LINE =
      "# Make OrbixWeb for Java the default ORB";
  private static final String VISIBROKER_SINGLETON_LINE =
      "org.omg.CORBA.ORBSingletonClass=com.inprise.vbroker.orb.ORB";
  private static final String VISIBROKER_CLASS_LINE =
      "org.omg.CORBA.ORBClass=com.inprise.vbroker.orb.ORB";
  private static final String VISIBROKER_COMMENT_LINE =
      "# Make VisiBroker for Java the default ORB";
  /**
   * Bare class names compared with the ORBClass and ORBSingletonClass values already in
   * orb.properties, to decide whether the file needs rewriting.
   */
  private static final String VISIBROKER_ORB_CLASS_NAME =
      "com.inprise.vbroker.orb.ORB";
  private static final String VISIBROKER_ORB_CLASS_NAME_ALT =
      "com.inprise.vbroker.orb.ORB";
  private static final String ORBIX_ORB_CLASS_NAME =
      "IE.Iona.OrbixWeb.CORBA.ORB";
  private static final String ORBIX_ORB_CLASS_NAME_ALT =
      "IE.Iona.OrbixWeb.CORBA.ORB";
  /**
   * Keys read from an existing orb.properties for that comparison.
   */
  private static final String PROP_ORB_SINGLETON_KEY =
      "org.omg.CORBA.ORBSingletonClass";
  private static final String PROP_ORB_CLASS_KEY =
      "org.omg.CORBA.ORBClass";

  private static final int MIN_HEIGHT = 300;
  private static final int MIN_WIDTH = 380;

  private static final char NEW_MNEMONIC;
  private static final String NEW_BUTTON_TEXT;
  private static final char EDIT_MNEMONIC;
  private static final String EDIT_BUTTON_TEXT;
  static {
    EDIT_BUTTON_TEXT = CorbaStrings.getString(18);
    EDIT_MNEMONIC = CorbaStrings.getString(20).charAt(0);
    NEW_BUTTON_TEXT = CorbaStrings.getString(27);
    NEW_MNEMONIC = CorbaStrings.getString(29).charAt(0);
  }

  private static final String NONE_LABEL =
      CorbaStrings.getString(30);

  static String getNoneValue() {
    return NONE_LABEL;
  }

  /**
   * Package-level static hooks onto private members, for classes outside this one that hold a page
   * reference.
   */
  static void updateSelection(CORBASetupPage ddp) {
    ddp.updateControlStates();
  }

  static void refreshSetupList(CORBASetupPage ddp) {
    ddp.loadConfigList();
  }

  static JList getSetupList(CORBASetupPage ddp) {
    return ddp.configList;
  }

  /**
   * Standalone entry point that shows the page in a modal dialog for the active browser.
   */
  public static void main (String args[]) {
    try {
      JFrame frame = new ExitOnCloseFrame();
      BorderLayout bl = new BorderLayout();
      frame.getContentPane().setLayout(bl);

      CORBASetupPage page = new CORBASetupPage(Browser.getActiveBrowser());
      DefaultDialog.showModalDialog(null,
			CorbaStrings.getString(37),
			page, null);
    } catch(Exception e) {
    }
  }

  /**
   * Rebuilds the list from CORBAPropertyGroup.loadNames() with NONE_LABEL always last. Installing
   * a new model clears the JList selection, so a selection has to be made again afterwards, as
   * readProperties does.
   */
  private void loadConfigList() {
    DefaultListModel listModel = new DefaultListModel();
    String[] tableElements = CORBAPropertyGroup.loadNames();
    for (int i = 0; i < tableElements.length; i++) {
      listModel.addElement(tableElements[i]);
    }
    // add the "None" selection
    listModel.addElement(NONE_LABEL);
    configList.setModel(listModel);
    configList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Overwrites fileName with a three-line header for the selected vendor, VisiBroker or otherwise
   * OrbixWeb, followed by copyLines with every active line commented out, so only the header's ORB
   * keys stay in effect.
   */
  private void writeOrbPropertiesFile(String fileName, Vector copyLines)
  throws Exception {
    FileOutputStream fos = new FileOutputStream(fileName);
    PrintStream ps = new PrintStream(fos);

    boolean isVisiBroker = CORBAPropertyGroup.isVisiBroker((String)configList.getSelectedValue());

    String orbCommentLine;
    String orbClassLine;
    String orbSingletonLine;

    orbCommentLine = isVisiBroker? VISIBROKER_COMMENT_LINE :
                                   ORBIX_COMMENT_LINE;
    orbClassLine = isVisiBroker? VISIBROKER_CLASS_LINE :
                                 ORBIX_CLASS_LINE;
    orbSingletonLine = isVisiBroker? VISIBROKER_SINGLETON_LINE :
                                     ORBIX_SINGLETON_LINE;

    ps.println(orbCommentLine);
    ps.println(orbClassLine);
    ps.println(orbSingletonLine);

    if (copyLines != null) {
      // write the rest of the lines, commenting out the old settings
      String line;
      for (int i=0; i < copyLines.size(); i++) {
        line = (String) copyLines.get(i);
        // Non-blank lines not already starting with '#' get one prepended. For example
        // 'org.omg.CORBA.ORBClass=X' becomes '#org.omg.CORBA.ORBClass=X', while blank lines and '#
        // note' pass through unchanged.
        if (!line.startsWith("#") && line.trim().length() > 0) {
          line = '#' + line;
        }
        ps.println(line);
      }
    }
    fos.close();
  }

  /**
   * Makes the selected vendor's ORB the JVM default by editing java.home/lib/orb.properties, but
   * only when the check box is both enabled and ticked. A missing file is created with the header
   * alone. An existing file whose two ORB keys already hold the vendor's class is left as is;
   * otherwise it is rewritten with its old lines commented out. Any exception ends in an error
   * dialog naming the file path.
   */
  private void updateOrbPropertiesFile() {
    if (!writeOrbPropertiesCheck.isEnabled() ||
        !writeOrbPropertiesCheck.isSelected()) {
      return;
    }

    // get path to orb properties file
    String javaHomeDir = System.getProperty("java.home");
    String orbFileUrl = new StringBuffer().append(javaHomeDir).append(File.separator)
         .append("lib").append(File.separator).append("orb.properties").toString();
    File orbFile = new File(orbFileUrl);

    String propClassLine;
    String propSingletonLine;
    boolean isVisiBroker = CORBAPropertyGroup.isVisiBroker((String)configList.getSelectedValue());
    propClassLine = isVisiBroker? VISIBROKER_ORB_CLASS_NAME :
                                  ORBIX_ORB_CLASS_NAME;
    propSingletonLine = isVisiBroker? VISIBROKER_ORB_CLASS_NAME_ALT :
                                      ORBIX_ORB_CLASS_NAME_ALT;
    String orbClassValue;
    String orbSingletonValue;
    try {
      if (orbFile.exists()) {
        FileInputStream orbFileStream = new FileInputStream(orbFileUrl);
        Properties orbProperties = new Properties();
        orbProperties.load(orbFileStream);
        // Missing keys read as empty strings, which never equal a class name, so they force a
        // rewrite.
        orbClassValue = orbProperties.getProperty(PROP_ORB_CLASS_KEY, "");
        orbSingletonValue = orbProperties.getProperty(PROP_ORB_SINGLETON_KEY, "");
        if (!orbClassValue.equals(propClassLine) ||
          !orbSingletonValue.equals(propSingletonLine)) {

          // to write the ORB defs, we need to preserve any existing properties
          FileInputStream fis =
            new FileInputStream(orbFileUrl);
          InputStream is = new BufferedInputStream(fis);
          BufferedReader reader = new BufferedReader( new InputStreamReader(is) );
          String line;
          Vector copyLines = new Vector(10);
          // Reading stops once 1001 lines are held: the size check runs before each add, so a line
          // is still added when the count is 1000.
          while ((line = reader.readLine()) != null &&
            copyLines.size() <= 1000) {  // don't want to read giant files
            copyLines.add(line);
          }
          if (is != null) is.close();
          fis.close();

          writeOrbPropertiesFile(orbFileUrl, copyLines);
        } else {
          orbFileUpToDate = true;
        }
      } else {
        writeOrbPropertiesFile(orbFileUrl, null);
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(this,
        Strings.format(CorbaStrings.getString(51), orbFileUrl),
        CorbaStrings.getString(50), JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Acts only while the check box is enabled, which updateControlStates allows for VisiBroker
   * alone. When ticked, a tool entry is made from the VisiBroker path property, or nothing happens
   * if that path is empty; when unticked, the tool entry is deleted.
   */
  private void updateSmartAgentTool() {
    if (smartAgentCheck.isEnabled()) {
      if (smartAgentCheck.isSelected()) {
        String tool = CORBAPropertyGroup.PROP_CORBA_VISIBROKER_PATH.getValue();
        if (tool.length() > 0) {
          SmartAgent.makeSmartAgentTool(new Url(new File(tool)));
        }
      } else {
        SmartAgent.deleteSmartAgentTool();
      }
    }
  }

  /**
   * Prepends the named library to the project's required libraries unless the same PathSet object
   * is already present. The match is by reference, and the scan stops at the first hit. Example:
   * required [A, B] and library L give [L, A, B]; if B is L, nothing changes. check() runs only
   * after an actual change.
   */
  private void addLibraryToProject(JBProject project, String library) {
    PathSet ps = PathSetManager.getLibrary(library);
    PathSet[] oldPaths = project.getPaths().getRequired();
    boolean addLibrary = true;
    for (int i = 0; (i != oldPaths.length) && addLibrary ; i++) {
      addLibrary = (ps != oldPaths[i]);
    }
    if (addLibrary) {
      PathSet[] newPaths = new PathSet[oldPaths.length + 1];
      System.arraycopy(oldPaths, 0, newPaths, 1, oldPaths.length);
      newPaths[0] = ps;
      project.getPaths().setRequired(newPaths);
      project.check();
    }
  }

  /**
   * Touches the active user project only when one exists and the apply box is ticked.
   */
  private void applyToActiveProject() {
    // update the current project
    Project proj = getBrowser().getActiveUserProject();
    if (proj != null && applyToProjectCheck.isSelected()) {
      applyConfigToProject(proj);
    }
  }

  /**
   * The default project is updated whenever one exists, regardless of the apply box.
   */
  private void applyToDefaultProject() {
    // update the default project
    Project proj = Browser.getDefaultProject();
    if (proj != null) {
      applyConfigToProject(proj);
    }
  }

  /**
   * Stores the chosen configuration as the project's IDL compiler setting and adds its library
   * when CORBAPropertyGroup reports one. It then saves the project if it is modified; a save
   * failure is shown in a dialog rather than thrown.
   */
  private void applyConfigToProject(Project proj) {
    String config = (String) configList.getSelectedValue();
    // The displayed None label comes from resources, but the literal 'None' is what gets stored,
    // and readProperties maps it back to the label.
    if (config.equals(NONE_LABEL)) {
      config = "None";
    }

    // update the compile target
    IDLBuilder.PROPKEY_COMPILER.setValue(proj, config);

    // add the library to the project
    String library = CORBAPropertyGroup.getLibrary(config);
    if (library.length() > 0) {
      // The cast assumes every project reaching here with a non-empty library is a JBProject.
      addLibraryToProject((JBProject)proj, library);
    }

    if (proj.isModified()) {
      try {
        proj.save();
      } catch (Exception e) {
        JOptionPane.showMessageDialog(this,
          e.getLocalizedMessage(),
          CorbaStrings.getString(34),
          JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Recomputes the enabled state of the controls from the current selection, and expects a
   * selection to exist. New is usable only on None, while Edit and the path controls are usable
   * only on a real configuration.
   */
  private void updateControlStates() {
    String config = (String) configList.getSelectedValue();
    boolean editable = !config.equals(NONE_LABEL);
    newButton.setEnabled(!editable);
    editButton.setEnabled(editable);

    compilerLabel.setEnabled(editable);
    compilerPathPanel.enableUI(editable);

    pathLabel.setEnabled(editable);
    comboBox.setEnabled(editable);
    pathField.setEnabled(editable);
    pathField.setBackground(UIManager.getColor(
      editable? "TextField.background" : "Label.background"));
    pathBrowseButton.setEnabled(editable);
    Project proj = getBrowser().getActiveUserProject();
    // Apply-to-project needs an active user project.
    applyToProjectCheck.setEnabled(proj != null);
    boolean isVisiBroker =
        CORBAPropertyGroup.isVisiBroker(config);
    boolean isOrbix =
        config.equalsIgnoreCase("OrbixWeb");
    // The ORB properties option applies to VisiBroker and to a configuration named OrbixWeb in any
    // letter case. Every call re-ticks it for those, replacing any earlier untick.
    writeOrbPropertiesCheck.setEnabled(editable && (isVisiBroker || isOrbix));
    writeOrbPropertiesCheck.setSelected(editable && (isVisiBroker || isOrbix));

    // The Smart Agent box and the port field are live only for VisiBroker, and the box is forced
    // ticked or unticked to match the selection.
    if (isVisiBroker) {
      smartAgentCheck.setSelected(true);
      smartAgentCheck.setEnabled(true);
      portField.setEnabled(true);
    } else {
      smartAgentCheck.setSelected(false);
      smartAgentCheck.setEnabled(false);
      portField.setEnabled(false);
    }
  }

  private void registerListeners() {
    configList.addListSelectionListener
      (new ConfigSelectionListener(this));
    newButton.addActionListener
      (new NewConfigListener(this));
    editButton.addActionListener
      (new EditConfigListener(this));
  }

  /**
   * Snapshot compared by isStateChanged. It is taken after updateControlStates, so the values that
   * method sets on the check boxes count as unchanged.
   */
  private void captureState() {
    savedSelection = (String) configList.getSelectedValue();
    savedApplyToProject = applyToProjectCheck.isSelected();
    savedWriteOrbProperties = writeOrbPropertiesCheck.isSelected();
    savedSmartAgent = smartAgentCheck.isSelected();
    savedPortText = portField.getText();
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DCorbaSetup;
  }

  /**
   * Does nothing when the controls still match the snapshot. Order matters: port comes from the
   * preceding isPageValid, both projects are updated before the default-ORB property is stored,
   * and the Smart Agent tool and orb.properties are touched only for a real configuration.
   */
  public void writeProperties() {
    if (!isStateChanged()) {
      return;
    }

    SmartAgent.setPort(port);
    applyToDefaultProject();
    applyToActiveProject();
    String config = (String) configList.getSelectedValue();
    boolean isNullLib = config.equalsIgnoreCase(NONE_LABEL);

    if (isNullLib) {
      config = "None";
    }

    CORBAPropertyGroup.PROP_CORBA_DEFAULT_ORB.setValue(config);

    if (!isNullLib) {
      updateSmartAgentTool();
      updateOrbPropertiesFile();
    }
  }

  /**
   * Maps an absent, empty or 'None' stored value to the None label before selecting it; the list
   * must already have been filled by createSetupPanel.
   */
  public void readProperties() {
    String lib = CORBAPropertyGroup.PROP_CORBA_DEFAULT_ORB.getValue();

    if (lib == null || lib.length() == 0 || lib.equals("None")) {
      lib = NONE_LABEL;
    }
    try {
      configList.setSelectedValue(lib, true);
    } catch (Exception e) {
      lib = NONE_LABEL;
      configList.setSelectedValue(lib, true);
    }
    // If the stored name is not among the entries, the selection does not match it, so None is
    // selected instead. For example, a stored 'Foo' with no such configuration ends up as None.
    if (!lib.equals(configList.getSelectedValue())) {
      configList.setSelectedValue(NONE_LABEL, true);
    }

    // The port text comes from SmartAgent's current value and is set before the snapshot is taken.
    portField.setText(String.valueOf(SmartAgent.getPort()));

    updateControlStates();
    // capture initial state for dirty check
    captureState();
  }

  /**
   * An unchanged page is valid without further checks. Otherwise the port text is trimmed and
   * parsed, so ' 14000 ' gives 14000 and 'abc' leaves port at -1, and SmartAgent.validatePort
   * decides the result.
   */
  public boolean isPageValid() {
    if (!isStateChanged()) {
      return true;
    }
    boolean retVal = true;

    String lib = (String) configList.getSelectedValue();
    if (!lib.equalsIgnoreCase(NONE_LABEL)) {
    }

    port = -1;
    try {
      port = Integer.parseInt(portField.getText().trim());
    } catch (Exception e) { /* port default to -1 */ }

    if (!SmartAgent.validatePort(this, port)) {
      retVal = false;
    }
    return retVal;
  }

  public Dimension getMinimumSize() {
    return new Dimension(MIN_WIDTH, MIN_HEIGHT);
  }

  /**
   * Dirty check against the captureState snapshot; it needs readProperties to have run first,
   * since savedSelection is dereferenced.
   */
  private boolean isStateChanged() {
    return     !savedSelection.equals((String)configList.getSelectedValue()) ||
      savedApplyToProject != applyToProjectCheck.isSelected() ||
      savedWriteOrbProperties != writeOrbPropertiesCheck.isSelected() ||
      savedSmartAgent != smartAgentCheck.isSelected() ||
      !savedPortText.equals(portField.getText());
  }

  /**
   * Lays out the list with Edit and New beside it, then the three check boxes and the port label
   * and field in rows 1 to 5. The weighted empty panel in row 6 takes the spare height so the rest
   * stays at the top. It fills the list and attaches listeners last, so it must follow
   * construction and precede readProperties.
   */
  public JPanel createSetupPanel() {
    JPanel setupPanel = new JPanel();
    setupPanel.setLayout(new GridBagLayout());
    newButton.setText(NEW_BUTTON_TEXT);
    newButton.setMnemonic(NEW_MNEMONIC);
    editButton.setText(EDIT_BUTTON_TEXT);
    editButton.setMnemonic(EDIT_MNEMONIC);

    configList.setVisibleRowCount(5);
    listScrollPane.getViewport().add(configList);
    JPanel configListPanel = new JPanel();
    configListPanel.setBorder(BorderFactory.createTitledBorder(
          CorbaStrings.getString(45)));
    configListPanel.setLayout(new GridBagLayout());
    configListPanel.add(listScrollPane, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 8, 8, 0), 0, 0));
    configListPanel.add(editButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    configListPanel.add(newButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    setupPanel.add(configListPanel,
      new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, -2, 8, 0), 0, 0));

    applyToProjectCheck.setText( CorbaStrings.getString(35) );
    applyToProjectCheck.setMnemonic( CorbaStrings.getString(36).charAt(0) );
    applyToProjectCheck.setSelected( true );
    setupPanel.add(applyToProjectCheck, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    writeOrbPropertiesCheck.setText( CorbaStrings.getString(31) );
    writeOrbPropertiesCheck.setMnemonic(
      CorbaStrings.getString(32).charAt(0) );
    // These initial ticks on the ORB and Smart Agent boxes are overwritten by updateControlStates
    // once a selection is read.
    writeOrbPropertiesCheck.setSelected( true );
    setupPanel.add(writeOrbPropertiesCheck, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    smartAgentCheck.setText( CorbaStrings.getString(14) );
    smartAgentCheck.setMnemonic( CorbaStrings.getString(15).charAt(0) );
    smartAgentCheck.setSelected( true );
    setupPanel.add(smartAgentCheck, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));

    portLabel.setText( CorbaStrings.getString(54) );
    portLabel.setDisplayedMnemonic( CorbaStrings.getString(55).charAt(0) );
    portLabel.setLabelFor(portField);
    setupPanel.add(portLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 1, 0), 0, 0));

    setupPanel.add(portField, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    setupPanel.add(new JPanel(), new GridBagConstraints(
        0, 6, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0
       ));

    loadConfigList();
    registerListeners();
    return setupPanel;
  }

  /**
   * Joins four resource strings into one paragraph, adding no separator between them.
   */
  public String getDescription() {
    StringBuffer desc = new StringBuffer();
    desc.append(CorbaStrings.getString(23));
    desc.append(CorbaStrings.getString(24));
    desc.append(CorbaStrings.getString(25));
    desc.append(CorbaStrings.getString(26));
    return desc.toString();
  }

  /**
   * Only creates the components; layout, listeners and list contents wait for createSetupPanel.
   */
  public CORBASetupPage(Browser browser)
  {
    super(browser);
    listScrollPane = new JScrollPane();
    configList = new JList();
    editButton = new JButton();
    newButton = new JButton();
    compilerLabel = new JLabel();
    compilerPathPanel = new CompilerPathPanel();
    pathLabel = new JLabel();
    pathField = new JTextField();
    pathBrowseButton = new JButton();
    comboBox = new JComboBox();
    applyToProjectCheck = new JCheckBox();
    smartAgentCheck = new JCheckBox();
    writeOrbPropertiesCheck = new JCheckBox();
    portLabel = new JLabel();
    portField = new JTextField(10);
  }

}
