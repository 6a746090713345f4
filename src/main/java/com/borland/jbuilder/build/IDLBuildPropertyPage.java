/*
 * Builds and runs a Swing property page for a project's IDL build settings: compiler choice, Orbix
 * path, package, include directory, extra options and preprocessor symbols. The constructor lays
 * out the controls and adds listeners. readProperties then loads the stored values from a
 * JBProject into the controls and keeps copies as initial values. writeProperties stores the
 * controls back and compares them with those initial values, so readProperties has to run first.
 * When the settings changed and IDL file nodes sit directly under the project, the user may choose
 * to copy the settings onto those nodes.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class IDLBuildPropertyPage extends PropertyPage {
  /**
   * First combo entry, meaning no compiler. writeProperties stores the literal "None" in its place
   * rather than this resource text.
   */
  public static final String NO_COMPILER = ResourceStrings.getString(128);
  private String[] compilerNames;
  private CompilerPathPanel compilerPathPanel = new CompilerPathPanel();
  private JComboBox compilerCombo = new JComboBox();
  private JLabel compilerLabel = new JLabel();
  private JLabel pathLabel = new JLabel();
  /**
   * Enabled only after readProperties has loaded a JBProject. writeProperties does nothing while
   * this checkbox is disabled.
   */
  private JCheckBox processCheckBox = new JCheckBox();
  /**
   * Values captured by readProperties. writeProperties compares them with the controls to decide
   * whether the IDL file nodes may need updating.
   */
  private String initialSymbols;
  private String initialAdditional;
  private String initialIncludeDir;
  private String initialOrbixPath;
  private String initialPackage;
  private boolean initialVisiBroker;
  private boolean initialProcessIdl;
  /**
   * Compiler name read from the project, remapped by readProperties when the stored value is
   * "None".
   */
  private String compiler;
  /**
   * Only a JBProject is read or written. Any other object makes readProperties disable the page
   * and makes writeProperties skip.
   */
  private Object project;

  public static final String PAGE_NAME = ResourceStrings.getString(82);

  /**
   * Toggles only the compiler path row and leaves the other fields as they are.
   */
  private void setPathEnabled(boolean enabled) {
    pathLabel.setEnabled(enabled);
    compilerPathPanel.enableUI(enabled);
  }

  /**
   * Switches every field except the compiler combo and the process checkbox, which keep their
   * current enabled state.
   */
  private void setControlsEnabled(boolean enabled) {
    // use the associated label to enable the corresponding path panel
    pathLabel.setEnabled(enabled);
    compilerPathPanel.enableUI(enabled);

    packageLabel.setEnabled(enabled);
    packageField.setEnabled(enabled);
    // A disabled text field takes the look-and-feel label background so it reads as inactive;
    // enabling it restores the text field background.
    packageField.setBackground(
        UIManager.getColor(
            enabled ? "TextField.background" : "Label.background"));

    additionalLabel.setEnabled(enabled);
    additionalField.setEnabled(enabled);
    additionalField.setBackground(
        UIManager.getColor(
            enabled ? "TextField.background" : "Label.background"));

    // use the associated label to enable the corresponding path panel
    includeLabel.setEnabled(enabled);
    includePanel.enableUI(enabled);
    symbolsPanel.enableUI(enabled);
  }

  /**
   * Fills the compiler combo box with the "no compiler" entry followed by the names
   * of all known compilers.
   */
  private void loadCompilerNames() {
    String[] allNames;
    if (compilerCombo.getModel().getSize() > 0) {
      compilerCombo.removeAll();
    }
    // Added first so that index 0 is the no-compiler choice, with the known compiler names after
    // it in the order loadNames returns them.
    compilerCombo.addItem(NO_COMPILER);
    allNames = CORBAPropertyGroup.loadNames();
    for (int i = 0; i < allNames.length; i++) {
      compilerCombo.addItem(allNames[i]);
    }
  }

  private void registerListeners() {
    // Both listeners receive the page and reach its private controls through the package-level
    // static accessors further down.
    compilerCombo.addActionListener(new IDLBuildProtocolComboListener(this));
    processCheckBox.addActionListener(new IDLBuildToggleListener(this));
  }

  private void buildLayout() {
    // Listeners are attached before loadCompilerNames fills the combo, so the item additions there
    // may already fire the combo listener.
    registerListeners();

    setLayout(new BorderLayout());

    JPanel topPanel = new JPanel();
    topPanel.setLayout(new GridBagLayout());

    compilerLabel.setText(ResourceStrings.getString(66));
    // The mnemonic is the first character of a separate resource string, which therefore must not
    // be empty.
    compilerLabel.setDisplayedMnemonic(ResourceStrings.getString(67).charAt(0));
    compilerLabel.setLabelFor(compilerCombo);
    topPanel.add(compilerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0 , 0));

    loadCompilerNames();

    // RELATIVE places the combo right after the label in row 0, and weightx 1.0 lets it take the
    // extra width.
    topPanel.add(compilerCombo, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 2, 1,
        1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 4, 0, 8), 0, 0));

    pathLabel.setText(ResourceStrings.getString(68));
    pathLabel.setDisplayedMnemonic(ResourceStrings.getString(69).charAt(0));
    pathLabel.setLabelFor(compilerPathPanel.getTextField());

    packageLabel.setText(ResourceStrings.getString(139));
    packageLabel.setDisplayedMnemonic(ResourceStrings.getString(140).charAt(0));
    packageLabel.setLabelFor(packageField);

    includeLabel.setText(ResourceStrings.getString(36));
    includeLabel.setDisplayedMnemonic(ResourceStrings.getString(37).charAt(0));
    includeLabel.setLabelFor(includePanel.getTextField());

    additionalLabel.setText(ResourceStrings.getString(0));
    additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
    additionalLabel.setLabelFor(additionalField);

    JPanel rightPanel = new JPanel();
    rightPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(60)));
    rightPanel.setLayout(new GridBagLayout());

    JPanel midPanel = new JPanel();
    midPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(60)));
    midPanel.setLayout(new GridBagLayout());

    // The package, include, options and symbols rows use grid rows 0, 4, 6 and 8; GridBagLayout
    // gives empty rows no height, so the rows stack directly.
    midPanel.add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    midPanel.add(packageField, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 2, 1,
        1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 4, 0, 8), 0, 0));

    midPanel.add(includeLabel,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 0), 0, 0));
    midPanel.add(includePanel,
        new GridBagConstraints(GridBagConstraints.RELATIVE, 4, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 4, 0, 8), 0, 0));

    midPanel.add(additionalLabel,
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 0), 0, 0));
    midPanel.add(additionalField,
        new GridBagConstraints(GridBagConstraints.RELATIVE, 6, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 4, 0, 8), 0, 0));

    // The symbols panel spans all three columns and has no label of its own.
    midPanel.add(symbolsPanel,
        new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 8, 8, 8), 0, 0));

    topPanel.add(midPanel,
        new GridBagConstraints(0, 4, 5, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));

    // add the top panel to the main layout
    this.add(topPanel, BorderLayout.NORTH);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsBuild;
  }

  /**
   * Writes the IDL properties into the <code>JBProject</code>.  If they changed and the user
   * agrees, also copies them to the IDL file nodes of the project.
   */
  public void writeProperties() {
    // Not when readProperties loaded nothing and disabled the checkbox, so the unloaded controls
    // do not overwrite the stored settings.
    if (project instanceof JBProject && processCheckBox.isEnabled()) {
      JBProject jbProject = (JBProject)project;

      boolean useProcessIdl = processCheckBox.isSelected();

      // Starts as true, so a compiler that is neither OrbixWeb nor a VisiBroker name still writes
      // true whenever the UseVisiBroker key is written.
      boolean useVisiBroker = true;

      // should get id from combo box
      String compilerCbn =  (String)compilerCombo.getSelectedItem();

      // No compiler stores "None" with processing off. OrbixWeb forces processing on and
      // VisiBroker off. A VisiBroker name forces both on. Any other name keeps the checkbox state.
      if (compilerCbn.equalsIgnoreCase(NO_COMPILER)) {
        compilerCbn = "None";
        useProcessIdl = false;
      }
      else if (compilerCbn.equalsIgnoreCase("OrbixWeb")) {
        useVisiBroker = false;
        useProcessIdl = true;
      }
      // no Orbix selected so use VisiBroker
      else {
        if (CORBAPropertyGroup.isVisiBroker(compilerCbn)) {
          useVisiBroker = true;
          useProcessIdl = true;
        }
      }

      IDLBuilder.PROPKEY_COMPILER.setValue(jbProject, compilerCbn);
      IDLBuilder.PROPKEY_PROCESS_IDL.setValue(jbProject, (useProcessIdl ? "true" : "false"));

      // UseVisiBroker is rewritten only when the project already holds a non-empty value, since
      // its default is the empty string.
      String text = IDLBuilder.PROPKEY_USE_VISIBROKER.getValue(jbProject);
      if (text.length() > 0) {
        IDLBuilder.PROPKEY_USE_VISIBROKER.setValue(jbProject, (useVisiBroker ? "true" : "false"));
      }

      text = compilerPathPanel.getText();
      // The Orbix path is written when the project already has one or the panel holds one; an
      // empty stored path is left alone while the panel is empty.
      if (IDLBuilder.PROPKEY_ORBIX_PATH.getValue(jbProject).length() > 0 || !"".equals(text)) {
        IDLBuilder.PROPKEY_ORBIX_PATH.setValue(jbProject, text);
      }

      text = includePanel.getText();
      if (text != null) IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(jbProject, text);

      text = this.packageField.getText();
      IDLBuilder.PROPKEY_PACKAGE.setValue(jbProject, text);

      text = this.additionalField.getText();
      IDLBuilder.PROPKEY_ADDITIONAL.setValue(jbProject, text);

      // Joins the list with semicolons, so entries A and B=1 give "A;B=1" and an empty list gives
      // "". This matches how readProperties splits the value.
      DefaultListModel model = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
      String symbols = "";
      for (int i = 0; i < model.size(); i++) {
            text = (String)model.getElementAt(i);
            if (symbols.length() > 0 ) symbols += ";";
            symbols += text;
          }
      IDLBuilder.PROPKEY_SYMBOLS.setValue(jbProject, symbols);

      if (jbProject.isModified()) {
        // The compiler name and the Orbix path are not part of this comparison, and they are never
        // copied to the nodes.
        boolean updateNodes = false;

        /*
         * Need to check if the IDL properties are changed so that we can update all
         * the IDLFileNode children.
         */
        if ((initialProcessIdl != useProcessIdl)
            || (initialVisiBroker != useVisiBroker)
            || !(initialPackage.equals(packageField.getText()))
            || !(initialIncludeDir.equals(includePanel.getText()))
            || !(initialAdditional.equals(additionalField.getText()))
            || !(symbols.equals(initialSymbols))) {

          /*
           * copy the changed IDL properties to the IDL file nodes directly under the project
           */
          Node[] nodes = jbProject.getChildren();
          // Only direct children of the project are scanned, so IDL files inside folders are
          // neither found nor updated here.
          if (nodes != null && nodes.length > 0) {
            boolean idlFound = false;
            // Stops at the first IDL node, because this loop only decides whether to ask the user.
            for (int i = 0; !idlFound && i < nodes.length; i++) {
              if (nodes[i] instanceof IDLFileNode) {
                idlFound = true;
              }
            }
            if (idlFound) {
              // only ask if there is an IDL file in the project

              if (JOptionPane.showConfirmDialog(this, ResourceStrings.getString(2),
                  ResourceStrings.getString(26),
                  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null)
                  == JOptionPane.YES_OPTION) {

                // Copies the page values onto each IDL node and overwrites any per-file values for
                // these five keys.
                for (int i = 0; i < nodes.length; i++) {
                  if (nodes[i] instanceof IDLFileNode) {
                    IDLFileNode node = (IDLFileNode)nodes[i];
                    IDLBuilder.PROPKEY_PROCESS_IDL.setValue(node, (useProcessIdl ? "true" : "false"));
                    IDLBuilder.PROPKEY_PACKAGE.setValue(node, packageField.getText());
                    IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(node, includePanel.getText());
                    IDLBuilder.PROPKEY_ADDITIONAL.setValue(node, additionalField.getText());
                     IDLBuilder.PROPKEY_SYMBOLS.setValue(node, symbols);
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Reads the properties from the <code>JBProject</code> and sets up the UI accordingly.
   */
  public void readProperties() {
    // Non-enterprise editions and targets that are not a JBProject take the else branch.
    if (project instanceof JBProject && JBuilderInfo.isEntEnabled()) {
      JBProject jbProject = (JBProject)project;
      // Set the process-IDL flag
      initialProcessIdl = "true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(jbProject));
      processCheckBox.setSelected(initialProcessIdl);
      processCheckBox.setEnabled(true);

      initialVisiBroker = "true".equals(IDLBuilder.PROPKEY_USE_VISIBROKER.getValue(jbProject));
      initialOrbixPath = IDLBuilder.PROPKEY_ORBIX_PATH.getValue(jbProject);

      compiler = IDLBuilder.PROPKEY_COMPILER.getValue(jbProject);

      // No compiler selected but VisiBroker property available
      if (compiler.equals("None")) {
        initialVisiBroker = "true".equals(IDLBuilder.PROPKEY_USE_VISIBROKER.getValue(jbProject));
        // VisiBroker available
        if (initialVisiBroker) {
          compiler = "VisiBroker";
        }
        else {
          // no VisiBroker available
          if (initialOrbixPath.length() > 0) {
            compiler = "OrbixWeb";
          }
          else compiler = NO_COMPILER;
        }
      }

      // If selecting the name throws, the no-compiler entry is selected instead.
      try {
        compilerCombo.setSelectedItem(compiler);
      }
      catch (Exception e) {
        compilerCombo.setSelectedItem(NO_COMPILER);
      }

      initialPackage = IDLBuilder.PROPKEY_PACKAGE.getValue(jbProject);
      packageField.setText(initialPackage);

      initialIncludeDir = IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(jbProject);
      includePanel.setText(initialIncludeDir);

      initialAdditional = IDLBuilder.PROPKEY_ADDITIONAL.getValue(jbProject);
      additionalField.setText(initialAdditional);

      initialSymbols = IDLBuilder.PROPKEY_SYMBOLS.getValue(jbProject);
      // StringTokenizer drops empty tokens, so "A;;B" adds only A and B to the symbol list.
      if (initialSymbols.length() > 0) {
        DefaultListModel model = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
        StringTokenizer tokenizer = new StringTokenizer(initialSymbols, ";", false);
        while (tokenizer.hasMoreTokens()) {
          model.addElement(tokenizer.nextToken());
        }
      }

      // Compares the possibly remapped compiler name, ignoring case.
      setControlsEnabled(!compiler.equalsIgnoreCase("None"));
    }
    else {
      processCheckBox.setSelected(true);
      processCheckBox.setEnabled(false);
      setControlsEnabled(false);
    }
  }

  /**
   * Builds the controls only. Values reach them later through readProperties.
   */
  public IDLBuildPropertyPage(Object project) {
    super();
    this.project = project;

    buildLayout();
  }

  /**
   * Package-level hooks for the combo and checkbox listeners, which hold a reference to the page
   * rather than to its fields.
   */
  static void setPageEnabled(IDLBuildPropertyPage page, boolean enabled) {
    page.setControlsEnabled(enabled);
  }

  static JCheckBox getProcessCheckBox(IDLBuildPropertyPage page) {
    return page.processCheckBox;
  }

  static JComboBox getCompilerCombo(IDLBuildPropertyPage page) {
    return page.compilerCombo;
  }

  /**
   * Standalone preview with a plain string as the project. No properties are read, so the controls
   * are enabled directly.
   */
  static public void main(String[] args) {
    try {
      TestFrame frame = new TestFrame();
      BorderLayout layout = new BorderLayout();
      frame.getContentPane().setLayout(layout);
      Dimension dim = null;

      IDLBuildPropertyPage tmpPage = new IDLBuildPropertyPage("test");
      frame.getContentPane().add(tmpPage, BorderLayout.CENTER);
      tmpPage.setControlsEnabled(true);
      frame.pack();

      frame.setVisible(true);
      dim = null;
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Declared after the methods, but as instance field initializers they are created before the
   * constructor body runs buildLayout.
   */
  private JTextField packageField = new JTextField();

  private JTextField additionalField = new JTextField();

  private JLabel packageLabel = new JLabel();

  private IncludePathPanel includePanel = new IncludePathPanel();

  private JLabel includeLabel = new JLabel();

  private JLabel additionalLabel = new JLabel();

  private IDLSymbolsPanel symbolsPanel = new IDLSymbolsPanel();

  /**
   * Caps the width at 560 pixels and keeps the height. For example, a preferred size 700 pixels
   * wide becomes 560.
   */
  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();
    if (dim.width > 560) dim.width = 560;
    return dim;
  }
}
