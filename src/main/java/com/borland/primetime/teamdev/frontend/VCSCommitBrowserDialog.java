package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.ide.WaitMessageWindow;
import com.borland.primetime.teamdev.vcs.CommitAction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Shows the commit browser. OK runs the back end's commit action on what the browser holds and
 * reports whether the commit went through; Cancel closes without committing.
 */
public class VCSCommitBrowserDialog extends JDialog {

  private CommitAction commitAction;

  /**
   * The wait window stays up only while the action runs. The finally block closes it even when the
   * action throws.
   */
  public VCSCommitBrowserDialog(Frame owner, String title, boolean modal, CommitAction commitAction) {
    super(owner, title, modal);
    this.commitAction = commitAction;

    JButton okButton = new JButton(javax.swing.UIManager.getString("OptionPane.okButtonText"));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        commit();
      }
    });
    JButton cancelButton = new JButton(javax.swing.UIManager.getString("OptionPane.cancelButtonText"));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(VCSCommitBrowser.getCommitBrowser(), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    // Enter in the dialog commits.
    getRootPane().setDefaultButton(okButton);
    pack();
    setLocationRelativeTo(owner);
  }

  private void commit() {
    WaitMessageWindow waiter = new WaitMessageWindow((Frame) getOwner(), getTitle(), Messages.lookupString(13));
    waiter.show();
    try {
      commitAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "commit"));
    }
    finally {
      waiter.dispose();
    }
    // This is reached only when the action returns without throwing. The dialog is closed before
    // the outcome message, so the message does not sit on top of it.
    dispose();
    // The outcome is read from the action after it has run, not from an exception.
    if (commitAction.wasCommitSuccessfull())
      JOptionPane.showMessageDialog(getOwner(), Messages.lookupString(4), getTitle(), JOptionPane.INFORMATION_MESSAGE);
    else
      JOptionPane.showMessageDialog(getOwner(), Messages.lookupString(5) + "\n" + commitAction.getErrorMessage(),
                                    getTitle(), JOptionPane.ERROR_MESSAGE);
  }
}
