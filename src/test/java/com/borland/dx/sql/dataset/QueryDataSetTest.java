package com.borland.dx.sql.dataset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.Test;

/** A QueryDataSet reads the rows of a query over JDBC (an in-memory H2 database). */
public class QueryDataSetTest {

  @Test
  public void readsRowsOfQueryAndSortsThemInAView() throws Exception {
    String url = "jdbc:h2:mem:qds;DB_CLOSE_DELAY=-1";
    Connection setup = DriverManager.getConnection(url, "sa", "");
    Statement st = setup.createStatement();
    st.execute("CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(20))");
    st.execute("INSERT INTO EMP VALUES (1, 'Bob'), (2, 'Ann'), (3, 'Cy')");

    Database db = new Database(new ConnectionDescriptor(url, "sa", "", false, "org.h2.Driver"));
    QueryDataSet ds = new QueryDataSet();
    ds.setQuery(new QueryDescriptor(db, "SELECT ID, NAME FROM EMP ORDER BY ID"));
    ds.open();

    assertEquals(2, ds.getColumnCount());
    assertEquals(Variant.INT, ds.getColumn("ID").getDataType());
    assertEquals(Variant.STRING, ds.getColumn("NAME").getDataType());
    assertEquals(3, ds.getRowCount());
    StringBuilder names = new StringBuilder();
    ds.first();
    while (ds.inBounds()) {
      names.append(ds.getString("NAME")).append(' ');
      ds.next();
    }
    assertEquals("Bob Ann Cy ", names.toString());

    DataSetView view = new DataSetView();
    view.setStorageDataSet(ds);
    view.setSort(new SortDescriptor(new String[] {"NAME"}));
    view.open();
    assertEquals("Ann", view.getString("NAME"));
    assertEquals(2, view.getInt("ID"));
    assertTrue(view.next());
    view.last();
    assertFalse(view.next());
    assertFalse(view.inBounds());

    db.closeConnection();
    setup.close();
  }
}
