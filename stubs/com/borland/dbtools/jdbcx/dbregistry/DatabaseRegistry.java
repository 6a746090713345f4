// Stands in for the maker's com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry (library not available):
// the databases the tools know (starting with the sample database), for this run of the program.
package com.borland.dbtools.jdbcx.dbregistry;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import java.util.Vector;

public class DatabaseRegistry {
  static final Vector databases = new Vector();

  static {
    databases.addElement(DatabaseInfo.getSampleDatabaseInfo());
  }

  public static synchronized DatabaseInfo[] getDatabases() {
    DatabaseInfo[] d = new DatabaseInfo[databases.size()];
    databases.copyInto(d);
    return d;
  }

  /** Adds the database unless one with the same URL, driver, user and properties is known. */
  public static synchronized void addDatabase(DatabaseInfo info) {
    for (int i = 0; i < databases.size(); i++) {
      if (((DatabaseInfo) databases.elementAt(i)).equalsIncludingExtendedProperties(info)) {
        return;
      }
    }
    databases.addElement(info);
  }

  public static synchronized void removeDatabase(DatabaseInfo info) {
    databases.removeElement(info);
  }
}
