package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * One view of a Node in the content pane, with its optional structure component. The content view
 * calls the lifecycle methods as the viewer and its browser are activated and deactivated.
 */
public interface NodeViewer {

  /**
   * A shared zero-length array. Being empty, it cannot be changed, so it may be returned from
   * anywhere.
   */
  public static final NodeViewer[] EMPTY_ARRAY = new NodeViewer[0];

  /**
   * The name of the viewer, shown on its tab.
   */
  public String getViewerTitle();

  public Icon getViewerIcon();

  public String getViewerDescription();

  public JComponent getViewerComponent();

  public JComponent getStructureComponent();

  public void viewerActivated(boolean initial);

  /**
   * A viewer may refuse to be deactivated by throwing VetoException.
   */
  public void viewerDeactivating() throws VetoException;

  public void viewerDeactivated();

  public void viewerNodeChanged();

  public void browserActivated();

  public void browserDeactivated();

  public void releaseViewer();

  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);
}
