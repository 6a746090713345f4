// Stands in for the maker's com.borland.dx.sql.dataset.Database (library not available):
// a JDBC connection opened from a ConnectionDescriptor (loading its driver class first).
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {
  ConnectionDescriptor connection;
  transient Connection jdbcConnection;
  boolean transactionIsolation;

  public Database() {
  }

  public Database(ConnectionDescriptor connection) {
    this.connection = connection;
  }

  public ConnectionDescriptor getConnection() { return connection; }

  public void setConnection(ConnectionDescriptor connection) {
    this.connection = connection;
  }

  public boolean isOpen() {
    try {
      return jdbcConnection != null && !jdbcConnection.isClosed();
    }
    catch (SQLException ex) {
      return false;
    }
  }

  public void openConnection() {
    if (isOpen()) {
      return;
    }
    if (connection == null || connection.getConnectionURL() == null) {
      throw new DataSetException("No connection URL");
    }
    try {
      if (connection.getDriver() != null && connection.getDriver().length() > 0) {
        Class.forName(connection.getDriver());
      }
      jdbcConnection = DriverManager.getConnection(connection.getConnectionURL(), connection.getConnectionProperties());
    }
    catch (ClassNotFoundException ex) {
      throw new DataSetException("Driver not found: " + connection.getDriver(), ex);
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  public void closeConnection() {
    if (jdbcConnection != null) {
      try {
        jdbcConnection.close();
      }
      catch (SQLException ex) {
        // already gone
      }
      jdbcConnection = null;
    }
  }

  /** The open JDBC connection, opened first when needed. */
  public Connection getJdbcConnection() {
    openConnection();
    return jdbcConnection;
  }

  /** The JDBC metadata of the open connection. */
  public java.sql.DatabaseMetaData getMetaData() {
    try {
      return getJdbcConnection().getMetaData();
    }
    catch (SQLException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }

  public void setJdbcConnection(Connection jdbcConnection) {
    this.jdbcConnection = jdbcConnection;
  }

  public String toString() {
    return connection != null ? connection.getConnectionURL() : super.toString();
  }
}
