package com.borland.jbuilder.paths;

import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An ElementListPanel for the lists of a LibPathSetPanel. For the required
 * library list, elements are chosen with a LibChooserPanel; for the other
 * lists, directories are chosen with a UrlChooser. Every change to the list
 * is reported to the panel's change listeners.
 */
class PathListPanel2 extends ElementListPanel {

	/**
	 * edits the selected element when an element is double clicked
	 * @param value the value of the element clicked on
	 */
	protected void doubleClickElement(Object value) {
		editSelectedListElement();
	}

	/**
	 * presents a prompt to allow the user to edit a given list element
	 * @param value the initial value
	 * @return the edited value
	 */
	protected Object editElement(Object value) {
		// A cancelled prompt returns null, which is not an Object[], so it falls through to the
		// checks below. An empty selection clears the element.
		if (value instanceof PathSet) {
			Object r = promptForElement();
			if (r instanceof Object[]) {
				Object[] a = (Object[])r;
				
				// only the first chosen library replaces the element
				return (a != null && a.length > 0) ? (PathSet)a[0] : null;
			}
		}
		if (value instanceof Url)
			return UrlChooser.promptForDir(this, (Url)value);
		return value;
	}

	/**
	 * fires an event to all the registered change listeners
	 */
	protected void fireChangeEvent() {
		// The listener list is fetched on every pass, and each listener gets its own ChangeEvent
		// whose source is this panel.
		for (int i = 0; i < LibPathSetPanel.getChangeListeners(libPanel).size(); i++) {
			((ChangeListener)LibPathSetPanel.getChangeListeners(libPanel).elementAt(i)).stateChanged(new ChangeEvent(this));
		}
	}
	
	/**
	 * @return value for adding an element, or null if the user cancelled
	 */
	protected Object promptForElement() {
		// Only the required library list chooses libraries. The result is the selected libraries
		// as an array, or null when the dialog is cancelled or nothing is selected.
		if (getList() == LibPathSetPanel.getRequiredList(libPanel)) {
			PathSetCollection[] c = libPanel.collectionProvider.getPathSetCollections();
			LibChooserPanel p = new LibChooserPanel(c, ConfigureLibsDialog.MODE_SHOW_LIBRARIES, true);
			if (DefaultDialog.showModalDialog(this, Messages.getString(88), p, null)) {
				if (p.getSelectedLibraries() == null) return null;
				return p.getSelectedLibraries().toArray();
			}
			return null;
		}
		// Every other list chooses directories, with no starting directory.
		return UrlChooser.promptForDirs(this, null);
	}
	
	/**
	 * removes the selected elements and notifies the change listeners
	 */
	public void removeSelectedListElements() {
		// Listeners are notified only after the base class has changed the list, so they see the
		// new contents.
		super.removeSelectedListElements();
		fireChangeEvent();
	}

	/**
	 * adds the given element and notifies the change listeners
	 */
	protected void addListElement(Object o) {
		super.addListElement(o);
		fireChangeEvent();
	}

	/**
	 * prompts for a new element, adds it and notifies the change listeners
	 */
	public void addListElement() {
		// Listeners are notified whether or not the prompt added anything.
		super.addListElement();
		fireChangeEvent();
	}



	/**
	 * @return the name of a given object to display in the list
	 */
	protected String getElementName(Object o) {
		// A Url shows only its file part.
		if (o instanceof Url)
			return ((Url)o).getFile();
		return super.getElementName(o);
	}

	private final LibPathSetPanel libPanel;

	PathListPanel2(LibPathSetPanel libPanel) {
		this.libPanel = libPanel;
	}
}
