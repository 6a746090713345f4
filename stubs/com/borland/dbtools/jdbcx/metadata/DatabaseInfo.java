// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.DatabaseInfo (library not available):
// a database known to the tools (URL, driver, user, password, extra JDBC properties), its JDBC
// connection (through a dx.sql Database) and, once loaded, its tables read from DatabaseMetaData.
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import java.awt.Component;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JOptionPane;

public class DatabaseInfo implements GetDatabase {
  /** The database the tutorials use: an in-memory H2 database. */
  static final String SAMPLE_URL = "jdbc:h2:mem:sample;DB_CLOSE_DELAY=-1";
  static final String ITS_PREFIX = "jdbc:its:";

  String url;
  String driver;
  String userName;
  String password;
  Properties extendedProperties;
  transient Database database;
  transient TableInfo[] tables;

  public DatabaseInfo() {
  }

  public DatabaseInfo(String url, String driver, String userName, Properties extendedProperties) {
    this.url = url;
    this.driver = driver;
    this.userName = userName;
    this.extendedProperties = extendedProperties;
  }

  public DatabaseInfo(DatabaseInfo other) {
    this(other.url, other.driver, other.userName,
         other.extendedProperties != null ? (Properties) other.extendedProperties.clone() : null);
    this.password = other.password;
  }

  public static DatabaseInfo getSampleDatabaseInfo() {
    return new DatabaseInfo(SAMPLE_URL, "org.h2.Driver", "sa", null);
  }

  /** Whether the tutorial database is only half set up; nothing here is. */
  public static boolean isIncompleteDatabaseTutorial(DatabaseInfo databaseInfo) {
    return false;
  }

  public DatabaseInfo getDatabaseInfo() { return this; }
  public String getURL() { return url; }
  public void setURL(String url) { this.url = url; }
  public String getDriver() { return driver; }
  public void setDriver(String driver) { this.driver = driver; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
  public Properties getExtendedProperties() { return extendedProperties; }
  public void setExtendedProperties(Properties extendedProperties) { this.extendedProperties = extendedProperties; }

  /** Whether the URL connects through the transaction server (ITS): jdbc:its:<subprotocol>:... */
  public boolean isITSUrl() {
    return url != null && url.startsWith(ITS_PREFIX);
  }

  /** Makes the URL one that connects through the transaction server: jdbc:h2:x becomes jdbc:its:h2:x. */
  public void makeITSUrl() {
    if (!isITSUrl()) {
      url = ITS_PREFIX + url.substring("jdbc:".length());
    }
  }

  public boolean equalsIncludingExtendedProperties(DatabaseInfo other) {
    return other != null && same(url, other.url) && same(driver, other.driver) && same(userName, other.userName)
        && same(extendedProperties == null || extendedProperties.isEmpty() ? null : extendedProperties,
                other.extendedProperties == null || other.extendedProperties.isEmpty() ? null : other.extendedProperties);
  }

  static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public ConnectionDescriptor getConnectionDescriptor() {
    return new ConnectionDescriptor(url, userName, password, false, driver, extendedProperties);
  }

  /** The dx.sql Database over this connection (not yet opened). */
  public Database getDatabase() {
    if (database == null) {
      database = new Database(getConnectionDescriptor());
    }
    return database;
  }

  public boolean isOpen() {
    return database != null && database.isOpen();
  }

  /** The open JDBC connection; opens it first when needed. */
  public Connection getConnection() {
    return getDatabase().getJdbcConnection();
  }

  /**
   * Opens the connection with these user, password and properties (null keeps the stored ones).
   * A failure is shown to the user (over dialogParent, else owner) and gives false.
   */
  public boolean openDatabase(Component owner, String user, String password, Properties properties,
                              Component dialogParent) {
    if (user != null) {
      userName = user;
    }
    if (password != null) {
      this.password = password;
    }
    if (properties != null) {
      extendedProperties = properties;
    }
    closeDatabase();
    database = null;
    try {
      getDatabase().openConnection();
      return true;
    }
    catch (RuntimeException ex) {
      if (!java.awt.GraphicsEnvironment.isHeadless()) {
        JOptionPane.showMessageDialog(dialogParent != null ? dialogParent : owner, ex.getMessage(), url,
                                      JOptionPane.ERROR_MESSAGE);
      }
      return false;
    }
  }

  public void closeDatabase() {
    if (database != null) {
      database.closeConnection();
    }
    tables = null;
  }

  public boolean isLoaded() {
    return tables != null;
  }

  /** Reads the tables and views of the database (opening it first); the arguments are not used. */
  public void loadDatabase(Object owner, Object listener) {
    try {
      DatabaseMetaData md = getConnection().getMetaData();
      ResultSet rs = md.getTables(null, null, "%", new String[] {"TABLE", "VIEW"});
      Vector v = new Vector();
      while (rs.next()) {
        v.addElement(new TableInfo(this, rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"),
                                   rs.getString("TABLE_TYPE")));
      }
      rs.close();
      tables = new TableInfo[v.size()];
      v.copyInto(tables);
    }
    catch (SQLException ex) {
      throw new com.borland.dx.dataset.DataSetException(ex.getMessage(), ex);
    }
  }

  /** The tables, loaded first when needed. */
  public TableInfo[] getTables() {
    if (tables == null) {
      loadDatabase(null, null);
    }
    return tables;
  }

  /** The tables (type TABLE or BASE TABLE) outside the system schemas. */
  public TableInfo[] getUserTables() {
    TableInfo[] t = getTables();
    Vector v = new Vector();
    for (int i = 0; i < t.length; i++) {
      String schema = t[i].getSchemaName();
      String type = t[i].getTableType();
      if (("TABLE".equalsIgnoreCase(type) || "BASE TABLE".equalsIgnoreCase(type))
          && (schema == null || !(schema.equalsIgnoreCase("INFORMATION_SCHEMA") || schema.equalsIgnoreCase("SYS")
                                  || schema.equalsIgnoreCase("pg_catalog")))) {
        v.addElement(t[i]);
      }
    }
    TableInfo[] user = new TableInfo[v.size()];
    v.copyInto(user);
    return user;
  }

  /** The table of that name (case-insensitive), or null. */
  public TableInfo findTable(String tableName) {
    TableInfo[] t = getTables();
    for (int i = 0; i < t.length; i++) {
      if (t[i].getTableName().equalsIgnoreCase(tableName)) {
        return t[i];
      }
    }
    return null;
  }

  public String toString() {
    return url;
  }
}
