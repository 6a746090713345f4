/*
 * Swing property page that edits the per-file settings read by
 * VisiBrokerIDLBuildTask.generateArgs, loading them from IDLBuilder node properties into check
 * boxes, text fields and sub-panels and saving them back. The constructor creates the controls and
 * stores the target, then buildLayout places a "process IDL" check box above two tabs: the general
 * options and the symbols list. A VisiBrokerIDLToggleListener on that check box reaches the page
 * through the two static helpers to turn the other controls on and off. readProperties enables the
 * options only when processing is on and a compiler is available, and writeProperties saves only
 * IDL file nodes whose check box was left enabled. Symbols are kept as one semicolon-joined string
 * that is split again on reading.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * A class implements the propertyPage for VisiBroker Build
 */

public class VisiBrokerIDLPropertyPage extends PropertyPage {
  /**
   * One symbol per list entry; readProperties and writeProperties both cast its list model to
   * DefaultListModel.
   */
  private IDLSymbolsPanel symbolsPanel;
  private IDLPackagePanel packagePanel;
  private JLabel idl2PackageLabel;
  private JTextField idl2PackageField;
  private JLabel idl2IdlLabel;
  private JTextField idl2IdlField;
  private JLabel additionalLabel;
  private JTextField additionalField;
  private JLabel includeDirLabel;
  private IncludePathPanel includePathPanel;
  private JCheckBox deprecatedSkeletonCheck;
  private JCheckBox smartStubsCheck;
  private JCheckBox generateCommentCheck;
  private JCheckBox generateTieCheck;
  private JCheckBox generateExampleCheck;
  private JCheckBox strictCheck;
  /**
   * Built where it is declared, unlike the other controls, which the constructor creates; all of
   * them must exist before buildLayout runs.
   */
  private JCheckBox processIdlCheck = new JCheckBox();

  /**
   * Node handed in by the factory; only IDLFileNode instances are read or written, and any other
   * target leaves the page disabled.
   */
  private Object target;

  public static final String PAGE_NAME =
      ResourceStrings.getString(82);

  // used by the process IDL toggle listener
  static void enableUI(VisiBrokerIDLPropertyPage page, boolean state) {
    // Static bridge so the toggle listener, which only holds the page, can reach the private
    // enableUI.
    page.enableUI(state);
  }

  // used by the process IDL toggle listener
  static JCheckBox getProcessIdlCheck(VisiBrokerIDLPropertyPage page) {
    // Lets the toggle listener read the check box state, since the field is private.
    return page.processIdlCheck;
  }

