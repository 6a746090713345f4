package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.text.JTextComponent;

/**
 * The data modeler's query pages for one query property: the columns, condition, sorting and
 * grouping of the query of a query descriptor, and its SQL statement.
 */
public class QueryPropertySqlBuilder extends JPanel {
  DataModelerInfo modelerInfo = new DataModelerInfo();
  PanelCurrentQuery panelCurrentQuery = new PanelCurrentQuery();
  QueryInfo queryInfo = new QueryInfo();

  /** Starts from the descriptor's database and statement, when it has them */
  public QueryPropertySqlBuilder(Frame frame, Browser browser, QueryDescriptor descriptor) {
    // The pages edit the current query, so the one query info is made both the only entry of the
    // list and the current query.
    setLayout(new BorderLayout());
    add(panelCurrentQuery, BorderLayout.CENTER);
    modelerInfo.setFrame(frame);
    modelerInfo.setBrowser(browser);
    panelCurrentQuery.setDataModelerInfo(modelerInfo);
    modelerInfo.getQueryInfoList().addElement(queryInfo);
    modelerInfo.setCurrentQueryInfo(queryInfo);
    // Without a descriptor, a database or an open connection, the builder starts empty and has no
    // database info.
    if (descriptor != null && descriptor.getDatabase() != null && descriptor.getDatabase().getConnection() != null) {
      // The field picker must be an ExplorerBean; any other component fails this cast.
      DatabaseInfo databaseInfo = ((ExplorerBean) modelerInfo.getFieldPickerComponent())
          .getDatabaseInfo(descriptor.getDatabase().getConnection(), true);
      queryInfo.setDatabaseInfo(databaseInfo);
      String sql = descriptor.getQueryString();
      if (databaseInfo != null && sql != null && sql.trim().length() > 0) {
        try {
          // The database is opened before the statement is parsed, and an exception from either
          // step drops the statement.
          if (!databaseInfo.isOpen()) {
            databaseInfo.openDatabase(frame, null, null, null, null);
          }
          queryInfo.parseSql(sql);
        }
        catch (Exception ex) {
          // a statement the builder cannot read starts the builder empty
          queryInfo.removeSqlStatement();
        }
      }
    }
    // Runs in every case, so the pages show either the parsed statement or an empty query.
    panelCurrentQuery.update();
  }

  public void setRootPane(JRootPane rootPane) {
    panelCurrentQuery.setRootPane(rootPane);
  }

  /** Commits a WHERE condition typed but not yet applied */
  public void saveInfo() {
    if (panelCurrentQuery.panelWhere.isModified()) {
      panelCurrentQuery.panelWhere.onApplyAction(null);
    }
  }

  /** The statement editor */
  public JTextComponent getSqlTextArea() {
    return panelCurrentQuery.panelStatement.sqlEditor;
  }

  public String getQueryString() {
    return queryInfo.getQueryString();
  }

  public void shutDown() {
    panelCurrentQuery.shutDown();
    removeAll();
  }
}
