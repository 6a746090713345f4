package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 *  A page in property dialog. The page is responsible for managing the UI elements for
 *	a specific property set.  Use GlobalProperty and GlobalArrayProperty
 *	to implement the property get and set methods.
 */

public abstract class PropertyPage extends JPanel {

	/**
	 *  Returns the help topic associated with this property page.
	 */
	public abstract HelpTopic getHelpTopic();

	/**
	 *  Stores the page's values as property values.
	 */
	public abstract void writeProperties();

	/**
	 * Reads fresh property values into the page.
	 */
	public abstract void readProperties();

	/**
	 * Validates the property page. Returns true by default.
	 */
	public boolean isPageValid() {
		// Subclasses override this to keep the dialog from committing invalid values.
		return true;
	}

	/**
	 * Reports a validiation error and brings up the invalid page, if it is not active yet.
	 * Focusing on the control stated as a parameter is optional and can be suppressed
	 * by passing null. A message dialog is displayed if the message is not null.
	 */
	protected void reportValidationError(java.awt.Component focusThis,
																			 java.lang.String message) {
		java.awt.Component c;
		// Walk up the parents to the nearest tabbed pane so the page that failed can be brought to
		// the front.
		for (c = getParent(); c != null && !(c instanceof JTabbedPane); c = c.getParent()) {
		}
		// A page not inside a tabbed pane is left as is; the message and focus steps still run.
		if (c != null) {
			((JTabbedPane)c).setSelectedComponent(this);
		}
		if (message != null) {
			// Index 11 in the string table is the validation error title.
			JOptionPane.showMessageDialog(DefaultDialog.findFrame(this), message, Messages.getString(11),
																		JOptionPane.ERROR_MESSAGE);
		}
		if (focusThis != null) {
			// Focus is requested last so it lands on the control after the tab switch and the
			// message dialog.
			focusThis.requestFocus();
		}
	}

	/**
	 * Creates a new property page.
	 */
	public PropertyPage(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Creates a new property page.
	 */
	public PropertyPage() {
		super();
	}
}
