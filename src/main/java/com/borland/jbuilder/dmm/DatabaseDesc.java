package com.borland.jbuilder.dmm;

import com.borland.dx.sql.dataset.ConnectionDescriptor;

/**
 * A database of a data module and its connection.
 */
public interface DatabaseDesc extends Description {
  ConnectionDescriptor getConnection();
  void setConnection(ConnectionDescriptor connection);
  /**
   * Attaches an extra value to the database under the given key.
   */
  void addUserData(String key, Object value);
}
