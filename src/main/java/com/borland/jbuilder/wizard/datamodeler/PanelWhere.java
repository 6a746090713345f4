package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.SqlColumnInfo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;

/**
 * The current query's WHERE condition: a text area with lists of the query's columns, operators
 * and SQL functions to insert at the caret (double click or the Insert buttons), a Parameter
 * button inserting ":column", and Apply, which stores the text in the query.
 */
public class PanelWhere extends JPanel {
  /**
   * Null before setDataModelerInfo and after shutDown; getQueryInfo then returns null and
   * enableButtons disables every button.
   */
  DataModelerInfo dataModelerInfo;
  /**
   * Cleared by Apply and refresh; Apply is enabled only while a query exists and this is true.
   */
  private boolean modified;

  DefaultListModel columnModel = new DefaultListModel();
  JList columnList = new JList(columnModel);
  OperatorComboModel operatorModel = new OperatorComboModel();
  JList operatorList = new JList(operatorModel);
  FunctionListModel functionModel = new FunctionListModel();
  JList functionList = new JList(functionModel);
  JTextArea whereArea = new JTextArea(4, 30);
  JButton insertColumnButton = new JButton("Column");
  JButton insertParameterButton = new JButton("Parameter");
  JButton insertOperatorButton = new JButton("Operator");
  JButton insertFunctionButton = new JButton("Function");
  JButton applyButton = new JButton("Apply");

