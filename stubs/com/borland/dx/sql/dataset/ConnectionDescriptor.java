// Stands in for the maker's com.borland.dx.sql.dataset.ConnectionDescriptor (library not available):
// what a JDBC connection is opened with: URL, user, password, driver class and properties.
package com.borland.dx.sql.dataset;

import java.io.Serializable;
import java.util.Properties;

public class ConnectionDescriptor implements Serializable {
  String connectionURL;
  String userName;
  String password;
  boolean promptPassword;
  String driver;
  Properties properties;

  public ConnectionDescriptor() {
  }

  public ConnectionDescriptor(String connectionURL) {
    this(connectionURL, null, null, false, null, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName) {
    this(connectionURL, userName, null, false, null, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword) {
    this(connectionURL, userName, password, promptPassword, null, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword,
                              String driver) {
    this(connectionURL, userName, password, promptPassword, driver, null);
  }

  public ConnectionDescriptor(String connectionURL, String userName, String password, boolean promptPassword,
                              String driver, Properties properties) {
    this.connectionURL = connectionURL;
    this.userName = userName;
    this.password = password;
    this.promptPassword = promptPassword;
    this.driver = driver;
    this.properties = properties;
  }

  public String getConnectionURL() { return connectionURL; }
  public void setConnectionURL(String connectionURL) { this.connectionURL = connectionURL; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
  public boolean isPromptPassword() { return promptPassword; }
  public void setPromptPassword(boolean promptPassword) { this.promptPassword = promptPassword; }
  public String getDriver() { return driver; }
  public void setDriver(String driver) { this.driver = driver; }
  public Properties getProperties() { return properties; }
  public void setProperties(Properties properties) { this.properties = properties; }

  /** The properties handed to DriverManager: the extra properties plus user and password. */
  public Properties getConnectionProperties() {
    Properties p = new Properties();
    if (properties != null) {
      p.putAll(properties);
    }
    if (userName != null && userName.length() > 0) {
      p.put("user", userName);
    }
    if (password != null) {
      p.put("password", password);
    }
    return p;
  }

  public String toString() {
    return connectionURL;
  }
}
