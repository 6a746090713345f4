/*
 * A property page that edits the IDL build settings stored on an IDLFileNode. readProperties
 * copies each IDLBuilder property into the controls, and writeProperties copies them back as
 * strings. Checkboxes are stored as "true" or "false", and the symbol list is stored as one string
 * joined with semicolons. The controls sit on two tabs below a top-level processIdlBox checkbox:
 * one tab holds option checkboxes and text fields, the other an IDLSymbolsPanel. If the node is
 * not an IDLFileNode, or the project has no IDL compiler, the option controls are shown disabled.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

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

public class IDLPropertyPage extends PropertyPage {
  /**
   * Package-level entry to the private enableControls, letting other classes in this package
   * switch all option controls except processIdlBox.
   */
  static void setPageEnabled(IDLPropertyPage page, boolean value) {
    page.enableControls(value);
  }

  /**
   * Exposes the private top-level checkbox to code in the same package.
   */
  static JCheckBox getProcessIdlBox(IDLPropertyPage page) {
    return page.processIdlBox;
  }

  /**
   * Shows the page on its own in a test frame under the Windows look and feel. A String is passed
   * as the node, so neither readProperties nor writeProperties would touch any stored values.
   */
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new WindowsLookAndFeel());

      TestFrame dlg = new TestFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      dlg.getContentPane().setLayout(borderLayout1);
      IDLPropertyPage panel = new IDLPropertyPage("test");

      dlg.getContentPane().add(panel, BorderLayout.CENTER);
      panel.enableControls(true);

      dlg.pack();
      dlg.setVisible(true);

      dlg = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Dimension getPreferredSize() {
    Dimension dim = super.getPreferredSize();

    // Same 560-pixel width cap as IDLPackagePanel; only the width is limited.
    if (dim.width > 560) dim.width = 560;

    return dim;
  }

  /**
   * Enables or disables every option control on both tabs, handing the sub-panels to their own
   * enableUI. processIdlBox is not touched here; readProperties sets its state separately.
   */
  private void enableControls(boolean enable) {
    packagePanel.enableUI(enable);
    
    strictIdlBox.setEnabled(enable);
    
    generateExampleBox.setEnabled(enable);
    
    generateTieBox.setEnabled(enable);
    
    generateCommentBox.setEnabled(enable);  
    
    smartStubsBox.setEnabled(enable);
    
    deprecatedSkeletonBox.setEnabled(enable);
    
    includePathLabel.setEnabled(enable);  
    includePathPanel.enableUI(enable);
    
    additionalLabel.setEnabled(enable);
    additionalField.setEnabled(enable);
    // Disabled text fields take the label background so they no longer look editable; the next two
    // fields repeat this pattern.
    additionalField.setBackground(UIManager.getColor(enable? "TextField.background" : "Label.background"));

    idlFileLabel.setEnabled(enable);
    idlFileField.setEnabled(enable);
    idlFileField.setBackground(UIManager.getColor(enable? "TextField.background" : "Label.background"));

    idl2PackageLabel.setEnabled(enable);
    idl2PackageField.setEnabled(enable);
    idl2PackageField.setBackground(UIManager.getColor(enable? "TextField.background" : "Label.background"));

    symbolsPanel.enableUI(enable);
  }

  private IDLSymbolsPanel symbolsPanel;
  private IDLPackagePanel packagePanel;

  private JLabel idl2PackageLabel = new JLabel();
  private JTextField idl2PackageField = new JTextField();

  private JLabel idlFileLabel = new JLabel();
  private JTextField idlFileField = new JTextField();

  private JLabel additionalLabel = new JLabel();
  private JTextField additionalField = new JTextField();

  private JLabel includePathLabel = new JLabel();
  private IncludePathPanel includePathPanel = new IncludePathPanel();

  private JCheckBox deprecatedSkeletonBox = new JCheckBox();
  private JCheckBox smartStubsBox = new JCheckBox();
  private JCheckBox generateCommentBox = new JCheckBox();
  private JCheckBox generateTieBox = new JCheckBox();
  private JCheckBox generateExampleBox = new JCheckBox();
  private JCheckBox strictIdlBox = new JCheckBox();
  private JCheckBox processIdlBox = new JCheckBox();

  /**
   * The object whose properties are edited. Any object is accepted, but only an IDLFileNode is
   * read or written.
   */
  private Object node;

  private void addListeners() {
    processIdlBox.addActionListener(
      new IDLPropertyPageToggleListener(this)
    );
    
  }


  /**
   * Must run after packagePanel and symbolsPanel exist, because both are added to the tab pane
   * here; the constructor creates them first.
   */
  private void buildUI() {
    addListeners();

    // populate with appropriate resources
    setLayout(new BorderLayout());

    JTabbedPane tabPane = new JTabbedPane();
    Container genericPane = new JPanel();
    JPanel idlPane = null;

    // setup generic pane

    genericPane.setLayout(new GridBagLayout());
    // Each mnemonic is the first character of a separate resource string, so that string must not
    // be empty.
    processIdlBox.setText(ResourceStrings.getString(148));
    processIdlBox.setMnemonic(ResourceStrings.getString(149).charAt(0));

    // setup idl pane
    strictIdlBox.setText(ResourceStrings.getString(74));
    strictIdlBox.setMnemonic(ResourceStrings.getString(75).charAt(0));

    generateExampleBox.setText(ResourceStrings.getString(72));
    generateExampleBox.setMnemonic(ResourceStrings.getString(73).charAt(0));

    generateTieBox.setText(ResourceStrings.getString(78));
    generateTieBox.setMnemonic(ResourceStrings.getString(79).charAt(0));

    generateCommentBox.setText(ResourceStrings.getString(64));
    generateCommentBox.setMnemonic(ResourceStrings.getString(65).charAt(0));

    smartStubsBox.setText(ResourceStrings.getString(178));

    deprecatedSkeletonBox.setText(ResourceStrings.getString(35));

    includePathLabel.setText(ResourceStrings.getString(36));
    includePathLabel.setDisplayedMnemonic(ResourceStrings.getString(37).charAt(0));
    // The label's mnemonic focuses the text field inside the include-path panel, not the panel
    // itself.
    includePathLabel.setLabelFor(includePathPanel.getTextField());
    
    additionalLabel.setText(ResourceStrings.getString(0));
    
    additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
    additionalLabel.setLabelFor(additionalField);

    idlFileLabel.setText(ResourceStrings.getString(70));
    idlFileLabel.setDisplayedMnemonic(ResourceStrings.getString(71).charAt(0));
    idlFileLabel.setLabelFor(idlFileField);

    idl2PackageLabel.setText(ResourceStrings.getString(141));
    idl2PackageLabel.setDisplayedMnemonic(ResourceStrings.getString(142).charAt(0));
    idl2PackageLabel.setLabelFor(idl2PackageField);

    // layout
    // row 1
    genericPane.add(processIdlBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 3), 0, 0));

    idlPane = new JPanel();

    // layout
    idlPane.setBorder(new EmptyBorder(8, 8, 8, 8));
    idlPane.setLayout(new GridBagLayout());

    // Five-column grid. Rows 0 and 1 each hold three checkboxes at column 0, columns 1–2 and
    // columns 3–4. Row 2 has packagePanel spanning all five columns. Row 3 holds two label/field
    // pairs. Rows 4 and 6 hold the include path and the extra-arguments field; the empty row 5
    // takes no space.
    idlPane.add(strictIdlBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    idlPane.add(generateExampleBox, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    idlPane.add(generateTieBox, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 8), 0, 0));
    idlPane.add(generateCommentBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    idlPane.add(smartStubsBox, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    idlPane.add(deprecatedSkeletonBox, new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 8), 0, 0));
    idlPane.add(packagePanel, new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    idlPane.add(idlFileLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    idlPane.add(idlFileField, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 0), 0, 0));
    idlPane.add(idl2PackageLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    idlPane.add(idl2PackageField, new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));

    idlPane.add(includePathLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    // RELATIVE places the panel after its label, starting at column 1, and a width of 4 carries it
    // to the last column; HORIZONTAL fill stretches it across those cells.
    idlPane.add(includePathPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, 4, 4, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));
    idlPane.add(additionalLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
    idlPane.add(additionalField, new GridBagConstraints(GridBagConstraints.RELATIVE, 6, 4, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 8, 8), 0, 0));

    // The tab order matters: setTitleAt(0) and setTitleAt(1) below assume idlPane is first and
    // symbolsPanel second.
    tabPane.add(idlPane);

    symbolsPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    tabPane.add(symbolsPanel);
    
    // populate with appropriate resources
    tabPane.setTitleAt(0, ResourceStrings.getString(21));
    tabPane.setTitleAt(1, ResourceStrings.getString(25));
    // The tab pane sits in row 1 under processIdlBox. Adding genericPane at NORTH keeps it at its
    // preferred height instead of stretching it vertically.
    genericPane.add(tabPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));

    add(genericPane,  BorderLayout.NORTH);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DGenericIDLProps;
  }

  /**
   * Does nothing unless node is an IDLFileNode. Booleans are stored as "true" or "false". Text
   * fields are stored as typed, so an empty field stores an empty string. The include path is
   * written only when getText returns non-null.
   */
  public void writeProperties() {
    if(node instanceof IDLFileNode) {
      IDLFileNode idlNode = (IDLFileNode)node;
      
      if(processIdlBox.isSelected())
        IDLBuilder.PROPKEY_PROCESS_IDL.setValue(idlNode, "true");
      
      IDLBuilder.PROPKEY_PROCESS_IDL.setValue(idlNode, (processIdlBox.isSelected() ? "true" : "false"));
      IDLBuilder.PROPKEY_STRICT_IDL.setValue(idlNode, (strictIdlBox.isSelected() ? "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_EXAMPLE.setValue(idlNode, (generateExampleBox.isSelected() ? "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_TIE.setValue(idlNode, (generateTieBox.isSelected() ? "true" : "false"));
      IDLBuilder.PROPKEY_GENERATE_COMMENT.setValue(idlNode, (generateCommentBox.isSelected() ? "true" : "false"));
      IDLBuilder.PROPKEY_SMART_STUBS.setValue(idlNode, (smartStubsBox.isSelected() ? "true" : "false"));
      IDLBuilder.PROPKEY_DEPRECATED_SKELETON.setValue(idlNode, (deprecatedSkeletonBox.isSelected() ? "true" : "false"));

      String value = includePathPanel.getText();
      if(value != null) {
        IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(idlNode, value);
      }
      value = packagePanel.getTextField().getText();
      IDLBuilder.PROPKEY_PACKAGE.setValue(idlNode, value);

      value = additionalField.getText();
      IDLBuilder.PROPKEY_ADDITIONAL.setValue(idlNode, value);

      value = idlFileField.getText();
      IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.setValue(idlNode, value);

      value = idl2PackageField.getText();
      IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.setValue(idlNode, value);

      // Symbols
      DefaultListModel listModel = (DefaultListModel)(symbolsPanel.getSymbolList().getModel());

      // Joins the symbols with ';' and no trailing separator: the list [A, B, C] gives "A;B;C",
      // and an empty list gives "". A separator is added before an item only once value is already
      // non-empty.
      value = "";
      for(int i = 0; i < listModel.size(); i++) {
        String symbol = (String)listModel.getElementAt(i);

        if(value.length() > 0) value += ';';
        value += symbol;
      }

      IDLBuilder.PROPKEY_SYMBOLS.setValue(idlNode, value);
    }
  }

  /**
   * For a non-IDL node this clears and disables processIdlBox and disables every option control.
   * Otherwise, the options are enabled only when the stored process flag is "true" and the project
   * has an IDL compiler.
   */
  public void readProperties() {
    if(!(node instanceof IDLFileNode)) {
      processIdlBox.setSelected(false);
      processIdlBox.setEnabled(false);
      enableControls(false);
    }
    else {
      Node idlNode = (IDLFileNode)node;
      // Any stored value other than exactly "true", including null, counts as false.
      boolean enable = "true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(idlNode));
      processIdlBox.setSelected(enable);

      // check that the IDL compiler is there
      if(!IDLBuilder.isIDLCompilerAvailable(idlNode.getProject())) {
        enable = false;
      }
      enableControls(enable);
      // Set again after the compiler check, so with no compiler the box shows unchecked even when
      // the stored flag is "true".
      processIdlBox.setSelected(enable);
    
      strictIdlBox.setSelected("true".equals(IDLBuilder.PROPKEY_STRICT_IDL.getValue(idlNode)));
      generateExampleBox.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(idlNode)));
      generateTieBox.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_TIE.getValue(idlNode)));
      generateCommentBox.setSelected("true".equals(IDLBuilder.PROPKEY_GENERATE_COMMENT.getValue(idlNode)));
      smartStubsBox.setSelected("true".equals(IDLBuilder.PROPKEY_SMART_STUBS.getValue(idlNode)));
      deprecatedSkeletonBox.setSelected("true".equals(IDLBuilder.PROPKEY_DEPRECATED_SKELETON.getValue(idlNode)));
      packagePanel.getTextField().setText(IDLBuilder.PROPKEY_PACKAGE.getValue(idlNode));
      includePathPanel.setText(IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(idlNode));
      additionalField.setText(IDLBuilder.PROPKEY_ADDITIONAL.getValue(idlNode));
      idlFileField.setText(IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.getValue(idlNode));
      idl2PackageField.setText(IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.getValue(idlNode));
      
      //Symbols
      String symbolList = IDLBuilder.PROPKEY_SYMBOLS.getValue(idlNode);
      // Splits on ';' and drops the delimiters, so "A;;B" adds A and then B with no empty entry.
      // Tokens are added to the list model in stored order.
      if(symbolList.length() > 0) {
        // Populate the contents
        DefaultListModel listModel = (DefaultListModel)(symbolsPanel.getSymbolList().getModel());
        StringTokenizer tokenizer = new StringTokenizer(symbolList, ";", false);
        
        while(tokenizer.hasMoreTokens())
          listModel.addElement(tokenizer.nextToken());
      }
    }
  }

  /**
   * Page title from the resource string table, read once when the class is initialised.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(82);

  // Construct the panel
  public IDLPropertyPage(Object node) {
    // Both sub-panels must exist before buildUI, which lays them out.
    packagePanel = new IDLPackagePanel();
    symbolsPanel = new IDLSymbolsPanel();

    this.node = node;
    buildUI();
  }
}
