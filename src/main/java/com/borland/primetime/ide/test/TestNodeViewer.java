/*
 * Acts as a mock node viewer that supplies lazily created structure and viewer components and
 * keeps its own list of property change listeners. It vetoes deactivation when shouldFail is set.
 * The components receive this viewer and read its context for the browser and node. Most lifecycle
 * callbacks do nothing.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.ide.BrowserStateAction;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Test Node viewer, a designer mock-up.
 */

public class TestNodeViewer implements NodeViewer {
  ArrayList propertyChangeListeners;
  Context context;
  boolean shouldFail;
  TestStructureComponent structureComponent;
  TestViewerComponent viewerComponent;
  /**
   * Static, so every viewer instance shares one state action.
   */
  public static BrowserStateAction STATE_PaletteVisible = new TestPaletteVisibleAction("Component Palette", 'o', "Toggles the component palette visible/invisible");

  public void releaseViewer() {
  }

  public void browserDeactivated() {
  }

  public void browserActivated() {
  }

  public void viewerDeactivated() {
  }

  public void viewerNodeChanged() {
  }

  public void viewerDeactivating() throws VetoException {
    if (shouldFail) {
      throw new VetoException("TestNodeViewer set for FAILURE on viewerDeactivating");
    }
  }

  public void viewerActivated(boolean focus) {
    // Requires getViewerComponent to have been called first, since viewerComponent is null until
    // then.
    if (focus) {
      viewerComponent.textArea.requestFocus();
    }
  }

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // The list is null until the first listener is added and again after the last is removed, so
    // null means no listeners.
    if (propertyChangeListeners != null) {
      PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
      for (int i = 0; i < propertyChangeListeners.size(); i++) {
        ((PropertyChangeListener)propertyChangeListeners.get(i)).propertyChange(propertyChangeEvent);
      }
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeListeners == null) {
      return;
    }
    // ArrayList.remove drops only the first match, so a listener added twice stays registered
    // once.
    propertyChangeListeners.remove(listener);
    if (propertyChangeListeners.size() == 0) {
      propertyChangeListeners = null;
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeListeners == null) {
      propertyChangeListeners = new ArrayList();
    }
    propertyChangeListeners.add(listener);

  }

  public JComponent getStructureComponent() {
    // Created on first request and cached, so every later call returns the same component.
    if (structureComponent != null) {
      return structureComponent;
    }
    structureComponent = new TestStructureComponent(this);
    return structureComponent;
  }

  public JComponent getViewerComponent() {
    if (viewerComponent != null) {
      return viewerComponent;
    }
    viewerComponent = new TestViewerComponent(this);
    return viewerComponent;
  }

  public Icon getViewerIcon() {
    return null;
  }

  public String getViewerDescription() {
    return "This is a test NodeViewer (Designer mock-up)";
  }

  public String getViewerTitle() {
    return "Design";
  }

  /**
   * The context must supply the browser and node that the components read.
   */
  public TestNodeViewer(Context context) {
    this.context = context;
  }
}
