/*
 * Shows and edits the Orbix IDL compiler settings stored on an IDL file node, on a page with an
 * options tab and a symbols tab. The constructor keeps the node and builds the controls.
 * readProperties copies the node's property values into the controls, and writeProperties copies
 * them back; neither touches the node unless it is an IDLFileNode. The process-IDL check box
 * drives enableControls, which turns all the other option controls on or off together. The two
 * protocol radio buttons are kept mutually exclusive by their own listeners, and those listener
 * classes reach the page's private members through static package accessors.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class OrbixIDLPropertyPage extends PropertyPage {
	public static final String PAGE_NAME = ResourceStrings.getString(82);
  private IDLPackagePanel packagePanel = new IDLPackagePanel();
  private JCheckBox noCommentFilteringCheck = new JCheckBox();
  private JCheckBox perObjectFilteringCheck = new JCheckBox();
  private JCheckBox omgOnlyCheck = new JCheckBox();
  private JCheckBox preprocessOnlyCheck = new JCheckBox();
  private JCheckBox supportEqualsCheck = new JCheckBox();
  private JCheckBox clientOnlyCheck = new JCheckBox();

  private JTextField spareTextField = new JTextField();
  private JLabel spareLabel = new JLabel();
  private IncludePathPanel includePathPanel = new IncludePathPanel();
  private JLabel includeDirLabel = new JLabel();
  private JRadioButton iiopOnlyRadio = new JRadioButton();
  private JRadioButton interOpRadio = new JRadioButton();
  private JPanel protocolPanel = new JPanel();
  private JTextField additionalField = new JTextField();
  private JLabel additionalLabel = new JLabel();
  private IDLSymbolsPanel symbolsPanel = new IDLSymbolsPanel();
  private JCheckBox processIdlCheck = new JCheckBox();

  /**
   * The object the page was opened for; only an IDLFileNode has its properties read or written,
   * and readProperties locks the page for any other value.
   */
  private Object node;

  /**
   * These package-level static accessors let the listener classes below reach the page's private
   * controls and enableControls.
   */
  static void setControlsEnabled(OrbixIDLPropertyPage page, boolean enable) {
    page.enableControls(enable);
  }

  static JCheckBox getProcessIdlCheck(OrbixIDLPropertyPage page) {
    return page.processIdlCheck;
  }

  static JRadioButton getIiopOnlyRadio(OrbixIDLPropertyPage page) {
    return page.iiopOnlyRadio;
  }

  static JRadioButton getInterOpRadio(OrbixIDLPropertyPage page) {
    return page.interOpRadio;
  }

  /**
   * Switches every option control except processIdlCheck itself, so unchecking it greys out the
   * options while the box stays usable to turn them back on.
   */
  private void enableControls(boolean bEnable) {
    packagePanel.enableUI(bEnable);
    noCommentFilteringCheck.setEnabled(bEnable);
    perObjectFilteringCheck.setEnabled(bEnable);
    omgOnlyCheck.setEnabled(bEnable);
    preprocessOnlyCheck.setEnabled(bEnable);
    supportEqualsCheck.setEnabled(bEnable);
    clientOnlyCheck.setEnabled(bEnable);
    includeDirLabel.setEnabled(bEnable);
    includePathPanel.enableUI(bEnable);
    additionalLabel.setEnabled(bEnable);
    additionalField.setEnabled(bEnable);
    // a disabled field takes the label background
    additionalField.setBackground(UIManager.getColor(bEnable ? "TextField.background" : "Label.background"));
    iiopOnlyRadio.setEnabled(bEnable);
    interOpRadio.setEnabled(bEnable);
    symbolsPanel.enableUI(bEnable);

  }

  /**
   * Called first in buildUI, so the listeners are attached before the page is ever shown.
   */
  private void addListeners() {
    processIdlCheck.addActionListener(new OrbixIDLPropertyPage_processIdlCheck_actionAdapter(this));
    iiopOnlyRadio.addActionListener(new OrbixIDLPropertyPage_iiopOnlyRadio_actionAdapter(this));
    interOpRadio.addActionListener(new OrbixIDLPropertyPage_interOpRadio_actionAdapter(this));
  }

  private void buildUI() {

    addListeners();
    this.setLayout(new BorderLayout());
    JTabbedPane tabbedPane = new JTabbedPane();
    JPanel tabPanel = new JPanel();

    tabPanel.setLayout(new GridBagLayout());

    processIdlCheck.setText(ResourceStrings.getString(148));
		// Each mnemonic is the first character of its resource string, so each of these mnemonic
		// strings must be non-empty or charAt(0) throws.
		processIdlCheck.setMnemonic(ResourceStrings.getString(149).charAt(0));

    noCommentFilteringCheck.setText(ResourceStrings.getString(126));
		noCommentFilteringCheck.setMnemonic(ResourceStrings.getString(127).charAt(0));

    perObjectFilteringCheck.setText(ResourceStrings.getString(143));
		perObjectFilteringCheck.setMnemonic(ResourceStrings.getString(144).charAt(0));

    omgOnlyCheck.setText(ResourceStrings.getString(132));
		omgOnlyCheck.setMnemonic(ResourceStrings.getString(133).charAt(0));

    preprocessOnlyCheck.setText(ResourceStrings.getString(146));
		preprocessOnlyCheck.setMnemonic(ResourceStrings.getString(147).charAt(0));

    supportEqualsCheck.setText(ResourceStrings.getString(180));
		supportEqualsCheck.setMnemonic(ResourceStrings.getString(181).charAt(0));

    clientOnlyCheck.setText(ResourceStrings.getString(17));
		clientOnlyCheck.setMnemonic(ResourceStrings.getString(18).charAt(0));

    includeDirLabel.setText(ResourceStrings.getString(36));
		includeDirLabel.setDisplayedMnemonic(ResourceStrings.getString(37).charAt(0));
		// Pointing the label at the include panel's text field makes the label's mnemonic move
		// focus into that field.
		includeDirLabel.setLabelFor(includePathPanel.getTextField());

    additionalLabel.setText(ResourceStrings.getString(0));
		additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
		additionalLabel.setLabelFor(additionalField);

		iiopOnlyRadio.setMnemonic(ResourceStrings.getString(81).charAt(0));
    iiopOnlyRadio.setText(ResourceStrings.getString(80));

    interOpRadio.setText(ResourceStrings.getString(86));
		interOpRadio.setMnemonic(ResourceStrings.getString(87).charAt(0));

    tabPanel.add(processIdlCheck,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 8), 0, 0));

    JPanel optionsPanel = new JPanel();
    optionsPanel.setBorder(new EmptyBorder(8,8,8,8));
    optionsPanel.setLayout(new GridBagLayout());
    optionsPanel.add(packagePanel,  new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // The six check boxes form two columns of three: rows 1 to 3 at column 0 spanning two cells,
    // and rows 1 to 3 at column 2.
    optionsPanel.add(noCommentFilteringCheck,  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    optionsPanel.add(perObjectFilteringCheck,  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    optionsPanel.add(omgOnlyCheck,  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    optionsPanel.add(preprocessOnlyCheck,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    optionsPanel.add(supportEqualsCheck,  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    optionsPanel.add(clientOnlyCheck,  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    optionsPanel.add(includeDirLabel,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    // RELATIVE places the include panel in the cell right after the label on row 4, spanning four
    // columns.
    optionsPanel.add(includePathPanel,  new GridBagConstraints(GridBagConstraints.RELATIVE, 4, 4, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));

    optionsPanel.add(additionalLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    // The additional field is the only component in optionsPanel with horizontal weight, so it
    // takes any extra width on its row.
    optionsPanel.add(additionalField,  new GridBagConstraints(GridBagConstraints.RELATIVE, 6, 2, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));

    // radio buttons
    protocolPanel.setBorder(new TitledBorder(ResourceStrings.getString(120)));
    protocolPanel.setLayout(new GridBagLayout());
    protocolPanel.add(iiopOnlyRadio,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 6), 0, 0));
    protocolPanel.add(interOpRadio,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 6, 6), 0, 0));
    // The protocol box spans all four columns below the additional-options row.
    optionsPanel.add(protocolPanel,  new GridBagConstraints(0, 7, 4, 3, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));


    tabbedPane.add(optionsPanel);
    symbolsPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
    tabbedPane.add(symbolsPanel);
    // Titles are set by index, so they depend on the options tab being added before the symbols
    // tab.
    tabbedPane.setTitleAt(0, ResourceStrings.getString(21));
    tabbedPane.setTitleAt(1, ResourceStrings.getString(25));

    tabPanel.add(tabbedPane,
                 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(4, 3, 0, 3), 0, 0));
    // NORTH keeps the tabs at their preferred height instead of stretching them to fill the page.
    this.add(tabPanel, BorderLayout.NORTH);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DOrbixIDLProps;
  }

  /**
   * The node may be any object; buildUI runs here, but the controls get their values only when
   * readProperties is called.
   */
  public OrbixIDLPropertyPage(Object node) {
    this.node = node;
    buildUI();
  }

  /**
   * Writes every option as a string property, with check boxes stored as "true" or "false".
   * readProperties compares against "true", so any other stored value reads back as unchecked.
   */
  public void writeProperties() {
    if (node instanceof IDLFileNode) {
      IDLFileNode fileNode = (IDLFileNode)node;
      IDLBuilder.PROPKEY_PROCESS_IDL.setValue(fileNode, processIdlCheck.isSelected() ? "true" : "false");
      IDLBuilder.PROPKEY_ORBIX_NO_COMMENT_FILTERING.setValue(fileNode, noCommentFilteringCheck.isSelected() ? "true" : "false");
      IDLBuilder.PROPKEY_ORBIX_PER_OBJECT_FILTERING.setValue(fileNode, perObjectFilteringCheck.isSelected() ? "true" : "false");
      IDLBuilder.PROPKEY_ORBIX_OMG_ONLY.setValue(fileNode, omgOnlyCheck.isSelected() ? "true" : "false");
      IDLBuilder.PROPKEY_ORBIX_PREPROCESS_ONLY.setValue(fileNode, preprocessOnlyCheck.isSelected() ? "true" : "false");
      IDLBuilder.PROPKEY_ORBIX_SUPPORT_EQUALS.setValue(fileNode, supportEqualsCheck.isSelected() ? "true" : "false");
      IDLBuilder.PROPKEY_ORBIX_CLIENT_ONLY.setValue(fileNode, clientOnlyCheck.isSelected() ? "true" : "false");
      String includeDir = includePathPanel.getText();
      // A null from the include panel leaves the stored include directory as it was, while the
      // package and additional options below are written even when empty.
      if (includeDir != null) {
        IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(fileNode, includeDir);
      }
      String packageName = packagePanel.getTextField().getText();
      IDLBuilder.PROPKEY_PACKAGE.setValue(fileNode, packageName);
      String additional = additionalField.getText();
      IDLBuilder.PROPKEY_ADDITIONAL.setValue(fileNode, additional);
      // The field already shows any Orbix other-options value, so it now lives in the additional key.
      IDLBuilder.PROPKEY_ORBIX_OTHER.setValue(fileNode, "");

      //Protocol selection
      String protocol;
      // With neither radio button selected, the page stores "interOp".
      if (iiopOnlyRadio.isSelected()) {
        protocol = "IIOPOnly";
      } else {
        protocol = "interOp";
      }
      IDLBuilder.PROPKEY_ORBIX_PROTOCOL.setValue(fileNode, protocol);

      // Symbols are joined with ';' in list order; for example, entries A and B=1 give "A;B=1",
      // which readProperties splits again.
      DefaultListModel dlm = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
      String symbols = "";
      for (int i = 0; i < dlm.size(); i++) {
        String s = (String)dlm.getElementAt(i);
        if (symbols.length() > 0)
          symbols += ";";
        symbols += s;
      }
      // An empty symbol list is written too, so symbols saved earlier are cleared when the user
      // removes them all.
      IDLBuilder.PROPKEY_SYMBOLS.setValue(fileNode, symbols);
    }
  }

  /**
   * Fills the controls from the node's properties; for any node that is not an IDLFileNode it
   * shows processing as on but locks the whole page.
   */
  public void readProperties() {
    if (node instanceof IDLFileNode) {
      IDLFileNode fileNode = (IDLFileNode)node;
      processIdlCheck.setSelected("true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(fileNode)));
      // The enabled state follows the stored process-IDL flag, the same way a click on the box
      // does.
      enableControls("true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(fileNode)));
      // enableControls never touches processIdlCheck, and the non-IDL branch below disables it, so
      // it is enabled explicitly here.
      processIdlCheck.setEnabled(true);
      noCommentFilteringCheck.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_NO_COMMENT_FILTERING.getValue(fileNode)));
      perObjectFilteringCheck.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_PER_OBJECT_FILTERING.getValue(fileNode)));
      omgOnlyCheck.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_OMG_ONLY.getValue(fileNode)));
      preprocessOnlyCheck.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_PREPROCESS_ONLY.getValue(fileNode)));
      supportEqualsCheck.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_SUPPORT_EQUALS.getValue(fileNode)));
      clientOnlyCheck.setSelected("true".equals(IDLBuilder.PROPKEY_ORBIX_CLIENT_ONLY.getValue(fileNode)));
      packagePanel.getTextField().setText(IDLBuilder.PROPKEY_PACKAGE.getValue(fileNode));
      includePathPanel.setText(IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(fileNode));
      // The Orbix other-options value wins over the additional value. For example, other "-x" with
      // additional "-y" shows "-x"; after writeProperties, additional holds "-x" and other is
      // empty.
      String s = IDLBuilder.PROPKEY_ORBIX_OTHER.getValue(fileNode);
      if (s.length() > 0){
        additionalField.setText(s);
      }
      else {
        s = IDLBuilder.PROPKEY_ADDITIONAL.getValue(fileNode);
      }
      additionalField.setText((s));

    //Protocol selection
      String protocol = IDLBuilder.PROPKEY_ORBIX_PROTOCOL.getValue(fileNode);
      // Any value other than "interOp" or "IIOPOnly" leaves both radio buttons as they were.
      if (protocol.equals("interOp")) {
        interOpRadio.setSelected(true);
      } else if (protocol.equals("IIOPOnly")) {
        iiopOnlyRadio.setSelected(true);
      }

      s = IDLBuilder.PROPKEY_SYMBOLS.getValue(fileNode);
      if (s.length() > 0) {
        DefaultListModel dlm = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
        // StringTokenizer skips empty tokens, so "A;;B" adds only A and B; the entries are
        // appended after whatever the list model already holds.
        StringTokenizer st = new StringTokenizer(s, ";", false);
        while (st.hasMoreTokens()) {
          dlm.addElement(st.nextToken());
        }
      }
    } else {
      // For such a node the box is shown selected but disabled and every option is disabled;
      // writeProperties stores nothing for it.
      processIdlCheck.setSelected(true);
      processIdlCheck.setEnabled(false);
      enableControls(false);
    }

  }
  /**
   * Shows the page on its own in a TestFrame under the Windows look and feel; the String node
   * means no properties are read, so the controls are enabled directly.
   */
  public static void main(String[] args) {
    try {
      javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
      TestFrame frame = new TestFrame();
      java.awt.BorderLayout borderLayout1 = new java.awt.BorderLayout();
      frame.getContentPane().setLayout(borderLayout1);
      OrbixIDLPropertyPage page = new OrbixIDLPropertyPage("test");
      frame.getContentPane().add(page, BorderLayout.CENTER);
      page.enableControls(true);
      frame.pack();
      frame.setVisible(true);
    }

    catch (Exception e) {
      e.printStackTrace();
    }
  }

}

