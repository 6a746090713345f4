package com.borland.jbuilder.wizard.jsp;

import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.util.VetoException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JspWizardPage1A extends JspWizardFilePage {
  private JLabel epColorLabel;
  private ColorCombo epColorCombo;
  private JLabel errorPageLabel = new JLabel(WizardStrings.getString(60));
  private JTextField errorPageField;

  /**
   * Constructor.
   */
  public JspWizardPage1A(JspState state) {
    super(state);
    errorPageField = new JTextField();
    epColorLabel = new JLabel(WizardStrings.getString(2));
    epColorCombo = new ColorCombo(null, 4);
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
    String storedValue =
        jspState.getProject().getProperty(JSP_CATEGORY, USER_COLORS, null);
    if (storedValue != null) {
      // This shares the same project colour property as page 1, so changes on either page show up
      // on the other.
      epColorCombo.setCustomColors(ColorCombo.decodeColors(storedValue));
    }
    else {
      epColorCombo.setCustomColors(sampleColors);
    }
    epColorCombo.setSelectedItem(Color.white);
    /**
     * Set the appearance of the page and add some help.
     */
    setPageTitle(WizardStrings.getString(14));
    setInstructions(WizardStrings.getString(40));
    setLargeIcon(ICON_JSPWIZARD);
    setLayout(new GridBagLayout()); // of "this" page

    add(errorPageLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
    add(errorPageField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

    add(epColorLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));
    add(epColorCombo, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

    add(new JPanel(), new GridBagConstraints(0, 2, 2, 1, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // mnemonics
    errorPageLabel.setDisplayedMnemonic(WizardStrings.getString(61).charAt(0));
    errorPageLabel.setLabelFor(errorPageField);
    epColorLabel.setDisplayedMnemonic(WizardStrings.getString(3).charAt(0));
    epColorLabel.setLabelFor(epColorCombo);
  }

  /**
   * Capture state specific to this wizard page.
   */
  public void getState() {
    jspState.setEpColor(epColorCombo.getSelectedColor());
    jspState.getProject().setProperty(JSP_CATEGORY, USER_COLORS,
        ColorCombo.encodeColors(epColorCombo.getCustomColors()), null);
  }

  /**
   * Carry out checks which need to occur only when we leave
   * this page ie don't do it during updates.
   */
  public void checkPage() throws VetoException {
    // Must be different from the JSP name.
    if (errorPageField.getText().equals(jspState.getJspName())) {
      errorPageField.requestFocus();
      // Show warning.
      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), WizardStrings.getString(22),
          WizardStrings.getString(20), JOptionPane.ERROR_MESSAGE, null);
      throw new VetoException();
    }
    // Set the state.
    jspState.setErrorPageName(errorPageField.getText());
    // Test for overwrite
    overwriteCheck(jspState.getErrorPageFile());
    // The error-page name is stored before the overwrite check, but the colours are copied only
    // after that check has passed.
    getState();
  }

  /**
   * In this subclass, this function checks that
   * the user has entered text in the text fields and that the text
   * corresponds to classes/ dirs / etc.
   * In response to the outcome of these checks, it
   * enables or disables the Next and Finish buttons.
   */
  protected void update() {
    String errorPageName = errorPageField.getText();
    // The name is not trimmed here, so leading or trailing spaces fail validation.
    if (validClass(errorPageName) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
    }
    else {
      wizardHost.setNextEnabled(true);
      wizardHost.setFinishEnabled(true);
    }
  }

  /**
   * Unregister listeners.
   */
  protected void unregisterListeners() {
    errorPageField.getDocument().removeDocumentListener(this);
  }

  /**
   * Register listeners.
   */
  protected void registerListeners() {
    errorPageField.getDocument().addDocumentListener(this);
  }

  /**
   * Init the page controls when they are activated.
   */
  protected void initControls() {
    errorPageField.setText(jspState.getErrorPageName());
  }
}