  // test - remove all this
  public static void main(String[] args) {
    try {
      TestFrame testFrame = new TestFrame();
      BorderLayout frameLayout = new BorderLayout();
      testFrame.getContentPane().setLayout(frameLayout);
      VisiBrokerIDLPropertyPage testPanel =
          new VisiBrokerIDLPropertyPage("test");
      testFrame.getContentPane().add( testPanel,
                                     BorderLayout.CENTER);
      // readProperties is never called here, so every field stays empty; enableUI(true) only sets
      // the enabled look.
      testPanel.enableUI(true);
      testFrame.pack();
      testFrame.setVisible(true);
      testPanel = null;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public java.awt.Dimension getPreferredSize() {
    // Only the width is capped, at 560 pixels, and the height is kept: a preferred 700 x 300
    // becomes 560 x 300, while 400 x 300 is returned as is.
    java.awt.Dimension defaultSize = super.getPreferredSize();
    if (defaultSize.width > 560) {
      defaultSize.width = 560;
    }
    return defaultSize;
  }

  /**
   * Switches every option control except processIdlCheck, so the check box stays usable to turn
   * the options back on.
   */
  private void enableUI(boolean state) {
    packagePanel.enableUI(state);

    strictCheck.setEnabled(state);
    generateExampleCheck.setEnabled(state);
    generateTieCheck.setEnabled(state);
    generateCommentCheck.setEnabled(state);
    smartStubsCheck.setEnabled(state);
    deprecatedSkeletonCheck.setEnabled(state);

    includeDirLabel.setEnabled(state);
    includePathPanel.enableUI(state);

    additionalLabel.setEnabled(state);
    additionalField.setEnabled(state);
    // A disabled text field takes the label background so it blends into the panel; enabling
    // restores the normal field color.
    additionalField.setBackground(UIManager.getColor( (state) ?
        "TextField.background" :
        "Label.background"));

    idl2IdlLabel.setEnabled(state);
    idl2IdlField.setEnabled(state);
    idl2IdlField.setBackground(UIManager.getColor( (state) ?
        "TextField.background" :
        "Label.background"));

    idl2PackageLabel.setEnabled(state);
    idl2PackageField.setEnabled(state);
    idl2PackageField.setBackground(UIManager.getColor( (state) ?
        "TextField.background" :
        "Label.background"));

    symbolsPanel.enableUI(state);
  }

  private void addListeners() {
    // Registered once, from buildLayout, so each page has a single toggle listener.
    processIdlCheck.addActionListener(new
                                      VisiBrokerIDLToggleListener(this));
  }

  private void buildLayout() {
    // Two nested GridBag panels: basicPanel puts processIdlCheck on row 0 and the tabs on row 1,
    // and the first tab is basicPanelHolder.
    addListeners();
    setLayout(new BorderLayout());
    JTabbedPane tabs = new JTabbedPane();
    JPanel basicPanel = new JPanel();
    basicPanel.setLayout(new GridBagLayout());

    // the process idl checkbox - no matter what tab they're on
    processIdlCheck.setText(ResourceStrings.getString(148));
    // Each mnemonic is the first character of its resource string, so that string must be
    // non-empty or charAt(0) throws StringIndexOutOfBoundsException.
    processIdlCheck.setMnemonic(ResourceStrings.getString(149).charAt(0));

    // check boxes
    strictCheck.setText(ResourceStrings.getString(74));
    strictCheck.setMnemonic(ResourceStrings.getString(75).charAt(0));
    generateExampleCheck.setText(ResourceStrings.getString(72));
    generateExampleCheck.setMnemonic(ResourceStrings.getString(73).charAt(0));
    generateTieCheck.setText(ResourceStrings.getString(78));
    generateTieCheck.setMnemonic(ResourceStrings.getString(79).charAt(0));
    generateCommentCheck.setText(ResourceStrings.getString(64));
    generateCommentCheck.setMnemonic(ResourceStrings.getString(65).charAt(0));
    smartStubsCheck.setText(ResourceStrings.getString(178));
    deprecatedSkeletonCheck.setText(ResourceStrings.getString(35));

    // General labels
    includeDirLabel.setText(ResourceStrings.getString(36));
    includeDirLabel.setDisplayedMnemonic(ResourceStrings.getString(37).
                                         charAt(0));
    // Binding the label to the inner text field lets the label mnemonic move focus into the
    // include path field.
    includeDirLabel.setLabelFor(includePathPanel.getTextField());

    additionalLabel.setText(ResourceStrings.getString(0));
    additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).
                                         charAt(0));
    additionalLabel.setLabelFor(additionalField);

    // IDL2 Package group pane labels
    idl2IdlLabel.setText(ResourceStrings.getString(70));
    idl2IdlLabel.setDisplayedMnemonic(ResourceStrings.getString(71).
                                      charAt(0));
    idl2IdlLabel.setLabelFor(idl2IdlField);

    idl2PackageLabel.setText(ResourceStrings.getString(141));
    idl2PackageLabel.setDisplayedMnemonic(ResourceStrings.getString(142).
                                          charAt(0));
    idl2PackageLabel.setLabelFor(idl2PackageField);

    // place the "Process IDL file" checkbox in specified location

    basicPanel.add(processIdlCheck, new GridBagConstraints(0, 0, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 3),
        0, 0));