/**
 * Keeps the option controls' enabled state in step with processIdlCheck on each click of the box.
 */
class OrbixIDLPropertyPage_processIdlCheck_actionAdapter implements java.awt.event.ActionListener {
  OrbixIDLPropertyPage adaptee;

  OrbixIDLPropertyPage_processIdlCheck_actionAdapter(OrbixIDLPropertyPage adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    OrbixIDLPropertyPage.setControlsEnabled(adaptee, OrbixIDLPropertyPage.getProcessIdlCheck(adaptee).isSelected());
  }
}

/**
 * The radio buttons share no ButtonGroup in this code, so this listener selects IIOP-only and
 * clears interop itself.
 */
class OrbixIDLPropertyPage_iiopOnlyRadio_actionAdapter implements java.awt.event.ActionListener {
  OrbixIDLPropertyPage adaptee;

  OrbixIDLPropertyPage_iiopOnlyRadio_actionAdapter(OrbixIDLPropertyPage adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    OrbixIDLPropertyPage.getIiopOnlyRadio(adaptee).setSelected(true);
    OrbixIDLPropertyPage.getInterOpRadio(adaptee).setSelected(false);
  }
}

/**
 * Mirror of the IIOP-only listener: selects interop and clears IIOP-only.
 */
class OrbixIDLPropertyPage_interOpRadio_actionAdapter implements java.awt.event.ActionListener {
  OrbixIDLPropertyPage adaptee;

  OrbixIDLPropertyPage_interOpRadio_actionAdapter(OrbixIDLPropertyPage adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    OrbixIDLPropertyPage.getIiopOnlyRadio(adaptee).setSelected(false);
    OrbixIDLPropertyPage.getInterOpRadio(adaptee).setSelected(true);
  }
}
