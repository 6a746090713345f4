/*
 * Shows a dialog that lists jar names and lets the user pick one of them. showDeploymentJarDialog
 * clears the static result, builds and shows the dialog, and then returns whatever was stored in
 * selectedJar. selectedJar stays null after Cancel or a window close. The OK button and handleOk
 * both go through confirmSelection, which requires a selection before it stores the chosen
 * element's text and closes.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

public
class DeploymentJarDialog
    extends DefaultDialog
    implements ActionListener
{
  private JList jarList = new JList();
  private String[] jarNames;
  private ButtonStrip buttonStrip = new ButtonStrip();
  private JButton okButton = new JButton(WebLogicResources.getString(22));
  private JButton cancelButton = new JButton(WebLogicResources.getString(0));
  private JButton helpButton = new JButton(WebLogicResources.getString(14));
  private JPanel contentPanel = new JPanel(new GridBagLayout());
  /**
   * Static, so it outlives each dialog. It is reset to null each time the dialog is shown, so
   * cancel or close yields null.
   */
  private static String selectedJar = null;

  public
      DeploymentJarDialog(Component owner, String[] jarNames)
  {
    super( owner, WebLogicResources.getString(7), true);
    // Closing the window disposes the dialog without touching selectedJar.
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    this.jarNames = jarNames;
    try {
      buildLayout();
      this.pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void buildLayout() throws Exception {
    getContentPane().setLayout(new BorderLayout());
    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.setBorder(new EmptyBorder(8, 8, 4, 8));
    topPanel.add(createListPane(), BorderLayout.CENTER);

    getContentPane().add(topPanel, BorderLayout.CENTER);
    buttonStrip.setBorder(new EmptyBorder(0, 3, 3, 3));
    getContentPane().add(createButtonStrip(), BorderLayout.SOUTH);
  }

  public static
      String showDeploymentJarDialog(Component owner, String[] jarNames)
  {
    selectedJar = null;
    DeploymentJarDialog dlg = new DeploymentJarDialog(owner, jarNames);
    dlg.setVisible(true);
    // Read after setVisible returns; it is null unless confirmSelection succeeded during this
    // call.
    return selectedJar;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == okButton)
      confirmSelection();
    else if (source == cancelButton)
      closeDialog();
    else if (source == helpButton)
      showHelp();
  }

  /**
   * Static entry point that runs the same check-and-store step as the OK button.
   */
  static void handleOk(DeploymentJarDialog dialog) {
    dialog.confirmSelection();
  }

  /**
   * Shows an information message and returns false when nothing is selected; otherwise it returns
   * true with no other effect.
   */
  private boolean hasSelection() {
    boolean isValid = false;
    if (jarList.getSelectedIndex() < 0) {
      JOptionPane.showMessageDialog(this,
                                    WebLogicResources.getString(20),
                                    WebLogicResources.getString(7),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    else
      isValid = true;
    return isValid;
  }

  public void showHelp() {
    JBuilderHelp.TOPIC_DWeblogicJarSelection.show(this);
  }

  /**
   * Clearing the selection here leaves selectedJar alone, because confirmSelection has already set
   * it before calling this method.
   */
  public void closeDialog() {
    jarList.setSelectedIndex( -1);
    setVisible(false);
    dispose();
  }

  private void confirmSelection() {
    if (hasSelection()) {
      // Stores the selected element's toString, which is the jar name from the array passed in.
      selectedJar = jarList.getModel().getElementAt(jarList.getSelectedIndex()).
          toString();
      closeDialog();
    }
  }

  private JPanel createButtonStrip() {
    // Registers the three buttons with the dialog and routes all their actions to actionPerformed.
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

  private void initList() {
    jarList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jarList.addMouseListener(new DeploymentJarMouseListener(this));
    jarList.setListData(jarNames);
    // Preselects the first jar so that OK works without a click. With an empty array the index is
    // out of range and nothing is selected.
    jarList.setSelectedIndex(0);
  }

  private JScrollPane createListPane() {
    initList();
    JScrollPane scrollPane = new JScrollPane(jarList);
    scrollPane.setPreferredSize(new Dimension(150, 150));
    return scrollPane;
  }
}