    JPanel basicPanelHolder = new JPanel();
    basicPanelHolder.setBorder(new EmptyBorder(8, 8, 8, 8));
    basicPanelHolder.setLayout(new GridBagLayout());
    // Grid of the general tab: package panel on row 0 across four columns, check boxes in two
    // columns (x 0 and x 2, each two wide) on rows 1 to 3, include path on row 4, additional
    // options on row 6, and the IDL-to-package group from row 7.
    basicPanelHolder.add(packagePanel, new GridBagConstraints(0, 0, 4, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 0, 0, 0), 0, 0));
    basicPanelHolder.add(strictCheck, new GridBagConstraints(0, 1, 2, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0),
        0, 0));
    basicPanelHolder.add(generateExampleCheck, new GridBagConstraints(0, 2, 2, 1,
        0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0),
        0, 0));
    basicPanelHolder.add(generateCommentCheck, new GridBagConstraints(2, 1, 2, 1,
        0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0),
        0, 0));
    basicPanelHolder.add(generateTieCheck, new GridBagConstraints(2, 2, 2, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 0, 0, 0), 0, 0));
    basicPanelHolder.add(smartStubsCheck, new GridBagConstraints(0, 3, 2, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 0, 0, 0), 0, 0));
    basicPanelHolder.add(deprecatedSkeletonCheck, new GridBagConstraints(2, 3, 2,
        1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 0, 0, 0), 0, 0));
    basicPanelHolder.add(includeDirLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 0, 0, 0), 0, 0));
    // RELATIVE x places the panel in the cell right after the include label on row 4.
    basicPanelHolder.add(includePathPanel, new GridBagConstraints(
        GridBagConstraints.RELATIVE,
        4, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
    basicPanelHolder.add(additionalLabel, new GridBagConstraints(0, 6, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 0, 0, 0), 0, 0));
    // The only weightx of 1.0 in this grid, so the column of the additional options field takes
    // the extra width.
    basicPanelHolder.add(additionalField, new GridBagConstraints(
        GridBagConstraints.RELATIVE, 6,
        4, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));

    JPanel idlOptionsPanel = new JPanel();
    TitledBorder idlOptionsBorder = new TitledBorder(ResourceStrings.getString(
        76));
    idlOptionsPanel.setBorder(idlOptionsBorder);
    idlOptionsPanel.setLayout(new GridBagLayout());

    JPanel pkgLabelHolder = new JPanel();
    // Groups the IDL file and package fields that generateArgs turns into one "-idl2package"
    // argument.
    pkgLabelHolder.setBorder(new TitledBorder(ResourceStrings.getString(
        77)));
    pkgLabelHolder.setLayout(new GridBagLayout());

    pkgLabelHolder.add(idl2IdlLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(8, 8, 0, 0), 0, 0));
    pkgLabelHolder.add(idl2IdlField, new GridBagConstraints(
        GridBagConstraints.RELATIVE,
        0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));
    pkgLabelHolder.add(idl2PackageLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(6, 8, 0, 0), 0, 0));
    pkgLabelHolder.add(idl2PackageField, new GridBagConstraints(
        GridBagConstraints.RELATIVE,
        2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 4, 8, 8), 0, 0));
    basicPanelHolder.add(pkgLabelHolder, new GridBagConstraints(0, 7, 4, 3, 0.0,
        0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 0, 5, 0), 0, 0));
    // Tabs are added without titles; their order sets the indices 0 and 1 used by setTitleAt
    // below.
    tabs.add(basicPanelHolder);
    symbolsPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    tabs.add(symbolsPanel);
    // Must follow both adds, because setTitleAt needs a tab at that index.
    tabs.setTitleAt(0, ResourceStrings.getString(21));
    tabs.setTitleAt(1, ResourceStrings.getString(25));

    basicPanel.add(tabs, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(4, 3, 0, 3), 0, 0));
    // NORTH keeps the whole panel at its preferred height at the top instead of stretching it to
    // fill the page.
    this.add(basicPanel, BorderLayout.NORTH);

  }

  /**
   * Returns the help topic for this property page
   */
  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DVisibrokerIDLProps;
  }

  /**
   * Persist data collected from property page to model
   */
  public void writeProperties() {
    // Only IDL file nodes are written, and not when readProperties loaded nothing and disabled
    // the checkbox, so the unloaded controls do not overwrite the stored settings.
    if (target instanceof IDLFileNode && processIdlCheck.isEnabled()) {
      IDLFileNode fileNode = (IDLFileNode)target;
      if (processIdlCheck.isSelected()) {
        IDLBuilder.PROPKEY_PROCESS_IDL.setValue(fileNode, "true");
      }
      // Stored as the strings "true" and "false", which readProperties and generateArgs compare
      // against.
      IDLBuilder.PROPKEY_PROCESS_IDL.setValue(fileNode,
          ( (processIdlCheck.isSelected()) ? "true" : "false"));
      IDLBuilder.PROPKEY_STRICT_IDL.setValue(fileNode,
          ( (strictCheck.isSelected()) ? "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_EXAMPLE.setValue(fileNode,
          ( (generateExampleCheck.isSelected()) ? "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_TIE.setValue(fileNode,
          ( (generateTieCheck.isSelected()) ? "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_COMMENT.setValue(fileNode,
          ( (generateCommentCheck.isSelected()) ? "true" : "false"));
      IDLBuilder.PROPKEY_SMART_STUBS.setValue(fileNode,
          ( (smartStubsCheck.isSelected()) ? "true" : "false"));
      IDLBuilder.PROPKEY_DEPRECATED_SKELETON.setValue(fileNode,
          ( (deprecatedSkeletonCheck.isSelected()) ? "true" :
           "false"));
      // The include path is skipped when the panel returns null; the other text values are stored
      // even when empty, and generateArgs leaves out any option whose value is empty.
      String temp = includePathPanel.getText();
      if (temp != null) {
        IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(fileNode, temp);
      }
      temp = packagePanel.getTextField().getText();
      IDLBuilder.PROPKEY_PACKAGE.setValue(fileNode, temp);
      temp = additionalField.getText();
      IDLBuilder.PROPKEY_ADDITIONAL.setValue(fileNode, temp);
      temp = idl2IdlField.getText();
      IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.setValue(fileNode, temp);
      temp = idl2PackageField.getText();
      IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.setValue(fileNode, temp);
      // Joins the list with ";" and no trailing separator: entries "A=1" and "B" give "A=1;B",
      // which generateArgs turns into "-D A=1" and "-D B".
      DefaultListModel symbolsModel =
          (DefaultListModel)symbolsPanel.getSymbolList().
          getModel();
      String symbolsStr = "";
      for (int symIdx = 0; symIdx < symbolsModel.size(); ++symIdx) {
        String nextSym = (String)symbolsModel.getElementAt(symIdx);
        if (symbolsStr.length() > 0) {
          symbolsStr += ";";
        }
        symbolsStr += nextSym;
      }
      IDLBuilder.PROPKEY_SYMBOLS.setValue(fileNode, symbolsStr);
    }
  }

  /**
   * Read the data from the model and update controls
   */
  public void readProperties() {
    // Loads values only for IDL files when the Enterprise check passes; otherwise the else branch
    // disables everything, including the check box that writeProperties tests.
    if ( (target instanceof IDLFileNode) && JBuilderInfo.isEntEnabled()) {
      Node fileNode = (IDLFileNode)target;
      boolean enableUI =
          "true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(fileNode));

      // First shows the stored flag, which is then cleared below when no IDL compiler is
      // available.
      processIdlCheck.setSelected(enableUI);

      // check the status of the compiler
      if (!IDLBuilder.isIDLCompilerAvailable(fileNode.getProject())) {
        enableUI = false;
      }
      enableUI(enableUI);
      // Shows the combined result, so with no compiler the box appears unchecked; because it stays
      // enabled, a later writeProperties stores "false".
      processIdlCheck.setSelected(enableUI);

      // "true".equals reads a missing or any other value as unchecked without failing on null.
      strictCheck.setSelected("true".equals(IDLBuilder.PROPKEY_STRICT_IDL.
          getValue(fileNode)));
      generateExampleCheck.setSelected("true".equals(
          IDLBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(fileNode)));
      generateTieCheck.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_TIE.
          getValue(fileNode)));
      generateCommentCheck.setSelected("true".equals(
          IDLBuilder.PROPKEY_GENERATE_COMMENT.getValue(fileNode)));
      smartStubsCheck.setSelected("true".equals(IDLBuilder.
                                                PROPKEY_SMART_STUBS.getValue(fileNode)));
      deprecatedSkeletonCheck.setSelected("true".equals(IDLBuilder.
          PROPKEY_DEPRECATED_SKELETON.getValue(fileNode)));
      packagePanel.getTextField().setText(IDLBuilder.PROPKEY_PACKAGE.
                                          getValue(fileNode));
      includePathPanel.setText(IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(fileNode));
      additionalField.setText(IDLBuilder.PROPKEY_ADDITIONAL.getValue(fileNode));
      idl2IdlField.setText(IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.getValue(fileNode));
      idl2PackageField.setText(IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.
                               getValue(fileNode));
      // The returned value is assumed non-null here, because length() is called on it.
      String symbolsStr = IDLBuilder.PROPKEY_SYMBOLS.getValue(fileNode);
      if (symbolsStr.length() > 0) {
        DefaultListModel model = (DefaultListModel)symbolsPanel.getSymbolList().
            getModel();
        // Tokens are appended to whatever the list already holds, and empty tokens are dropped, so
        // "A=1;;B" adds just "A=1" and "B".
        StringTokenizer tok = new StringTokenizer(symbolsStr, ";", false);
        while (tok.hasMoreTokens()) {
          model.addElement(tok.nextToken());
        }
      }
    }
    else {
      // Unchecked and disabled, so writeProperties skips this page and no stored setting is
      // changed.
      processIdlCheck.setSelected(false);
      processIdlCheck.setEnabled(false);
      enableUI(false);
    }
  }

  /**
   * Constructor called from the factory
   *
   * @param targetNode the node to be processed
   */

  public VisiBrokerIDLPropertyPage(Object targetNode) {
    // Controls are created before buildLayout, which configures and places each of them.
    strictCheck = new JCheckBox();
    generateExampleCheck = new JCheckBox();
    generateTieCheck = new JCheckBox();
    generateCommentCheck = new JCheckBox();
    smartStubsCheck = new JCheckBox();
    deprecatedSkeletonCheck = new JCheckBox();
    includePathPanel = new IncludePathPanel();
    includeDirLabel = new JLabel();
    additionalField = new JTextField();
    additionalLabel = new JLabel();
    idl2IdlField = new JTextField();
    idl2IdlLabel = new JLabel();
    idl2PackageField = new JTextField();
    idl2PackageLabel = new JLabel();
    packagePanel = new IDLPackagePanel();
    symbolsPanel = new IDLSymbolsPanel();
    // Only stored here; the controls are filled when readProperties is called.
    target = targetNode;
    buildLayout();
  }

}
