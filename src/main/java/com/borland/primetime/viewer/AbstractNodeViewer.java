package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * This is the noop abstract class for implementing the NodeViewer interface.
 */
public abstract class AbstractNodeViewer implements NodeViewer {
	protected Context context;
	protected JComponent viewerComponent;
	protected JComponent structureComponent;
	private ArrayList propertyListeners;


	/**
	 * Fire a property changed event to listeners of the property.
	 */
	protected synchronized void firePropertyChange(String name, Object oldValue, Object newValue) {
		// No listeners means the list is null, so no event is built.
		if (propertyListeners == null) {
			return;
		}

		PropertyChangeEvent pce =
		 new PropertyChangeEvent(this, name, oldValue, newValue);
		// Iterates over a copy, so a listener may add or remove listeners during the callback.
		ArrayList listeners = (ArrayList)
		 propertyListeners.clone();
		for (Iterator i = listeners.iterator(); i.hasNext(); ) {
			((PropertyChangeListener) i.next()).propertyChange(pce);
		}
	}

	/**
	 * Removes a PropertyChangeListener.
	**/
public synchronized void removePropertyChangeListener(PropertyChangeListener pcl){
if (propertyListeners == null){
return;
}

propertyListeners.remove(pcl);

// The list goes back to null once empty, so firing stays cheap when no one listens.
if (propertyListeners.size() == 0){
propertyListeners = null;
}
}


/**
 * Adds a PropertyChangeListener which will be
 * called back with changeValue events for any
 * property changes.
**/
public synchronized void addPropertyChangeListener(
			PropertyChangeListener pcl) {
		if (propertyListeners == null) {

			propertyListeners = new ArrayList();
		}

		propertyListeners.add(pcl);
	}

	/**
 * Called just before the viewer is permanently discarded.
**/
public void releaseViewer() {}
	/**
	 * Called on the viewer when the Node Browser this viewer is a part of is
	 * activated.
	 */
	public void browserActivated() {}
	/**
	 * Called on the viewer when the Node Browser this viewer is a part of is
	 * deactivated.
	 */
	public void browserDeactivated() {}
	/**
	 * Called on the viewer when the viewer has been activated because it was
	 * selected.
	 */
	public void viewerActivated(boolean initial) {}
	/**
	 * Called on the viewer when it has been deactivated.
	 */
	public void viewerDeactivated() {}
	/**
	 * Called on the viewer when a different viewer is about to be activated.
	 */
	public void viewerDeactivating() throws VetoException {}
	/**
	 * Called on the viewer when the node which is being viewed has changed.
	 */
	public void viewerNodeChanged() {}
	/**
	 * Get the icon which represents this viewer.
	 */
	public Icon getViewerIcon() { return null; }
	/**
	 * Get the name of the viewer.
	 */
	public abstract String getViewerTitle();
	/**
	 * Get the description of the viewer.
	 */
	public String getViewerDescription() { return null; }
	/**
	 * Gets the component that represents the top level of the viewer's structure
	 * @return the component representing the structure
	 */
	public JComponent getStructureComponent() {
		// Created once on first request and cached; a null result is created again on the next
		// call.
		if (structureComponent == null) {
			structureComponent = createStructureComponent();
		}
		return structureComponent;
	}
	/**
	 * Gets this viewer's component
	 * @return the viewer's visual interface
	 */
	public JComponent getViewerComponent() {
		// Created once on first request and cached.
		if (viewerComponent == null) {
			viewerComponent = createViewerComponent();
		}
		return viewerComponent;
	}

	/**
	 * Creates the component that represents the top level of the viewer's structure
	 * @return viewer's structure component
	 */
	public abstract JComponent createStructureComponent();

	/**
	 * Creates this viewer's user interface component
	 * @return viewer's user interface component
	 */
	public abstract JComponent createViewerComponent();

	public Context getContext() {
		return context;
	}

	/**
	 * Creates a viewer which has the hosting context information.
	 */
	public AbstractNodeViewer(Context newContext) {
		context = newContext;
	}
}
