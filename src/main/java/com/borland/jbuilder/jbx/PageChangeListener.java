package com.borland.jbuilder.jbx;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PageChangeListener implements ChangeListener {

	private final ViewerPanel owner;

	PageChangeListener(ViewerPanel parent) {

		super();
		owner = parent;
	}

	/**
	 * Does nothing while no bean is loaded (before refresh or after release). Otherwise only the
	 * methods page is refreshed on a tab switch.
	 */
	public void stateChanged(ChangeEvent ev) {

		if (ViewerPanel.getBean(owner) == null) {
			return;
		}

		// If the methodspage is selected then update the information being displayed
		// for the target bean.

		if (ViewerPanel.getTabbedPane(owner).getSelectedComponent() == ViewerPanel.getMethodsPage(owner)) {
			ViewerPanel.getMethodsPage(owner).notifyActivated(ViewerPanel.getBean(owner));
		}
	}
}
