package com.borland.jbuilder.jbx;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Adds an existing property editor class to the bean's list of editors. The class must exist
 * and implement java.beans.PropertyEditor.
 */
class CustomEditorDialog extends DefaultDialog implements ActionListener {

  private JTextField classField = new JTextField(30);
  private JButton browseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
  private JButton okButton = new JButton(MessageBundle.getString(125));
  private JButton cancelButton = new JButton(MessageBundle.getString(23));
  private EjbGeneratorContext generator;

  public CustomEditorDialog(Component parent, EjbGeneratorContext ejbBean) {
    super(parent, MessageBundle.getString(78), true);
    generator = ejbBean;

    // Not default-capable, so Enter triggers OK (the default button) rather than browsing.
    browseButton.setDefaultCapable(false);
    browseButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);

    ButtonStrip buttons = new ButtonStrip(FlowLayout.RIGHT);
    buttons.add(okButton);
    buttons.add(cancelButton);

    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(new JLabel(MessageBundle.getString(79)), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 4), 0, 0));
    getContentPane().add(classField,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 4, 4), 0, 0));
    getContentPane().add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 4, 8), 0, 0));
    // The button strip spans all three columns below the label, field and browse button.
    getContentPane().add(buttons,      new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == browseButton) {
      String result = PackageBrowserTree.browseClass(generator.getProject(), this,
                                                     MessageBundle.getString(78), null);
      // A cancelled or empty browse leaves the field unchanged.
      if (result != null && result.length() > 0) {
        classField.setText(result);
      }
    } else if (e.getSource() == okButton) {
      // On invalid input the dialog stays open so the name can be corrected.
      if (validateInput()) {
        // The trimmed text is both what was validated and what is stored.
        generator.updateEditors(classField.getText().trim());
        closeDialog();
      }
    } else if (e.getSource() == cancelButton) {
      closeDialog();
    }
  }

  /**
   * Existence is checked before the PropertyEditor test, so a missing class gets its own message.
   * On failure, the text is selected and focused for retyping.
   */
  private boolean validateInput() {
    String className = classField.getText().trim();
    if (!generator.classExists(className)) {
      EjbGeneratorContext.notifyUser(Strings.format(MessageBundle.getString(24), className));
    } else if (!generator.isPropertyEditor(className)) {
      EjbGeneratorContext.notifyUser(Strings.format(MessageBundle.getString(80), className));
    } else {
      return true;
    }
    classField.selectAll();
    classField.requestFocus();
    return false;
  }

  protected void closeDialog() {
    setVisible(false);
    // dispose releases the window's resources after hiding it.
    dispose();
  }
}
