/*
 * Shows a modal dialog that asks for one class name and hands it back to the caller through a
 * static field. showAddDisableTracingDialog clears that field, builds and shows the dialog, and
 * reads the field once the modal setVisible call returns. Only the OK button copies the text field
 * into the field, so Cancel, Escape or closing the window leaves it empty. The browse button opens
 * the package and class chooser of the active project and writes the chosen name into the text
 * field, which OK can then return.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddDisableTracingDialog extends DefaultDialog implements ActionListener {

  /**
   * Result shared by every instance and read after the dialog closes; an empty string means
   * nothing was chosen.
   */
  private static String disableTracingClassName = "";

  private JButton helpButton;
  private JButton cancelButton;
  private JButton okButton;
  private ButtonStrip buttonStrip;

  private JButton browseClassButton;
  private JTextField classNameField;
  private JLabel classNameLabel;
  /**
   * Holds the label, text field and browse button in one row; the constructor's layout step adds
   * them once.
   */
  private JPanel inputPanel = new JPanel(new GridBagLayout());

  public AddDisableTracingDialog(Component parent) {
    super(parent, ResourceStrings.getString(14), true);

    classNameLabel = new JLabel(ResourceStrings.getString(117));
    classNameField = new JTextField("");
    browseClassButton = new JButton(ResourceStrings.getString(119));;
    buttonStrip = new ButtonStrip();
    okButton = new JButton (ResourceStrings.getString(274));
    cancelButton = new JButton(ResourceStrings.getString(89));
    helpButton = new JButton(ResourceStrings.getString(228));

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    try  {
      buildLayout();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The current text is passed to the chooser as its starting filter. A null result, which a
   * cancelled chooser gives, leaves the field as it was.
   */
  public void showClassNameTool() {
    String defaultFilter = classNameField.getText();

    // The cast assumes the active browser's user project is a JBProject.
    String name = PackageBrowserTree.browsePackageOrClass((JBProject)Browser.getActiveBrowser().getProjectView().
      getActiveUserProject(), this,
      ResourceStrings.getString(349), defaultFilter);

    if (name != null)
      classNameField.setText(name);
  }

  public void showHelp() {
    JBuilderHelp.TOPIC_DTracingDisableAdd.show(this);
  }

  public void closeDialog() {
    setVisible(false);
    dispose();
  }

  public void actionPerformed(ActionEvent e) {

    // The source is compared by identity against the buttons that were given this listener in
    // createButtonPanel and createInputPanel.
    Object source = e.getSource();

    if (source == okButton) {
      // An OK with an empty field stores "", which the caller cannot tell apart from Cancel.
      disableTracingClassName = classNameField.getText();
      closeDialog();
    }
    else if (source == cancelButton)
      closeDialog();
    else if (source == helpButton)
      showHelp();
    else if (source == browseClassButton)
      showClassNameTool();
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
    // The mnemonic is the first character of the resource string.
    classNameLabel.setDisplayedMnemonic(ResourceStrings.getString(118).charAt(0));
    classNameLabel.setLabelFor(classNameField);
    inputPanel.add(classNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(0, 8, 4, 4), 0, 0));

    // Weight 1.0 gives this column all extra width, and ipadx 200 widens the field by 200 pixels
    // past its preferred size.
    inputPanel.add(classNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
             new Insets(0, 0, 4, 4), 200, 0));

    browseClassButton.setMnemonic(ResourceStrings.getString(120).charAt(0));
    browseClassButton.addActionListener(this);
    inputPanel.add(browseClassButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
             new Insets(0, 0, 4, 8), 0, 0));
    return inputPanel;
  }

  void buildLayout() throws Exception {
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(createInputPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
             new Insets(8, 0, 8, 0), 0, 0));

    // The -4 top inset pulls the button strip up toward the input row.
    getContentPane().add(createButtonPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
             new Insets(-4, 0, 0, 3), 0, 0));
  }

  public static String showAddDisableTracingDialog(Component parent) {
    // The reset is needed because the static field still holds the previous dialog's result.
    disableTracingClassName = "";
    AddDisableTracingDialog dlg = new AddDisableTracingDialog(parent);
    dlg.pack();
    // The dialog is modal, so this call blocks until closeDialog hides and disposes it.
    dlg.setVisible(true);

    return disableTracingClassName;
  }
}