  public PanelWhere() {
    setLayout(new GridBagLayout());
    add(new JLabel("Columns"), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JLabel("Operators"), new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JLabel("Functions"), new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 2, 4), 0, 0));
    add(new JScrollPane(columnList), new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    add(new JScrollPane(operatorList), new GridBagConstraints(1, 1, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    add(new JScrollPane(functionList), new GridBagConstraints(2, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));
    JPanel buttons = new JPanel(new GridLayout(1, 5, 4, 0));
    buttons.add(insertColumnButton);
    buttons.add(insertParameterButton);
    buttons.add(insertOperatorButton);
    buttons.add(insertFunctionButton);
    buttons.add(applyButton);
    add(buttons, new GridBagConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    JPanel areaPanel = new JPanel(new BorderLayout());
    areaPanel.add(new JLabel("WHERE"), BorderLayout.NORTH);
    areaPanel.add(new JScrollPane(whereArea), BorderLayout.CENTER);
    add(areaPanel, new GridBagConstraints(0, 3, 3, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 4), 0, 0));

    columnList.addListSelectionListener(new ColumnSelectionListener(this));
    columnList.addMouseListener(new PanelWhereColumnClickListener(this));
    functionList.addMouseListener(new PanelWhereFunctionClickListener(this));
    operatorList.addMouseListener(new PanelWhereOperatorClickListener(this));
    insertColumnButton.addActionListener(new PanelWhereInsertColumnListener(this));
    insertParameterButton.addActionListener(new PanelWhereInsertParameterListener(this));
    insertOperatorButton.addActionListener(new PanelWhereInsertOperatorListener(this));
    insertFunctionButton.addActionListener(new PanelWhereInsertFunctionListener(this));
    applyButton.addActionListener(new PanelWhereApplyListener(this));
    whereArea.getDocument().addDocumentListener(new PanelWhereDocumentListener(this));
    // No DataModelerInfo is set yet, so every button starts disabled.
    enableButtons();
  }

  public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
    this.dataModelerInfo = dataModelerInfo;
    // The argument must not be null; the panel registers itself with it.
    dataModelerInfo.setPanelWhere(this);
  }

  QueryInfo getQueryInfo() {
    return dataModelerInfo == null ? null : dataModelerInfo.getCurrentQueryInfo();
  }

  void setModified(boolean modified) {
    this.modified = modified;
  }

  boolean isModified() {
    return modified;
  }

  void enableButtons() {
    boolean hasQuery = getQueryInfo() != null;
    insertColumnButton.setEnabled(hasQuery && columnList.getSelectedIndex() >= 0);
    // Parameter needs a selected column just as Column does, since the parameter is named after
    // that column.
    insertParameterButton.setEnabled(hasQuery && columnList.getSelectedIndex() >= 0);
    insertOperatorButton.setEnabled(hasQuery && operatorList.getSelectedIndex() >= 0);
    insertFunctionButton.setEnabled(hasQuery && functionList.getSelectedIndex() >= 0);
    applyButton.setEnabled(hasQuery && modified);
  }

  /** Puts the text at the caret, with spaces around it */
  void insertText(Object text) {
    // Null when the list has no selection; nothing is inserted then.
    if (text == null) {
      return;
    }
    // replaceSelection overwrites any selected text; the padding keeps each token apart, so
    // inserting "A", "=" and "1" gives " A  =  1 ".
    whereArea.replaceSelection(" " + text + " ");
    whereArea.requestFocus();
  }

  void onColumnSelectionChanged(ListSelectionEvent e) {
    enableButtons();
  }

  void onColumnDoubleClick(MouseEvent e) {
    // Every click arrives here; only the second click of a double click inserts, while the first
    // just selects.
    if (e.getClickCount() == 2) {
      insertText(columnList.getSelectedValue());
    }
  }

  void onOperatorDoubleClick(MouseEvent e) {
    // The operator and function lists have no selection listener, so their buttons are re-enabled
    // on every click.
    enableButtons();
    if (e.getClickCount() == 2) {
      insertText(operatorList.getSelectedValue());
    }
  }

  void onFunctionDoubleClick(MouseEvent e) {
    enableButtons();
    if (e.getClickCount() == 2) {
      insertText(functionList.getSelectedValue() + "()");
    }
  }

  void onInsertColumnAction(ActionEvent e) {
    insertText(columnList.getSelectedValue());
  }

  /** ":NAME", a parameter named after the selected column */
  void onInsertParameterAction(ActionEvent e) {
    Object column = columnList.getSelectedValue();
    if (column != null) {
      String name = column.toString();
      // Drops any qualifier: "ORDERS.CUST_ID" gives ":CUST_ID"; with no dot, lastIndexOf is -1 and
      // the whole name is kept.
      insertText(":" + name.substring(name.lastIndexOf('.') + 1));
    }
  }

  void onInsertOperatorAction(ActionEvent e) {
    insertText(operatorList.getSelectedValue());
  }

  void onInsertFunctionAction(ActionEvent e) {
    insertText(functionList.getSelectedValue() + "()");
  }

  /** Stores the condition in the query and refreshes its SQL */
  void onApplyAction(ActionEvent e) {
    QueryInfo qi = getQueryInfo();
    if (qi == null) {
      return;
    }
    // The stored text holds only the user's condition; the query adds the link conditions when it
    // builds the SQL.
    qi.setWhereClause(whereArea.getText());
    // Cleared before enableButtons so that Apply turns off.
    setModified(false);
    enableButtons();
    // The SQL is refreshed through the queries panel when there is one, otherwise through the
    // current-query panel.
    if (dataModelerInfo.getPanelQueries() != null) {
      dataModelerInfo.getPanelQueries().updateSQL();
    }
    else {
      dataModelerInfo.getPanelCurrentQuery().update();
    }
  }

  /** Reloads the columns and the condition from the current query */
  public void refresh() {
    // Emptied even without a query, so no stale columns remain.
    columnModel.removeAllElements();
    QueryInfo qi = getQueryInfo();
    if (qi != null) {
      for (int i = 0; i < qi.getTableInfoList().size(); i++) {
        com.borland.dbtools.jdbcx.metadata.TableInfo ti = (com.borland.dbtools.jdbcx.metadata.TableInfo) qi.getTableInfoList().elementAt(i);
        com.borland.dbtools.jdbcx.metadata.ColumnInfo[] fields = ti.getFields();
        for (int j = 0; j < fields.length; j++) {
          SqlColumnInfo sci = qi.makeSqlColumnFromColumnInfo(fields[j]);
          // Entries are names the clause text can use: "TABLE.COL" (or the FROM alias) when the
          // query has several tables, else "COL".
          columnModel.addElement(qi.getColumnReference(sci));
        }
      }
      whereArea.setText(qi.getWhereClause());
    }
    else {
      whereArea.setText("");
    }
    // Comes after setText, so the reloaded text leaves the panel unmodified with Apply disabled.
    setModified(false);
    enableButtons();
  }

  public void shutDown() {
    // With the info dropped, getQueryInfo returns null from here on.
    dataModelerInfo = null;
    removeAll();
  }
}
