/*
 * Provides a panel with a text field and a browse button for entering a directory path. Pressing
 * the button opens a directory chooser and writes the chosen path into the field. enableUI
 * switches the field, label and button on or off together. main shows the panel alone in a
 * TestFrame under the Motif look and feel.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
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
import javax.swing.UIManager;

/**
 * This panel holds a text field and a browse button for choosing a directory.
 */
public class CompilerPathPanel extends JPanel implements ActionListener {
  private JLabel pathLabel = new JLabel();
  private JTextField pathField = new JTextField();
  private JButton browseButton = new JButton();

  /**
   * Standalone test harness; any exception while building the frame is printed rather than thrown.
   */
  public static void main(String[] args) {
    try {
      BorderLayout mainLayout;

      UIManager.setLookAndFeel(new MotifLookAndFeel());

      TestFrame frm = new TestFrame();
      mainLayout = new BorderLayout();
      frm.getContentPane().setLayout(mainLayout);
      CompilerPathPanel panel = new CompilerPathPanel();
      frm.getContentPane().add(panel, BorderLayout.CENTER);
      panel.enableUI(true);
      frm.pack();
      frm.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A disabled field gets the label background so it looks inert rather than just greyed text.
   */
  public void enableUI(boolean enabled) {
    pathField.setEnabled(enabled);
    pathField.setBackground(
        UIManager.getColor(
            enabled ? "TextField.background" : "Label.background"));

    pathLabel.setEnabled(enabled);
    browseButton.setEnabled(enabled);
  }

  public Component getTextField() {
    return pathField;
  }

  public String getText() {
    return pathField.getText();
  }

  public void setText(String text) {
    pathField.setText(text);
  }

  /**
   * Only the browse button is registered with this listener. A null result from the chooser (e.g.
   * the dialog was cancelled) leaves the current text untouched.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == browseButton) {
      Url url = UrlChooser.promptForDir(this, null);
      if (url != null) {
        pathField.setText(url.getFile());
      }
    }
  }

  /**
   * The field carries all horizontal weight and the button none, so widening the panel stretches
   * only the field; a 2-pixel right inset separates them. The panel is registered as the button's
   * listener here.
   */
  private void layoutComponents() throws Exception {
    this.setLayout(new GridBagLayout());
    pathLabel.setText(ResourceStrings.getString(22));
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.addActionListener(this);

    JPanel box = new JPanel(new GridBagLayout());
    box.add(pathField,
            new GridBagConstraints(
        0, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
        ,new Insets(0, 0, 0, 2), 0, 0));
    box.add(browseButton,
            new GridBagConstraints(
        1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
        ,new Insets(0, 0, 0, 0), 0, 0));

    this.add( box,
        new GridBagConstraints(
        1, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL
        ,new Insets(0, 0, 2, 0), 0, 0));
  }

  /**
   * Any exception from layoutComponents is discarded, so construction itself never fails because
   * of it.
   */
  public CompilerPathPanel() {
    try {
      layoutComponents();
    }
    catch (Exception ex) {
    }
  }
}
