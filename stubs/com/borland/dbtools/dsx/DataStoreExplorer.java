// Stands in for the maker's com.borland.dbtools.dsx.DataStoreExplorer (library not available):
// a window listing the data sets kept in the data stores of this run, showing the chosen one.
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataStoreExplorer extends JFrame {
  JTextField fileField = new JTextField();
  JList list = new JList();
  JdbTable table = new JdbTable();
  DataStoreConnection store = new DataStoreConnection();
  boolean shutDownOnExit = true;

  public DataStoreExplorer() {
    super("DataStore Explorer");
    JScrollPane left = new JScrollPane(list);
    left.setColumnHeaderView(fileField);
    getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, new TableScrollPane(table)));
    setSize(700, 450);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    fileField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        store.setFileName(fileField.getText());
        list.setListData(store.getDataSetNames());
      }
    });
    list.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        Object name = list.getSelectedValue();
        if (name != null) {
          table.setDataSet(store.getDataSet(name.toString()));
        }
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        if (shutDownOnExit) {
          System.exit(0);
        }
      }
    });
    list.setListData(store.getDataSetNames());
  }

  public boolean isShutDownOnExit() { return shutDownOnExit; }
  public void setShutDownOnExit(boolean shutDownOnExit) { this.shutDownOnExit = shutDownOnExit; }
}
