package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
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

/**
* This wizard page allows users to turn on/off certain generation options (e.g.
* header comments, findAll() method, etc).
*/
public class OptionsPage extends BasicWizardPage {

  /** Text field corresponding to pool name. */
  JTextField poolNameField;
  /** Label for pool name text field. */
  JLabel poolNameLabel;
  /** Checkbox indicating whether to generate header comments for generated classes. */
  JCheckBox headerCommentsCheckBox;
  /** Checkbox indicating whether to generate a findAll() method in each home interface. */
  JCheckBox findAllCheckBox;
  /** Indicates whether a container-managed persistence entity will be generated. */
  JRadioButton cmpRadioButton;
  /** Indicates whether a bean-managed persistence entity will be generated. */
  JRadioButton beanManagedRadioButton;
  /** Indicates whether the EJB 2-style will be generated. */
  JRadioButton style20RadioButton;
  /** Indicates whether the EJB 1.1-style will be generated. */
  JRadioButton style11RadioButton;

  /** Persistence checkboxes panel layout. */
  GridBagLayout persistencePanelLayout;
  /** Style panel layout. */
  GridBagLayout stylePanelLayout;
  /** Panel for persistence checkboxes. */
  JPanel persistencePanel;
  /** Panel for style radio buttons. */
  JPanel stylePanel = new JPanel();

  /**
  * Whether the application server supports a pool name.
  */
  private boolean poolNameSupported;

  /** The wizard state. */
  private EntityWizardState wizardState;

  /** Handles selection/deselection of the checkboxes and radio buttons.
  * @param event the item event.
  */
  void handleItemChange(ItemEvent event){
    // Both radio buttons of a group report an item change when the selection moves, so each branch
    // reads the current selection instead of the event's state, and both events write the same
    // value.
    if (event.getItem() == style11RadioButton || event.getItem() == style20RadioButton)
      wizardState.setGenerate20Style(style20RadioButton.isSelected());
    else if (event.getItem() == cmpRadioButton || event.getItem() == beanManagedRadioButton) {
      // The pool name field follows the persistence choice, but only while the server supports
      // pool names; otherwise activated() keeps it hidden and disabled.
      wizardState.setGenerateCmpBeans(cmpRadioButton.isSelected());
      if (poolNameSupported) {
        poolNameField.setEnabled(cmpRadioButton.isSelected());
      }
    }
    else if(event.getItem() == findAllCheckBox)
      wizardState.setGenerateFindAll(findAllCheckBox.isSelected());
    else if(event.getItem() == headerCommentsCheckBox)
      wizardState.setGenerateHeaderComments(headerCommentsCheckBox.isSelected());
  }

