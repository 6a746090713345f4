// Stands in for the maker's com.borland.dbtools.common.DefaultDialog (library not available):
// a dialog whose default button answers Enter, cancel button Escape and help button F1.
package com.borland.dbtools.common;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class DefaultDialog extends JDialog {
  public DefaultDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public DefaultDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public void setDefaultButton(JButton button) {
    getRootPane().setDefaultButton(button);
  }

  public void setCancelButton(JButton button) {
    bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel", button);
  }

  public void setHelpButton(JButton button) {
    bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help", button);
  }

  void bindKey(KeyStroke key, String name, final JButton button) {
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
    getRootPane().getActionMap().put(name, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        button.doClick();
      }
    });
  }
}
