package com.borland.jbuilder.wizard.datamodeler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.dbtools.jdbcx.common.ParameterInfo;
import com.borland.dbtools.jdbcx.common.SqlColumnInfo;
import com.borland.dbtools.jdbcx.common.SqlParsingException;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.TableInfo;

import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data modeler's query building: SQL from tables and columns chosen over an H2 database.
 */
public class QueryInfoTest {
  static final String URL = "jdbc:h2:mem:queryinfotest;DB_CLOSE_DELAY=-1";
  static DatabaseInfo db;

  @BeforeClass
  public static void createTables() throws Exception {
    Connection c = DriverManager.getConnection(URL, "sa", "");
    Statement s = c.createStatement();
    s.execute("CREATE TABLE CUSTOMER (ID INT PRIMARY KEY, NAME VARCHAR(40))");
    s.execute("CREATE TABLE ORDERS (ID INT PRIMARY KEY, CUST_ID INT, AMOUNT DECIMAL(10,2))");
    s.close();
    db = new DatabaseInfo(URL, "org.h2.Driver", "sa", null);
    db.setPassword("");
  }

  static void choose(QueryInfo qi, String table, String column) {
    ColumnInfo ci = db.findTable(table).findField(column);
    SqlColumnInfo sci = qi.makeSqlColumnFromColumnInfo(ci);
    qi.getSelectedSqlColumnInfoList().addElement(sci);
    qi.addColumns(ci.getDatabaseInfo(), new SqlColumnInfo[] {sci}, -1);
  }

  @Test
  public void buildsSqlFromChosenColumns() {
    QueryInfo qi = new QueryInfo();
    assertTrue(qi.isNewQuery());
    assertEquals("", qi.getQueryString());
    choose(qi, "CUSTOMER", "ID");
    choose(qi, "CUSTOMER", "NAME");
    assertEquals("SELECT ID, NAME FROM CUSTOMER", qi.getQueryString());
    choose(qi, "ORDERS", "AMOUNT");
    qi.setDistinct(true);
    assertEquals("SELECT DISTINCT CUSTOMER.ID, CUSTOMER.NAME, ORDERS.AMOUNT FROM CUSTOMER, ORDERS",
                 qi.getQueryString());
    assertEquals("CUSTOMERORDERS", qi.getTableNamesAsString(false));

    // removing the last ORDERS column drops the table
    qi.getSelectedSqlColumnInfoList().removeElementAt(2);
    qi.removeColumns(new int[] {2});
    assertEquals("SELECT DISTINCT ID, NAME FROM CUSTOMER", qi.getQueryString());
  }

  @Test
  public void parsesSqlAndFindsParameters() throws Exception {
    QueryInfo qi = new QueryInfo();
    qi.setDatabaseInfo(db);
    qi.parseSql("select o.ID, sum(AMOUNT) as TOTAL from ORDERS o where CUST_ID = :CID group by o.ID");
    assertEquals("SELECT ID, sum(AMOUNT) AS TOTAL FROM ORDERS o WHERE CUST_ID = :CID GROUP BY o.ID",
                 qi.getQueryString());
    ParameterInfo[] params = qi.getParameterizedColumns();
    assertEquals(1, params.length);
    assertEquals("CID", params[0].getParameterName());
    assertTrue(qi.areAllParametersColumnInfos());
    assertEquals("CUST_ID", qi.getParamsAsColumnInfos()[0].getFieldName());
  }

  @Test
  public void parsedSqlKeepsItsTablesAndAliases() throws Exception {
    QueryInfo qi = new QueryInfo();
    qi.setDatabaseInfo(db);
    qi.parseSql("SELECT COUNT(*) FROM CUSTOMER c, ORDERS o WHERE c.ID = o.CUST_ID");
    assertEquals("SELECT COUNT(*) FROM CUSTOMER c, ORDERS o WHERE c.ID = o.CUST_ID", qi.getQueryString());
  }

  @Test
  public void refusesUnknownTable() {
    QueryInfo qi = new QueryInfo();
    qi.setDatabaseInfo(db);
    try {
      qi.parseSql("SELECT * FROM NO_SUCH_TABLE");
      fail();
    }
    catch (SqlParsingException expected) {
    }
    assertTrue(qi.isNewQuery());
  }

  @Test
  public void aFunctionOrOperatorSelectedInItsModelIsSelectedInTheComboBox() {
    final int[] selected = new int[1];
    ItemListener count = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          selected[0]++;
        }
      }
    };
    FunctionListModel functions = new FunctionListModel();
    new JComboBox(functions).addItemListener(count);
    functions.setSelectedItem("UPPER()");
    OperatorComboModel operators = new OperatorComboModel();
    new JComboBox(operators).addItemListener(count);
    operators.setSelectedItem("<>");
    assertEquals(2, selected[0]);
  }

  @Test
  public void theOptionsDialogShowsEveryOption() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    OptionsDialog dialog = new OptionsDialog(null, false);
    assertTrue(dialog.nestedCheckBox.getText().length() > 0);
    assertTrue(SwingUtilities.isDescendingFrom(dialog.nestedCheckBox, dialog.getContentPane()));
    assertTrue(SwingUtilities.isDescendingFrom(dialog.firstRadio, dialog.getContentPane()));
    assertTrue(SwingUtilities.isDescendingFrom(dialog.thirdCheckBox, dialog.getContentPane()));
    dialog.dispose();
  }
}
