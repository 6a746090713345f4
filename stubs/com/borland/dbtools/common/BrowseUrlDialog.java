// Stands in for the maker's com.borland.dbtools.common.BrowseUrlDialog (library not available):
// a modal list of the known databases to choose one from.
package com.borland.dbtools.common;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BrowseUrlDialog extends DefaultDialog {
  JList list = new JList(DatabaseRegistry.getDatabases());
  JButton okButton = new JButton("OK");
  JButton cancelButton = new JButton("Cancel");
  DatabaseInfo selected;

  public BrowseUrlDialog(Dialog owner) {
    super(owner, "Choose a database", true);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selected = (DatabaseInfo) list.getSelectedValue();
        dispose();
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selected = null;
        dispose();
      }
    });
    pack();
    setLocationRelativeTo(owner);
  }

  /** The database chosen with OK, or null. */
  public DatabaseInfo getSelectedDatabaseInfo() {
    return selected;
  }
}
