/*
 * Describes a database connection extended with a JNDI name, and offers two comparisons. One
 * covers all DatabaseInfo settings including extended properties; the other also requires equal
 * JNDI names.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.util.Properties;

public class DataSourceInfo extends DatabaseInfo {
  private String jndiName;

  public boolean equals(DataSourceInfo dataSourceInfo) {
    return equalsExceptForJndiName(dataSourceInfo) && dataSourceInfo.getJndiName().equals(getJndiName());
  }

  public boolean equalsExceptForJndiName(DataSourceInfo dataSourceInfo) {
    return equalsIncludingExtendedProperties(dataSourceInfo);
  }

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }

  public String getJndiName() {
    return jndiName;
  }

  public DataSourceInfo(String url, String driverName, String userName,
                       Properties jdbcPropertiesSnapshot, String jndiName) {
    super(url, driverName, userName, jdbcPropertiesSnapshot);
    setJndiName(jndiName);
  }

  public DataSourceInfo(DataSourceInfo dataSourceInfo) {
    super(dataSourceInfo);
    setJndiName(dataSourceInfo.getJndiName());
  }

  /**
   * Default Constructor
   */
  public DataSourceInfo() {
    // Copies the sample database settings from DatabaseInfo. The JNDI name is left unset, so it
    // stays null until setJndiName is called.
    super(DatabaseInfo.getSampleDatabaseInfo());
  }
}
