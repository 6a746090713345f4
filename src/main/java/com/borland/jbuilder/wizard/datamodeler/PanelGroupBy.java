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
 * The current query's GROUP BY: the chosen columns on the left, the grouping columns on the
 * right, moved across with Add and Remove.
 */
public class PanelGroupBy extends JPanel {
  DataModelerInfo dataModelerInfo;
  DefaultListModel availableModel = new DefaultListModel();
  DefaultListModel groupByModel = new DefaultListModel();
  JList availableList = new JList(availableModel);
  JList groupByList = new JList(groupByModel);
  JButton addButton = new JButton("Add >");
  JButton removeButton = new JButton("< Remove");

  public PanelGroupBy() {
    setLayout(new GridBagLayout());
    JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 4));
    buttons.add(addButton);
    buttons.add(removeButton);
    add(new JLabel("Available columns"), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JLabel("Group by"), new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JScrollPane(availableList), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    add(buttons, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    add(new JScrollPane(groupByList), new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    addButton.addActionListener(new PanelGroupByAddListener(this));
    removeButton.addActionListener(new PanelGroupByRemoveListener(this));
  }

  public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
    this.dataModelerInfo = dataModelerInfo;
    dataModelerInfo.setPanelGroupBy(this);
  }

  QueryInfo getQueryInfo() {
    return dataModelerInfo == null ? null : dataModelerInfo.getCurrentQueryInfo();
  }

  void onAdd(ActionEvent e) {
    Object[] selected = availableList.getSelectedValues();
    for (int i = 0; i < selected.length; i++) {
      // A column already grouped is skipped, so adding it twice keeps a single entry.
      if (!groupByModel.contains(selected[i])) {
        groupByModel.addElement(selected[i]);
      }
    }
    store();
  }

  void onRemove(ActionEvent e) {
    Object[] selected = groupByList.getSelectedValues();
    for (int i = 0; i < selected.length; i++) {
      groupByModel.removeElement(selected[i]);
    }
    store();
  }

  /** Writes the grouping columns into the query and refreshes its SQL */
  void store() {
    QueryInfo qi = getQueryInfo();
    if (qi == null) {
      return;
    }
    // Example: entries "A.X" and "B.Y" give "A.X, B.Y"; an empty list gives "", which clears the
    // clause.
    StringBuffer clause = new StringBuffer();
    for (int i = 0; i < groupByModel.size(); i++) {
      if (i > 0) {
        clause.append(", ");
      }
      clause.append(groupByModel.elementAt(i));
    }
    qi.setGroupByClause(clause.toString());
    // Without a queries panel the whole current-query page is updated instead of just the SQL.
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
      // With no current query the bare column name is used; columns with no name are skipped.
      String name = qi == null ? columns[i].getColumnName() : qi.getColumnReference(columns[i]);
      if (name != null && !availableModel.contains(name)) {
        availableModel.addElement(name);
      }
    }
  }

  public void availableColumnsRemoved(SqlColumnInfo[] columns) {
    // Removal rebuilds both lists from the query rather than dropping entries one by one.
    refresh();
  }

  /** Reloads both lists from the current query */
  public void refresh() {
    // Both lists are emptied even when there is no query, so the page then shows nothing.
    availableModel.removeAllElements();
    groupByModel.removeAllElements();
    QueryInfo qi = getQueryInfo();
    if (qi == null) {
      return;
    }
    for (int i = 0; i < qi.getSelectedSqlColumnInfoList().size(); i++) {
      String name = qi.getColumnReference((SqlColumnInfo) qi.getSelectedSqlColumnInfoList().elementAt(i));
      // Two chosen columns with the same reference appear only once.
      if (!availableModel.contains(name)) {
        availableModel.addElement(name);
      }
    }
    // "A.X, B.Y" splits to "A.X" and " B.Y", trimmed to "B.Y"; an empty clause yields one empty
    // item, which the length check drops.
    String[] items = qi.getGroupByClause().split(",");
    for (int i = 0; i < items.length; i++) {
      if (items[i].trim().length() > 0) {
        groupByModel.addElement(items[i].trim());
      }
    }
  }

  public void shutDown() {
    // With the model gone, getQueryInfo returns null and a late store does nothing.
    dataModelerInfo = null;
    removeAll();
  }
}
