/*
 * Collects the home and remote interface class names and the JNDI name for an enterprise bean,
 * plus one extra option group chosen by the page mode and bean type. The constructor creates the
 * components and buildUi lays them out. setOptions binds an EJBInterfaceOptions and refills
 * optionsPanel with either the stateful/stateless pair, the BMP/CMP pair, or the generate-headers
 * checkbox. generateNames proposes default names from the bean class name. validateInput checks
 * the fields, asks before overwriting existing files, and writes the accepted values back into
 * options. setOptions must run before handleItemChanged, validateInput or generateNames, because
 * they all read options.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class EJBInterfacesPanel extends JPanel {
  /**
   * Mode codes passed to the constructor. In BEAN_TYPE_ENTITY_PAGE mode optionsPanel shows a radio
   * pair; in any other mode it shows only generateCheckBox.
   */
  final static int BEAN_TYPE_SESSION_PAGE = 1;
  final static int BEAN_TYPE_ENTITY_PAGE = 2;

  /**
   * Fixed at construction. It chooses what setOptions puts in optionsPanel and whether
   * validateInput copies the radio choice into options.
   */
  int mode;
  GridBagLayout layout;
  JCheckBox generateCheckBox;
  JPanel optionsPanel;
  private JRadioButton bmpRadio;
  private JRadioButton cmpRadio;
  private JRadioButton statelessRadio;
  private JRadioButton statefulRadio;
  JTextField jndiField;
  JTextField remoteField;
  JTextField homeField;
  JLabel jndiLabel;
  JLabel remoteLabel;
  JLabel homeLabel = new JLabel();
  /**
   * Stays null until setOptions is called; every method that reads or writes bean settings goes
   * through this object.
   */
  private EJBInterfaceOptions options;

  /**
   * Maps the event's radio button to a value: 0 for bmpRadio, 1 for cmpRadio, or the
   * "Stateful"/"Stateless" string. The event's selected/deselected state is not examined.
   */
  void handleItemChanged(ItemEvent e) {
    if (e.getItem() == bmpRadio) options.setPersistenceType(0);
    else if (e.getItem() == cmpRadio) options.setPersistenceType(1);
    else if (e.getItem() == statefulRadio) options.setStateManagementType("Stateful");
    else if (e.getItem() == statelessRadio) options.setStateManagementType("Stateless");
  }

  /**
   * Shows a modal error dialog over the wizard host's dialog parent, with its title taken from the
   * PageTabs string table.
   */
  private void showError(WizardHost host, String msg) {
    JOptionPane.showMessageDialog(host.getDialogParent(), msg, PageTabs.getString(36),JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Reads every component field, so it may only run after the constructor has created them. Each
   * mnemonic is the first character of a resource string; charAt(0) on an empty string would
   * throw, and the constructor catches and prints that exception.
   */
  void buildUi() throws Exception {
    bmpRadio.setText(PageTabs.getString(2));
    bmpRadio.setMnemonic(PageTabs.getString(3).charAt(0));
    bmpRadio.addItemListener( new EJBInterfacesItemListener(this));
    cmpRadio.setText(PageTabs.getString(8));
    cmpRadio.setMnemonic(PageTabs.getString(9).charAt(0));
    cmpRadio.addItemListener( new EJBInterfacesTypeListener(this));
    statefulRadio.setText(PageTabs.getString(63));
    statefulRadio.setMnemonic(PageTabs.getString(64).charAt(0));
    statefulRadio.addItemListener( new EJBInterfacesChoiceListener(this));
    statelessRadio.setText(PageTabs.getString(67));
    statelessRadio.setMnemonic(PageTabs.getString(68).charAt(0));
    statelessRadio.addItemListener( new EJBInterfacesSelectionListener(this));

    // The ButtonGroups keep each pair mutually exclusive. Both pairs are grouped even though
    // setOptions places only one pair in optionsPanel.
    ButtonGroup group1 = new ButtonGroup();
    // optionsPanel shares the layout field, so the GridBagConstraints that setOptions passes with
    // each child take effect.
    optionsPanel.setLayout(layout);
    group1.add(statefulRadio);
    group1.add(statelessRadio);
    ButtonGroup group2 = new ButtonGroup();
    group2.add(cmpRadio);
    group2.add(bmpRadio);

    setLayout(new GridBagLayout());
    homeLabel.setText(PageTabs.getString(33));
    homeLabel.setDisplayedMnemonic(PageTabs.getString(34).charAt(0));
    homeLabel.setLabelFor(homeField);

    remoteLabel.setText(PageTabs.getString(58));
    remoteLabel.setDisplayedMnemonic(PageTabs.getString(59).charAt(0));
    remoteLabel.setLabelFor(remoteField);

    jndiLabel.setText(PageTabs.getString(4));
    jndiLabel.setDisplayedMnemonic(PageTabs.getString(5).charAt(0));
    jndiLabel.setLabelFor(jndiField);

    generateCheckBox.setText(PageTabs.getString(31));
    generateCheckBox.setMnemonic(PageTabs.getString(32).charAt(0));

    // Label and field rows 1–6 span two columns. Labels keep their natural size, while fields have
    // weightx 1.0 and fill horizontally. The 4-pixel top inset on each label separates it from the
    // field above.
    this.add(homeLabel,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    this.add(homeField,new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    this.add(remoteLabel,new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    this.add(remoteField,new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    this.add(jndiLabel, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    this.add(jndiField,new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    // optionsPanel sits alone in column 1 of row 7 and fills its cell.
    this.add(optionsPanel, new GridBagConstraints(1, 7, 1, 1, 0, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
    // This empty filler panel has weighty 1.0, so it takes all spare height and keeps the rows
    // above pinned to the top.
    this.add(new JPanel(), new GridBagConstraints(0, 9, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  /**
   * Checks the home name, then the remote name, then the JNDI name. At the first failure it shows
   * a message, focuses the field (selecting its text when a name is invalid) and throws
   * VetoException, which keeps the wizard on this page. The three names reach options only after
   * every check and the overwrite confirmation have passed.
   */
  void validateInput(WizardHost host) throws VetoException {
    // Holds the overwrite warning chosen below.
    String error=null;

    String homeName =  homeField.getText();
    // Empty or null text gets the missing-name message. Non-empty text is judged by
    // JotNames.isValidClassName.
    if (homeName == null || homeName.length()== 0) {
      showError(host, PageTabs.getString(48));
      homeField.requestFocus();
      throw new VetoException();
    } else if (!JotNames.isValidClassName(homeName)) {
      showError(host, PageTabs.getString(41));
      homeField.selectAll();
      homeField.requestFocus();
      throw new VetoException();
    }

    String remoteName = remoteField.getText();
    if (remoteName == null || remoteName.length()== 0) {
      showError(host, PageTabs.getString(50));
      remoteField.requestFocus();
      throw new VetoException();
    } else if (!JotNames.isValidClassName(remoteName)) {
      showError(host, PageTabs.getString(42));
      remoteField.selectAll();
      remoteField.requestFocus();
      throw new VetoException();
    }

    // The JNDI name is checked only for emptiness; its syntax is not checked.
    String jndiName = jndiField.getText();
    if ( jndiName == null || jndiName.length()== 0) {
      showError(host, PageTabs.getString(49));
      jndiField.requestFocus();
      throw new VetoException();
    }

    // In entity-page mode, copies the current radio selection into options, mirroring setOptions:
    // bean type 1 stores "Stateful" or "Stateless"; any other bean type stores 0 for BMP and 1 for
    // CMP.
    if (mode == EJBInterfacesPanel.BEAN_TYPE_ENTITY_PAGE) {
      if (options.getBeanType() ==  1) {
        options.setStateManagementType(statefulRadio.isSelected()
                                       ? "Stateful" : "Stateless");
      }
      else { // entity bean
        options.setPersistenceType(bmpRadio.isSelected()
                                   ? 0 : 1);
      }
    }

    // Checks whether a source file already exists in the active project for each name. For
    // example, "com.acme.AccountHome" is looked up as package "com.acme" and file
    // "AccountHome.java".
    JBProject project = (JBProject) host.getBrowser().getProjectView().getActiveProject();
    boolean homeExists = EJBInterfaceGenerator.nodeExists(project,
        JotNames.getPackageFromFullClassName(homeName),
        JotNames.getShortClassName(homeName)+".java");
    boolean remoteExists = EJBInterfaceGenerator.nodeExists(project,
        JotNames.getPackageFromFullClassName(remoteName),
        JotNames.getShortClassName(remoteName)+".java");
    // Picks one of three warnings: both files exist, only the home file exists, or only the remote
    // file exists.
    if (homeExists || remoteExists) {
      if (homeExists && remoteExists)
        error = PageTabs.getString(53);
      else if (homeExists)
        error = PageTabs.getString(52);
      else
        error = PageTabs.getString(54);

      int ans = JOptionPane.showConfirmDialog(host.getDialogParent(), error,
                                                  PageTabs.getString(39),
                                                  JOptionPane.OK_CANCEL_OPTION);
      // OK_OPTION and YES_OPTION are both 0, so OK continues. Cancel or closing the dialog vetoes
      // the page.
      if (ans != JOptionPane.YES_OPTION) throw new VetoException();
    }

    // Reached only after all checks pass. The generate-headers choice goes into EJBWizard's global
    // property.
    options.setHomeClassName(homeName);
    options.setRemoteClassName(remoteName);
    options.setJndiName(jndiName);
    EJBWizard.generateHeadersProperty.setBoolean(generateCheckBox.isSelected());

  }

  /**
   * Derives default names. "com.acme.AccountBean" gives home "com.acme.AccountHome", remote
   * "com.acme.Account" and JNDI "Account". "Bean" alone fails the length check and gives
   * "BeanHome", "BeanRemote" and "Bean".
   */
  public void generateNames() {
    String name = options.getBeanClassName();
    String homeName;
    String remoteName;
    if (name.endsWith("Bean") && (name.length() > 4)) {
      name = name.substring(0,name.length()-4);
      homeName = name + "Home";
      remoteName = name;
    }
    else {
      homeName = name + "Home";
      remoteName = name + "Remote";
    }
    // Only the JNDI name drops the package prefix; the home and remote names keep it.
    int i = name.lastIndexOf('.');
    if (i != -1) name = name.substring(i + 1);
    homeField.setText(homeName);
    remoteField.setText(remoteName);
    jndiField.setText(name);
  }

  /**
   * removeAll clears optionsPanel first, so repeated calls do not stack components. The radio
   * button that gets selected reflects the current value in options, and the checkbox starts from
   * EJBWizard.generateHeadersProperty.
   */
  public void setOptions(EJBInterfaceOptions options) {
    this.options = options;
    optionsPanel.removeAll();
    if (mode == EJBInterfacesPanel.BEAN_TYPE_ENTITY_PAGE) {
      if (options.getBeanType() == 1) {
        optionsPanel.setBorder(BorderFactory.createTitledBorder(PageTabs.getString(60)));
        optionsPanel.add(statefulRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                               , new Insets(0, 0, 0, 0), 0, 0));
        optionsPanel.add(statelessRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                               , new Insets(0, 0, 0, 0), 0, 0));
        // Any value other than "Stateful" selects statelessRadio. getStateManagementType must not
        // return null here.
        if (options.getStateManagementType().equals("Stateful"))
          statefulRadio.setSelected(true);
        else
          statelessRadio.setSelected(true);
      }
      else { // entity bean
        optionsPanel.setBorder(BorderFactory.createTitledBorder(PageTabs.getString(29)));
        optionsPanel.add(bmpRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                               , new Insets(0, 0, 0, 0), 0, 0));
        optionsPanel.add(cmpRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                               , new Insets(0, 0, 0, 0), 0, 0));
        if (options.getPersistenceType() == 0) bmpRadio.setSelected(true);
        else cmpRadio.setSelected(true);
      }
    }
    else {
      generateCheckBox.setSelected(EJBWizard.generateHeadersProperty.getBoolean());
      optionsPanel.add(generateCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                               , new Insets(0, 0, 0, 0), 0, 0));
    }
  }

  /**
   * Enables or disables the panel and the three text fields. The radio buttons and the checkbox
   * are left as they are.
   */
  public void setEnabled(boolean enable, boolean b) {
    super.setEnabled(enable);
    homeField.setEnabled(enable);
    remoteField.setEnabled(enable);
    jndiField.setEnabled(enable);
  }

  /**
   * Creates every component before buildUi, which reads them. A layout exception is printed rather
   * than thrown, so the panel can end up only partly built.
   */
  public EJBInterfacesPanel(int mode) {
   remoteLabel = new JLabel();
   jndiLabel = new JLabel();
   homeField = new JTextField();
   remoteField = new JTextField();
   jndiField = new JTextField();
   statefulRadio = new JRadioButton();
   statelessRadio = new JRadioButton();
   cmpRadio = new JRadioButton();
   bmpRadio = new JRadioButton();
   optionsPanel = new JPanel();
   generateCheckBox = new JCheckBox();
   layout = new GridBagLayout();
   this.mode = mode;
    try {
      buildUi();
    }
    catch (Exception ex) {
       ex.printStackTrace();
    }

  }
}
