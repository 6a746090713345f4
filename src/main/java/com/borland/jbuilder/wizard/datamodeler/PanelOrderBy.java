package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.SqlColumnInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The current query's ORDER BY: the chosen columns on the left, the sort columns on the right
 * (added ascending or descending), removed with Remove.
 */
public class PanelOrderBy extends JPanel {
  /**
   * The leading space is needed: "A.X" + DESCENDING is "A.X DESC".
   */
  static final String DESCENDING = " DESC";

  DataModelerInfo dataModelerInfo;
  DefaultListModel availableModel = new DefaultListModel();
  DefaultListModel orderByModel = new DefaultListModel();
  JList availableList = new JList(availableModel);
  JList orderByList = new JList(orderByModel);
  JButton ascendingButton = new JButton("Ascending >");
  JButton descendingButton = new JButton("Descending >");
  JButton removeButton = new JButton("< Remove");

  public PanelOrderBy() {
    setLayout(new GridBagLayout());
    JPanel buttons = new JPanel(new GridLayout(3, 1, 0, 4));
    buttons.add(ascendingButton);
    buttons.add(descendingButton);
    buttons.add(removeButton);
    add(new JLabel("Available columns"), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JLabel("Order by"), new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JScrollPane(availableList), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    add(buttons, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    add(new JScrollPane(orderByList), new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    // One listener serves all three buttons; handleAction tells them apart by the event source.
    OrderByPanelActionListener listener = new OrderByPanelActionListener(this);
    ascendingButton.addActionListener(listener);
    descendingButton.addActionListener(listener);
    removeButton.addActionListener(listener);
  }

  public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
    this.dataModelerInfo = dataModelerInfo;
    dataModelerInfo.setPanelOrderBy(this);
  }

  QueryInfo getQueryInfo() {
    return dataModelerInfo == null ? null : dataModelerInfo.getCurrentQueryInfo();
  }

  /** One handler for the three buttons */
  void handleAction(ActionEvent e) {
    if (e.getSource() == removeButton) {
      Object[] selected = orderByList.getSelectedValues();
      for (int i = 0; i < selected.length; i++) {
        orderByModel.removeElement(selected[i]);
      }
    }
    else {
      // Any source other than Remove and Descending counts as ascending and adds no suffix.
      String suffix = e.getSource() == descendingButton ? DESCENDING : "";
      Object[] selected = availableList.getSelectedValues();
      for (int i = 0; i < selected.length; i++) {
        // The available entries are always Strings, added as column references.
        String name = (String) selected[i];
        // A column is kept only once: both its ascending and descending entries go before it is
        // appended. Changing direction moves it last, so "A.X, B.Y" with A.X added descending
        // becomes "B.Y, A.X DESC".
        orderByModel.removeElement(name);
        orderByModel.removeElement(name + DESCENDING);
        orderByModel.addElement(name + suffix);
      }
    }
    store();
  }

  /** Writes the sort columns into the query and refreshes its SQL */
  void store() {
    QueryInfo qi = getQueryInfo();
    if (qi == null) {
      return;
    }
    StringBuffer clause = new StringBuffer();
    for (int i = 0; i < orderByModel.size(); i++) {
      if (i > 0) {
        clause.append(", ");
      }
      clause.append(orderByModel.elementAt(i));
    }
    qi.setOrderByClause(clause.toString());
    if (dataModelerInfo.getPanelQueries() != null) {
      dataModelerInfo.getPanelQueries().updateSQL();
    }
    else {
      dataModelerInfo.getPanelCurrentQuery().update();
    }
  }

  public void availableColumnsAdded(SqlColumnInfo[] columns) {
    QueryInfo qi = getQueryInfo();
    for (int i = 0; i < columns.length; i++) {
      String name = qi == null ? columns[i].getColumnName() : qi.getColumnReference(columns[i]);
      if (name != null && !availableModel.contains(name)) {
        availableModel.addElement(name);
      }
    }
  }

  public void availableColumnsRemoved(SqlColumnInfo[] columns) {
    refresh();
  }

  /** Reloads both lists from the current query */
  public void refresh() {
    availableModel.removeAllElements();
    orderByModel.removeAllElements();
    QueryInfo qi = getQueryInfo();
    if (qi == null) {
      return;
    }
    for (int i = 0; i < qi.getSelectedSqlColumnInfoList().size(); i++) {
      String name = qi.getColumnReference((SqlColumnInfo) qi.getSelectedSqlColumnInfoList().elementAt(i));
      if (!availableModel.contains(name)) {
        availableModel.addElement(name);
      }
    }
    // "A.X DESC, B.Y" gives "A.X DESC" and "B.Y". The suffix stays part of the entry, so Remove
    // and the next re-add match it exactly.
    String[] items = qi.getOrderByClause().split(",");
    for (int i = 0; i < items.length; i++) {
      if (items[i].trim().length() > 0) {
        orderByModel.addElement(items[i].trim());
      }
    }
  }

  public void shutDown() {
    // With the model gone, getQueryInfo returns null and a late store does nothing.
    dataModelerInfo = null;
    removeAll();
  }
}