  /**
   * Listeners are added before setEntityWizardState selects the initial buttons, so that first
   * selection runs handleItemChange too; wizardState must be set before any selection changes, or
   * handleItemChange will fail on a null state.
   */
  private void jbInit() throws Exception{
    cmpRadioButton.addItemListener(new OptionsPageItemListener(this));
    beanManagedRadioButton.addItemListener(new OptionsPageItemListener(this));
    style11RadioButton.addItemListener(new OptionsPageItemListener(this));
    style20RadioButton.addItemListener(new OptionsPageItemListener(this));
    findAllCheckBox.addItemListener(new OptionsPageItemListener(this));
    headerCommentsCheckBox.addItemListener(new OptionsPageItemListener(this));

    // A ButtonGroup keeps at most one of its buttons selected; the style and persistence pairs
    // each get their own group, so one choice never clears the other.
    ButtonGroup styleGroup = new ButtonGroup();

    headerCommentsCheckBox.setText(MessageCatalog.getString(50));
    // Mnemonics take the first character of a catalog string, so each of these entries must be
    // non-empty or charAt(0) throws.
    headerCommentsCheckBox.setMnemonic(MessageCatalog.getString(51).charAt(0));
    poolNameLabel.setDisplayedMnemonic(MessageCatalog.getString(80).charAt(0));
    poolNameLabel.setLabelFor(poolNameField);
    poolNameLabel.setText(MessageCatalog.getString(79));

    styleGroup.add(style20RadioButton);
    styleGroup.add(style11RadioButton);
    ButtonGroup persistenceGroup = new ButtonGroup();
    persistenceGroup.add(beanManagedRadioButton);
    persistenceGroup.add(cmpRadioButton);

    setPageTitle(MessageCatalog.getString(49));
    setInstructions(MessageCatalog.getString(74));
    setPageStyle(STYLE_COMPLEX);
    setSmallIcon(Icons.getIcon(Images.getImage(this.getClass(), "EntityModeler.gif")));

    setLayout(new GridBagLayout());
    stylePanel.setLayout(stylePanelLayout);
    persistencePanel.setLayout(persistencePanelLayout);

    stylePanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getString(9)));
    persistencePanel.setBorder(BorderFactory.createTitledBorder(MessageCatalog.getString(5)));
    style11RadioButton.setText(MessageCatalog.getString(27));
    style11RadioButton.setMnemonic(MessageCatalog.getString(28).charAt(0));
    style20RadioButton.setText(MessageCatalog.getString(29));
    style20RadioButton.setMnemonic(MessageCatalog.getString(30).charAt(0));
    beanManagedRadioButton.setText(MessageCatalog.getString(6));
    // This mnemonic is a literal rather than a catalog entry, so it stays the same in every
    // locale.
    beanManagedRadioButton.setMnemonic('e');
    cmpRadioButton.setText(MessageCatalog.getString(7));
    cmpRadioButton.setMnemonic(MessageCatalog.getString(8).charAt(0));

    // The persistence panel sits in column 0 and spans rows 0 and 1; the style panel sits in
    // column 1, row 0.
    this.add(stylePanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The 2.0 button is placed in row 1, below the 1.1 button in row 0, whatever order they were
    // added in.
    stylePanel.add(style20RadioButton,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(0, 0, 0, 0), 0, 0));
    stylePanel.add(style11RadioButton,
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(0, 0, 0, 0), 0, 0));
    this.add(persistencePanel, new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    persistencePanel.add(cmpRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    persistencePanel.add(beanManagedRadioButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.add(findAllCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(headerCommentsCheckBox, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    this.add(poolNameLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    this.add(poolNameField, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));

    // An empty panel with weight 1.0 on both axes takes up the spare space, so the controls above
    // stay packed at the top of the page.
    this.add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /** Checks to see that a pool name text has been entered.
  * @throws VetoException if the text field is empty.
  */
  public void checkPage() throws VetoException{
    // The pool name is checked and stored only when the server supports it and container-managed
    // persistence is chosen, since the field is disabled otherwise.
    if (poolNameSupported && cmpRadioButton.isSelected()) {
      String poolName = poolNameField.getText();
      // An empty name blocks leaving the page; whitespace-only text counts as a name, since the
      // text is not trimmed.
      if (poolName.length() == 0) {
        JOptionPane.showMessageDialog(this, MessageCatalog.getString(66), MessageCatalog.getString(2), JOptionPane.WARNING_MESSAGE);
        throw new VetoException();
      } else {
        wizardState.setPoolName(poolName);
      }
    }
  }

  /** Sets the wizard state that contains the settings to sets the radio buttons and checkboxes to their correct values.
  * @param wizardState the wizard state.
  */
  public void setEntityWizardState(EntityWizardState wizardState) {
    this.wizardState = wizardState;

    // This mnemonic is set here rather than in jbInit, so it is missing until a wizard state is
    // supplied.
    findAllCheckBox.setMnemonic(MessageCatalog.getString(46).charAt(0));

    // Selecting one button in each group fires that button's listener, which writes the value back
    // into the state it was just read from.
    if (wizardState.getGenerate20Style())
      style20RadioButton.setSelected(true);
    else
      style11RadioButton.setSelected(true);

    if (wizardState.getGenerateCmpBeans())
      cmpRadioButton.setSelected(true);
    else
      beanManagedRadioButton.setSelected(true);

    findAllCheckBox.setSelected(wizardState.getGenerateFindAll());
    headerCommentsCheckBox.setSelected(wizardState.getGenerateHeaderComments());

  }

  /** Updates the "find all" checkbox according to the number of tables.
  * @param host the active wizard host.
  */
  public void activated(WizardHost host) {
    super.activated(host);

    // The label is plural only when more than one table is selected, since one findAll() method is
    // made per home interface.
    if (wizardState.getSelectedTableModels().length > 1) {
      findAllCheckBox.setText(MessageCatalog.getString(47));
    } else {
      findAllCheckBox.setText(MessageCatalog.getString(48));
    }

    // can't generate bean-managed beans with relationships
    boolean relationshipsDefined = TableModel.getAllRelationships().length > 0;
    // The choice is forced to CMP before bean-managed is disabled, so the page never keeps a
    // selection the user cannot change.
    if (relationshipsDefined && beanManagedRadioButton.isSelected()) {
      cmpRadioButton.setSelected(true);
    }
    beanManagedRadioButton.setEnabled(!relationshipsDefined);

    // This is looked up each time the page is shown, so it follows the project's current
    // application server; checkPage relies on the value set here.
    poolNameSupported = AppServerManager.getAppServer(wizardState.getProject()).supportsPoolNames();
    // Once hidden, the pool name controls are never shown again on this page.
    if (!poolNameSupported) {
      poolNameLabel.setEnabled(false);
      poolNameLabel.setVisible(false);
      poolNameField.setEnabled(false);
      poolNameField.setVisible(false);
    } else {
      // The field is editable only for CMP beans.
      poolNameField.setEnabled(cmpRadioButton.isSelected());
    }
  }


  /** Constructor. */
  public OptionsPage() {
    persistencePanel = new JPanel();
    stylePanelLayout = new GridBagLayout();
    persistencePanelLayout = new GridBagLayout();
    style11RadioButton = new JRadioButton();
    style20RadioButton = new JRadioButton();
    beanManagedRadioButton = new JRadioButton();
    cmpRadioButton = new JRadioButton();
    findAllCheckBox = new JCheckBox();
    headerCommentsCheckBox = new JCheckBox();
    poolNameLabel = new JLabel();
    poolNameField = new JTextField();
    // Any setup failure is only printed, so the page is still built but may be only partly set up.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
