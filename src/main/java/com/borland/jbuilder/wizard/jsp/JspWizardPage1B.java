package com.borland.jbuilder.wizard.jsp;

import com.borland.primetime.util.VetoException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JspWizardPage1B extends JspWizardFilePage {
  private JLabel beanNameLabel = new JLabel(WizardStrings.getString(60));
  private JTextField beanNameField;
  private JCheckBox genHeaderCheckBox;

  /**
   * Constructor.
   */
  public JspWizardPage1B(JspState state) {
    super(state);
    beanNameField = new JTextField();
    genHeaderCheckBox =
        new JCheckBox(WizardStrings.getString(26));
    try {
      jbInit(); 
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Initialises the page within the internal frame.
   * Creates various controls and lays them out with constraints.
   */
  private void jbInit() throws Exception {
    /**
     * Set the appearance of the page and add some help.
     */
    setPageTitle(WizardStrings.getString(16));
    setInstructions(WizardStrings.getString(41));
    setLargeIcon(ICON_JSPWIZARD);
    setLayout(new GridBagLayout()); // of "this" page
    add(beanNameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
    add(beanNameField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

    add(genHeaderCheckBox, new GridBagConstraints(0, 1, 2, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

    add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // mnemonics
    beanNameLabel.setDisplayedMnemonic(WizardStrings.getString(61).charAt(0));
    beanNameLabel.setLabelFor(beanNameField);
    genHeaderCheckBox.setMnemonic(WizardStrings.getString(27).charAt(0));
  }

  /**
   * Capture state specific to this wizard page.
   */
  public void getState() {
    jspState.setGenHeaderComments(genHeaderCheckBox.isSelected());
  }

  /**
   * Carry out checks which need to occur only when we leave
   * this page ie don't do it during updates.
   */
  public void checkPage() throws VetoException {
    // The bean name is stored before the check because getBeanFile() builds its path from it;
    // getState() is not called from here.
    jspState.setBeanName(beanNameField.getText());
    // Test for overwrite
    overwriteCheck(jspState.getBeanFile());
  }

  /**
   * In this subclass, this function checks that
   * the user has entered text in the text fields and that the text
   * corresponds to classes/ dirs / etc.
   * In response to the outcome of these checks, it
   * enables or disables the Next and Finish buttons.
   */
  protected void update() {
    String beanName = beanNameField.getText();
    // The name is used untrimmed, so any whitespace disables both Next and Finish.
    if (validClass(beanName) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
    }
    else {
      wizardHost.setNextEnabled(true);
      wizardHost.setFinishEnabled(true);
    }
  }

  /**
   * Unregisters the DocumentListeners.
   */
  protected void unregisterListeners() {
    beanNameField.getDocument().removeDocumentListener(this);
  }

  /**
   * Registers the DocumentListeners.
   */
  protected void registerListeners() {
    beanNameField.getDocument().addDocumentListener(this);
  }

  /**
   * Init the page control.
   */
  protected void initControls() {
    beanNameField.setText(jspState.getBeanName());
  }
}
