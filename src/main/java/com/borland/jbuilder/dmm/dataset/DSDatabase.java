package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.ConnectionDescriptorEditor;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.dmm.DatabaseDesc;

import java.util.HashMap;

/**
 * A database of the module; its connection is written as
 * setConnection(new ConnectionDescriptor(url, user, password, prompt, driver)), with the extended
 * properties, when there are any, as a sixth argument.
 */
public final class DSDatabase extends DSDescription implements DatabaseDesc {
  static final String DATABASE_CLASS_NAME = "com.borland.dx.sql.dataset.Database";
  static final String EXISTING_CONNECTION = "[internal]ExistingConnection";

  HashMap userData = new HashMap();

  DSDatabase(DSDataModule module, CmtSubcomponent component) {
    super(module, component);
  }

  public ConnectionDescriptor getConnection() {
    return (ConnectionDescriptor)getProperty("connection");
  }

  public void setConnection(ConnectionDescriptor cd) {
    component.addImport("com.borland.dx.sql.dataset.ConnectionDescriptor");
    storePropertySource("connection", "new ConnectionDescriptor(" + JbPropertyState.quote(cd.getConnectionURL()) + ", " +
                        JbPropertyState.quote(cd.getUserName()) + ", " + JbPropertyState.quote(cd.getPassword()) + ", " +
                        cd.isPromptPassword() + ", " + JbPropertyState.quote(cd.getDriver()) +
                        ConnectionDescriptorEditor.getPropertiesSource(cd.getProperties()) + ")");
  }

  /**
   * Keeps the value under the key; an open Database given as the existing connection becomes the
   * live instance, so the module works on that connection instead of opening its own.
   */
  public void addUserData(String key, Object value) {
    userData.put(key, value);
    if (EXISTING_CONNECTION.equals(key) && value instanceof Database)
      component.setLiveInstance(value);
  }

  public Object getUserData(String key) {
    return userData.get(key);
  }
}
