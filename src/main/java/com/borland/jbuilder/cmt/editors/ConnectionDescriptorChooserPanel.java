package com.borland.jbuilder.cmt.editors;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Edits a ConnectionDescriptor: the connection page (URL, driver, user, password, prompt) and the
 * page of extended connection properties. The field values are kept here while editing and built
 * into the descriptor on each change.
 */
public class ConnectionDescriptorChooserPanel extends JPanel {
  CmtPropertyState component;
  /**
   * Replaced in setConnectionDescriptorValue; getConnectionDescriptorValue writes the fields back
   * into this same object.
   */
  ConnectionDescriptor connectionDescriptor = new ConnectionDescriptor();
  Database database;
  String url;
  String userName;
  String password;
  String driver;
  boolean promptFlag;
  boolean changed;

  ConnectionDescriptorPanel descriptorPanel;
  ConnectionPropertiesPanel propertiesPanel;
  Updater updater = new Updater();
  JTabbedPane tabs = new JTabbedPane();

  /** Brings the properties page up to the current URL and user name. */
  class Updater {
    void refresh() {
      propertiesPanel.updateEnabled();
      propertiesPanel.setProperties(connectionDescriptor.getProperties());
    }
  }

  public ConnectionDescriptorChooserPanel() {
    descriptorPanel = new ConnectionDescriptorPanel(this);
    propertiesPanel = new ConnectionPropertiesPanel(this);
    setLayout(new BorderLayout());
    tabs.add("Connection", descriptorPanel);
    tabs.add("Extended Properties", propertiesPanel);
    add(tabs, BorderLayout.CENTER);
  }

  public ConnectionDescriptorChooserPanel(ConnectionDescriptor descriptor) {
    this();
    setConnectionDescriptorValue(descriptor);
  }

  /** The database tested against: the edited component's live Database, or a private one. */
  public void setPropertyState(CmtPropertyState propertyState) {
    component = propertyState;
    // With no state, no subcomponent, or a live instance that is not a Database, a new Database is
    // used instead.
    Object live = propertyState != null && propertyState.getSubcomponent() != null ?
        propertyState.getSubcomponent().getLiveInstance() : null;
    database = live instanceof Database ? (Database)live : new Database();
  }

  /** Fills the fields from the descriptor (a copy is edited). */
  public void setConnectionDescriptorValue(ConnectionDescriptor descriptor) {
    // A null descriptor is edited as an empty one.
    if (descriptor == null)
      descriptor = new ConnectionDescriptor();
    // A new descriptor built from the given one's fields, so the caller's object is not reset by
    // later edits.
    connectionDescriptor = new ConnectionDescriptor(descriptor.getConnectionURL(), descriptor.getUserName(),
                                                    descriptor.getPassword(), descriptor.isPromptPassword(),
                                                    descriptor.getDriver(), descriptor.getProperties());
    descriptorPanel.setUrl(descriptor.getConnectionURL());
    descriptorPanel.setUserName(descriptor.getUserName());
    descriptorPanel.setPassword(descriptor.getPassword());
    descriptorPanel.setPromptFlag(descriptor.isPromptPassword());
    descriptorPanel.setDriver(descriptor.getDriver());
    propertiesPanel.resetSnapshot();
    propertiesPanel.setProperties(descriptor.getProperties());
    // Cleared last, so any marking made during the loading above does not count as an edit.
    changed = false;
  }

  /** The descriptor as the fields now set it; the extended properties only when checked. */
  public ConnectionDescriptor getConnectionDescriptorValue() {
    // Refills and returns the same kept object on each call, so every caller holds that one
    // instance.
    connectionDescriptor.setConnectionURL(url);
    connectionDescriptor.setUserName(userName);
    connectionDescriptor.setPassword(password);
    connectionDescriptor.setPromptPassword(promptFlag);
    connectionDescriptor.setDriver(driver);
    // With the option unchecked, the extended properties are set to null.
    connectionDescriptor.setProperties(descriptorPanel.optionCheckBox.isSelected() ?
                                       propertiesPanel.getProperties() : null);
    return connectionDescriptor;
  }

  /**
   * Hook for subclasses: markChanged calls it with the rebuilt descriptor.
   */
  protected void ConnectionDescriptorChanged(ConnectionDescriptor descriptor) {
    changed = true;
  }

  public boolean isChanged() {
    return changed;
  }

  protected void markChanged(boolean noteChange) {
    // The descriptor is rebuilt only when the change is to be reported.
    if (noteChange)
      ConnectionDescriptorChanged(getConnectionDescriptorValue());
    // changed is set whether or not it was reported.
    changed = true;
  }
}
