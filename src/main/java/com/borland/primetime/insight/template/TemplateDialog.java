/*
 * Modal dialog that edits the name and description of one template wrapper; an index of -1 means a
 * new template, otherwise it is the entry's position in existingNames. OK runs verifyChanges and,
 * only if every check passes, copies both fields into the wrapper and closes. Cancel closes
 * without touching the wrapper, and Help opens the add or edit topic chosen by index. The
 * constructor stores its arguments before jbInit, which lays out the fields and fills them from
 * the wrapper.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TemplateDialog extends DefaultDialog implements ActionListener {

  /**
   * actionPerformed
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      if (verifyChanges()) {
        commitChanges();
        closeDialog();
      }
    } else if (e.getSource() == cancelButton) {
      closeDialog();
    } else if (e.getSource() == helpButton) {
      doHelp();
    }
  }

  private int index;
  private java.util.ArrayList existingNames;
  private TemplatePropertyPage.TemplateWrapper template;

  private JTextField nameField = new JTextField();
  private JLabel nameLabel = new JLabel(ResourceStrings.getResource(29));
  private JTextField descriptionField;
  private JLabel descriptionLabel = new JLabel(ResourceStrings.getResource(14));
  private JButton okButton = new JButton(ResourceStrings.getResource(24));
  private JButton cancelButton = new JButton(ResourceStrings.getResource(3));
  private JButton helpButton = new JButton(ResourceStrings.getResource(20));

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // Widens the dialog to at least 360 pixels; a larger packed size is kept as it is.
    if (d.width < 360) {
      d.width = 360;
    }
    return d;
  }

  protected void doHelp() {
    if (index == -1) {
      PrimetimeHelp.TOPIC_OCodeTemplateAdd.show(this);
    } else {
      PrimetimeHelp.TOPIC_OCodeTemplateEdit.show(this);
    }
  }

  protected void closeDialog() {
    setVisible(false);
    dispose();
  }

  /**
   * Called only after verifyChanges succeeds, so the wrapper never receives an empty or clashing
   * name.
   */
  protected void commitChanges() {
    template.setTemplateName(nameField.getText());
    template.setDescription(descriptionField.getText());
  }

  protected boolean verifyChanges() {
    // Checks run in the order empty name, delimiter characters, duplicate name, empty description;
    // the first failure shows an error and keeps the dialog open.
    String newname = nameField.getText();
    if (newname.length() == 0) {
      JOptionPane.showMessageDialog(this,
                                    ResourceStrings.getResource(25),
                                    ResourceStrings.getResource(18),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (!TemplateManager.isValidTemplateName(newname)) {
      JOptionPane.showMessageDialog(this,
                                    ResourceStrings.getResource(21),
                                    ResourceStrings.getResource(18),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }

    // binarySearch needs existingNames sorted in natural String order. A hit at index is the
    // edited template keeping its own name, and any other hit is a clash. Example: with names
    // [fori, ifel, sw] and index 1, typing fori gives ret 0, so an error shows, while typing ifel
    // gives 1 and passes. When adding, index is -1, so every hit counts as a clash.
    int ret = java.util.Collections.binarySearch(existingNames, newname);
    if (ret >= 0) {
      if (ret != index) {
        JOptionPane.showMessageDialog(this,
                                      com.borland.primetime.util.Strings.format(ResourceStrings.getResource(27), newname),
                                      ResourceStrings.getResource(18),
                                      JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    if (descriptionField.getText().length() == 0) {
      JOptionPane.showMessageDialog(this,
                                    ResourceStrings.getResource(12),
                                    ResourceStrings.getResource(18),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  protected void jbInit() throws Exception {
    ButtonStrip actions = new ButtonStrip();
    actions.add(okButton);
    actions.add(cancelButton);
    actions.add(helpButton);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    getContentPane().setLayout(new GridBagLayout());

    // Two label and field rows; the fields have weight 1 so extra width goes to them, and the
    // button strip spans both columns on row 2.
    getContentPane().add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(8, 8, 2, 4), 0, 0));

    getContentPane().add(nameField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(8, 4, 2, 8), 0, 0));

    getContentPane().add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(4, 8, 4, 4), 0, 0));

    getContentPane().add(descriptionField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
        GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 4, 4, 8), 0, 0));

    getContentPane().add(actions, new GridBagConstraints(0, 2, 2, 1, 1, 0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(4, 0, 0, 0), 0, 0));

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    // These reads need template to be set, which the constructor does before calling jbInit.
    nameField.setText(template.getTemplateName());
    descriptionField.setText(template.getDescription());
  }

  public TemplateDialog(Component parent, String title, ArrayList existingNames,
      TemplatePropertyPage.TemplateWrapper template, int index) {
    // The third argument, true, makes the dialog modal.
    super(parent, title, true);

    // descriptionField is created here, before jbInit, because jbInit lays it out and fills it.
    this.descriptionField = new JTextField();
    this.existingNames = existingNames;
    this.template = template;
    this.index = index;
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // An exception during layout is only printed, and the dialog is still built, possibly
    // incomplete.
    try {
      jbInit();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
