package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The dialog of the CodeInsight options page that edits how the popups look, with the
 * <code>JavaInsightDisplayPropertyPanel</code>. OK keeps the changes in the settings, to be
 * saved with the page; Apply saves them at once; Cancel reads the settings back.
 */
public class JavaInsightDisplayOptionsDialog extends DefaultDialog {
  JavaInsightDisplayPropertyPanel displayPanel = new JavaInsightDisplayPropertyPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton applyButton = new JButton();

  public JavaInsightDisplayOptionsDialog(Component owner, String title, boolean modal) {
    super(owner, title, modal);
    // A failure while building the dialog is printed and the constructor still returns, with pack
    // skipped.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    okButton.setText(ResourceStrings.getString(70));
    cancelButton.setText(ResourceStrings.getString(13));
    applyButton.setText("Apply");
    okButton.addActionListener(new DisplayOptionsOkListener(this));
    cancelButton.addActionListener(new DisplayOptionsCancelListener(this));
    applyButton.addActionListener(new DisplayOptionsApplyListener(this));

    ButtonStrip buttons = new ButtonStrip();
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(applyButton);

    JPanel main = new JPanel(new BorderLayout());
    main.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
    main.add(displayPanel, BorderLayout.CENTER);
    main.add(buttons, BorderLayout.SOUTH);
    getContentPane().add(main);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
  }

  /**
   * The editor font, which the sample lists use while custom display is off.
   */
  public void setHostFont(Font font) {
    displayPanel.setBaseFont(font);
  }

  public void readProperties(boolean read) {
    displayPanel.readProperties(read);
  }

  public void writeProperties(boolean applyChanges) {
    displayPanel.writeProperties(applyChanges);
  }

  void okActionPerformed(ActionEvent e) {
    // false keeps the changes in the settings only, for the options page to save. Apply below
    // passes true.
    writeProperties(false);
    setVisible(false);
  }

  void applyActionPerformed(ActionEvent e) {
    writeProperties(true);
  }

  void cancelActionPerformed(ActionEvent e) {
    setVisible(false);
  }
}
