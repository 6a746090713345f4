// Stands in for the maker's com.borland.dbtools.jdbcx.dbviewers.ExtendedPropsPanel (library not available):
// a table of the extra JDBC properties (name, value) of a connection, with add and remove.
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ExtendedPropsPanel extends JPanel {
  protected TableModel model = new DefaultTableModel(new Object[] {"Name", "Value"}, 0);
  protected JTable table = new JTable(model);
  protected JButton addButton = new JButton("Add");
  protected JButton removeButton = new JButton("Remove");
  protected String url;
  protected String userName;

  public ExtendedPropsPanel() {
    setLayout(new BorderLayout());
    add(new JScrollPane(table), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(addButton);
    buttons.add(removeButton);
    add(buttons, BorderLayout.SOUTH);
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ((DefaultTableModel) model).addRow(new Object[] {"", ""});
      }
    });
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int row = table.getSelectedRow();
        if (row >= 0) {
          ((DefaultTableModel) model).removeRow(row);
        }
      }
    });
  }

  /** Shows these properties for that connection; the last argument is not used. */
  public void setDatabase(Properties properties, String url, String userName, boolean readOnly) {
    this.url = url;
    this.userName = userName;
    DefaultTableModel m = (DefaultTableModel) model;
    m.setRowCount(0);
    if (properties != null) {
      for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
        String name = (String) e.nextElement();
        m.addRow(new Object[] {name, properties.getProperty(name)});
      }
    }
  }

  /** The properties in the table (rows without a name left out). */
  public Properties getProperties() {
    Properties p = new Properties();
    for (int i = 0; i < model.getRowCount(); i++) {
      Object name = model.getValueAt(i, 0);
      Object value = model.getValueAt(i, 1);
      if (name != null && name.toString().length() > 0) {
        p.setProperty(name.toString(), value != null ? value.toString() : "");
      }
    }
    return p;
  }

  public void enableControls(boolean enabled) {
    table.setEnabled(enabled);
    addButton.setEnabled(enabled);
    removeButton.setEnabled(enabled);
  }
}
