package com.borland.jbuilder.wizard.datamodeler;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The current query, on tabs: its columns, WHERE condition, ORDER BY, GROUP BY, the SQL statement
 * and a test run.
 */
public class PanelCurrentQuery extends JPanel implements ChangeListener {
  /** The statement page puts its label above the editor instead of beside it */
  static boolean stackedLayout = false;

  DataModelerInfo dataModelerInfo;
  JTabbedPane tabs = new JTabbedPane();
  PanelColumns panelColumns = new PanelColumns();
  PanelWhere panelWhere = new PanelWhere();
  PanelOrderBy panelOrderBy = new PanelOrderBy();
  PanelGroupBy panelGroupBy = new PanelGroupBy();
  PanelStatement panelStatement = new PanelStatement();
  PanelTest panelTest = new PanelTest();

  public PanelCurrentQuery() {
    setLayout(new BorderLayout());
    tabs.addTab("Columns", panelColumns);
    tabs.addTab("Where", panelWhere);
    tabs.addTab("Order By", panelOrderBy);
    tabs.addTab("Group By", panelGroupBy);
    tabs.addTab("SQL Statement", panelStatement);
    tabs.addTab("Test", panelTest);
    add(tabs, BorderLayout.CENTER);
    // Registered after the tabs are added, so selecting the first tab during construction reaches
    // no handler.
    tabs.addChangeListener(this);
  }

  public void setDataModelerInfo(DataModelerInfo dataModelerInfo) {
    this.dataModelerInfo = dataModelerInfo;
    // The model must not be null; this call throws on it otherwise.
    dataModelerInfo.setPanelCurrentQuery(this);
    panelColumns.setDataModelerInfo(dataModelerInfo);
    panelWhere.setDataModelerInfo(dataModelerInfo);
    panelOrderBy.setDataModelerInfo(dataModelerInfo);
    panelGroupBy.setDataModelerInfo(dataModelerInfo);
    panelStatement.setDataModelerInfo(dataModelerInfo);
    panelTest.setDataModelerInfo(dataModelerInfo);
  }

  public void setRootPane(JRootPane rootPane) {
    panelStatement.setRootPane(rootPane);
  }

  /** A page shown anew reads the current query; the Where page, unless it holds an edit not applied */
  public void stateChanged(ChangeEvent e) {
    if (dataModelerInfo == null || dataModelerInfo.getCurrentQueryInfo() == null) {
      return;
    }
    Object page = tabs.getSelectedComponent();
    if (page == panelStatement) {
      panelStatement.update();
      panelStatement.selectPage();
    }
    else if (page == panelTest) {
      panelTest.refresh();
      panelTest.selectPage();
    }
    else if (page == panelWhere && !panelWhere.isModified()) {
      panelWhere.refresh();
    }
  }

  /** The chosen columns changed: every page reads them again */
  public void refreshColumns() {
    // This needs only a model, but updateStatement below still returns when there is no current
    // query.
    if (dataModelerInfo == null) {
      return;
    }
    panelColumns.refresh();
    panelWhere.refresh();
    panelOrderBy.refresh();
    panelGroupBy.refresh();
    updateStatement();
  }

  /** The SQL changed: the statement and test pages follow */
  public void updateStatement() {
    if (dataModelerInfo == null || dataModelerInfo.getCurrentQueryInfo() == null) {
      return;
    }
    panelStatement.update();
    panelTest.refresh();
  }

  /** The current query changed or was edited */
  public void update() {
    boolean hasQuery = dataModelerInfo != null && dataModelerInfo.getCurrentQueryInfo() != null;
    // With no current query the tabs are disabled and the pages are not refreshed, so they keep
    // their last contents.
    tabs.setEnabled(hasQuery);
    if (hasQuery) {
      refreshColumns();
    }
  }

  public void shutDown() {
    // The listener goes first so no tab change during teardown reaches a page that is already shut
    // down.
    tabs.removeChangeListener(this);
    panelColumns.shutDown();
    panelWhere.shutDown();
    panelOrderBy.shutDown();
    panelGroupBy.shutDown();
    panelStatement.shutDown();
    panelTest.shutDown();
    removeAll();
    dataModelerInfo = null;
  }
}
