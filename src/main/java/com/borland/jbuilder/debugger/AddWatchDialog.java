/*
 * Shows a modal dialog for adding a watch, with an expression field filled in by the caller and a
 * display name field. On OK the expression must be non-empty. If it is, both fields go into a new
 * WatchDescriptor, which is handed to the tracker passed to the constructor, and then the dialog
 * closes. The static helper shows the dialog and returns nothing: its only effect is the watch
 * created through the tracker.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddWatchDialog extends DefaultDialog implements ActionListener {
  /**
   * Receives the new watch in addWatch and is not checked for null.
   */
  private DebugJavaProcessTracker tracker;

  private JButton helpButton;
  private JButton cancelButton;
  private JButton okButton;
  private ButtonStrip buttonStrip;

  private JTextField nameField;
  private JLabel nameLabel;
  private JTextField expressionField;
  private JLabel expressionLabel;
  private JPanel mainPanel = new JPanel(new GridBagLayout());

  /**
   * The initial expression is placed in the field before layout, so the field can be packed to fit
   * it.
   */
  public AddWatchDialog(Component parent, String initialExpression, DebugJavaProcessTracker tracker) {
    super(parent, ResourceStrings.getString(32), true);

    expressionLabel = new JLabel(ResourceStrings.getString(430));
    expressionField = new JTextField("");
    nameLabel = new JLabel(ResourceStrings.getString(426));
    nameField = new JTextField("");
    buttonStrip = new ButtonStrip();
    okButton = new JButton (ResourceStrings.getString(274));
    cancelButton = new JButton(ResourceStrings.getString(89));
    helpButton = new JButton(ResourceStrings.getString(228));

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    this.tracker = tracker;
    try  {
      expressionField.setText(initialExpression);
      buildLayout();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Both fields are read when OK is handled, and an empty display name is passed on unchanged.
   */
  public void addWatch() {
    String expression = expressionField.getText();
    String displayName = nameField.getText();
    WatchDescriptor wd = new WatchDescriptor(expression, displayName);
    tracker.createWatch(wd);
  }

  private boolean validateName() {
    boolean result = false;

    if (nameField.getText().equals("")) {
      JOptionPane.showMessageDialog(this,
        ResourceStrings.getString(146),
        ResourceStrings.getString(32),
        JOptionPane.INFORMATION_MESSAGE);
    } else {
      result = true;
    }
    return result;
  }

  /**
   * An empty expression shows an information message under the dialog's title and returns false,
   * so the dialog stays open for correction.
   */
  private boolean validateExpression() {
    boolean result = false;

    if (expressionField.getText().equals("")) {
      JOptionPane.showMessageDialog(this,
        ResourceStrings.getString(429),
        ResourceStrings.getString(32),
        JOptionPane.INFORMATION_MESSAGE);
    } else {
      result = true;
    }

    return result;
  }

  public void showHelp() {
    JBuilderHelp.TOPIC_DAddWatchXprn.show(this);
  }

  public void closeDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * On OK, addWatch runs before closeDialog, so the fields are read before the dialog is disposed.
   * A failed check leaves the dialog open.
   */
  public void actionPerformed(ActionEvent e) {

    Object source = e.getSource();

    if (source == okButton) {
      if (validateExpression()) {
        addWatch();
        closeDialog();
      }
    }
    else if (source == cancelButton)
      closeDialog();
    else if (source == helpButton)
      showHelp();
  }

  private JPanel createButtonPanel() {
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    return buttonStrip;
  }

  private JPanel createInputPanel() {
    // A fixed preferred size of 300 by 80 sets the input area's size when the dialog is packed.
    mainPanel.setPreferredSize(new Dimension(300, 80));

    expressionLabel.setDisplayedMnemonic(ResourceStrings.getString(431).charAt(0));
    expressionLabel.setLabelFor(expressionField);
    nameLabel.setDisplayedMnemonic(ResourceStrings.getString(427).charAt(0));
    nameLabel.setLabelFor(nameField);

    // Two rows: labels in column 0, aligned right and never stretched, and fields in column 1,
    // which take all extra width.
    mainPanel.add(expressionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(0, 8, 4, 4), 0, 0));

    mainPanel.add(expressionField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
             new Insets(0, 0, 4, 8), 0, 0));

    mainPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(0, 8, 0, 4), 0, 0));

    mainPanel.add(nameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
             new Insets(0, 0, 0, 8), 0, 0));

    return mainPanel;
  }

  void buildLayout() throws Exception {
    getContentPane().setLayout(new GridBagLayout());
    // The -8 top inset pulls the input panel up to the top edge of the content pane.
    getContentPane().add(createInputPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
             new Insets(-8, 0, 0, 0), 0, 0));

    getContentPane().add(createButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(-4, 0, 0, 3), 0, 0));
  }

  public static void showAddWatchDialog(Component parent, String expr, DebugJavaProcessTracker tracker) {
    AddWatchDialog dlg = new AddWatchDialog(parent, expr, tracker);
    // Blocks until the modal dialog is closed.
    dlg.setVisible(true);
  }
}
