package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbPropertyState;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.DriverManager;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Property editor of a Database's connection, with a ConnectionDescriptorChooserPanel as its custom
 * editor; the source is <code>new ConnectionDescriptor(url, user, password, prompt, driver)</code>,
 * with the extended properties, when there are any, as a sixth argument: a
 * <code>java.util.Properties</code> whose initializer sets each of them, in name order.
 */
public class ConnectionDescriptorEditor implements CmtPropertyEditor {
  ConnectionDescriptor connectionDescriptor;
  private CmtPropertyState propertyState;
  private ConnectionDescriptorPanelChooser customEditor;
  PropertyChangeListener propertyChangeListener;

  /** The chooser whose every change becomes the editor's value. */
  class ConnectionDescriptorPanelChooser extends ConnectionDescriptorChooserPanel {
    protected void ConnectionDescriptorChanged(ConnectionDescriptor descriptor) {
      super.ConnectionDescriptorChanged(descriptor);
      connectionDescriptor = descriptor;
      ConnectionDescriptorEditor.this.firePropertyChange();
    }
  }

  /**
   * The driver class of a connection: the given driver, else the driver registered for the URL,
   * else the JDBC driver that accepts the URL; null when none is known.
   */
  public static String getDriverForUrl(String driver, String url) {
    if (driver != null && driver.length() > 0)
      return driver;
    if (url == null)
      return driver;
    DatabaseInfo[] databases = DatabaseRegistry.getDatabases();
    for (int i = 0; databases != null && i < databases.length; i++) {
      String d = databases[i].getDriver();
      if (url.equals(databases[i].getURL()) && d != null && d.length() > 0)
        return d;
    }
    try {
      return DriverManager.getDriver(url).getClass().getName();
    }
    catch (Exception ex) {
      return driver;
    }
  }

  void firePropertyChange() {
    if (propertyChangeListener != null)
      propertyChangeListener.propertyChange(new PropertyChangeEvent(this, "connection", null, getValue()));
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeListener = listener;
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeListener = null;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (customEditor == null) {
      customEditor = new ConnectionDescriptorPanelChooser();
      customEditor.setPropertyState(propertyState);
      customEditor.setConnectionDescriptorValue(connectionDescriptor);
    }
    return customEditor;
  }

  public String[] getTags() {
    return null;
  }

  public Object getValue() {
    return connectionDescriptor;
  }

  public void setValue(Object value) {
    connectionDescriptor = (ConnectionDescriptor)value;
    if (customEditor != null)
      customEditor.setConnectionDescriptorValue(connectionDescriptor);
  }

  public String getAsText() {
    return connectionDescriptor != null ? connectionDescriptor.getConnectionURL() : "";
  }

  public void setAsText(String text) throws IllegalArgumentException {
    setValue(new ConnectionDescriptor(text));
    firePropertyChange();
  }


  public String getJavaInitializationString() {
    ConnectionDescriptor cd = connectionDescriptor;
    if (cd == null)
      return "null";
    return "new com.borland.dx.sql.dataset.ConnectionDescriptor(" + JbPropertyState.quote(cd.getConnectionURL()) + ", " +
        JbPropertyState.quote(cd.getUserName()) + ", " + JbPropertyState.quote(cd.getPassword()) + ", " + cd.isPromptPassword() + ", " +
        JbPropertyState.quote(cd.getDriver()) + getPropertiesSource(cd.getProperties()) + ")";
  }

  /**
   * The extended properties as the descriptor's sixth argument: nothing when there are none, else a
   * <code>java.util.Properties</code> whose initializer sets each of them, in name order.
   */
  public static String getPropertiesSource(Properties properties) {
    String text = "";
    if (properties != null && !properties.isEmpty()) {
      text += ", new java.util.Properties() {{";
      for (Iterator names = new TreeSet(properties.stringPropertyNames()).iterator(); names.hasNext();) {
        String name = (String)names.next();
        text += " setProperty(" + JbPropertyState.quote(name) + ", " + JbPropertyState.quote(properties.getProperty(name)) + ");";
      }
      text += " }}";
    }
    return text;
  }

  public boolean isPaintable() {
    return false;
  }

  public void paintValue(Graphics gfx, Rectangle box) {}

  public void setPropertyState(CmtPropertyState propertyState) {
    this.propertyState = propertyState;
    if (customEditor != null)
      customEditor.setPropertyState(propertyState);
    if (propertyState == null)
      customEditor = null;
  }
}
