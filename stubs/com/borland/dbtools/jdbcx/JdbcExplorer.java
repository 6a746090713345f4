// Stands in for the maker's com.borland.dbtools.jdbcx.JdbcExplorer (library not available):
// a window with the database tree; choosing a table shows its rows (a QueryDataSet in a JdbTable).
package com.borland.dbtools.jdbcx;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class JdbcExplorer extends JFrame {
  ExplorerBean explorer = new ExplorerBean();
  JdbTable table = new JdbTable();
  boolean shutDownOnExit = true;

  public JdbcExplorer() {
    super("Database Explorer");
    getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, explorer, new TableScrollPane(table)));
    setSize(800, 500);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    explorer.getTree().addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        Object[] o = explorer.getSelectedObjects();
        if (o != null && o.length == 1 && o[0] instanceof TableInfo) {
          showTable((TableInfo) o[0]);
        }
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        explorer.shutDown();
        if (shutDownOnExit) {
          System.exit(0);
        }
      }
    });
  }

  void showTable(TableInfo t) {
    QueryDataSet rows = new QueryDataSet();
    rows.setQuery(new QueryDescriptor(t.getDatabaseInfo().getDatabase(),
                                      "SELECT * FROM " + t.getSchemaTable(t.getSchemaName())));
    try {
      table.setDataSet(rows);
    }
    catch (RuntimeException ex) {
      com.borland.dbswing.DBExceptionHandler.handleException(this, ex);
    }
  }

  public boolean isShutDownOnExit() { return shutDownOnExit; }
  public void setShutDownOnExit(boolean shutDownOnExit) { this.shutDownOnExit = shutDownOnExit; }
}
