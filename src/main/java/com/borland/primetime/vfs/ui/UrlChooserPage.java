package com.borland.primetime.vfs.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.vfs.Url;

import javax.swing.JPanel;

/**
 * Abstract chooser page that sits in a UrlChooserHost and reports the user's final selection
 * through closeChooser.
 */
public abstract class UrlChooserPage extends JPanel {

	/** The UrlChooserHost that contains this page */
	private UrlChooserHost host;

	/**
	 * The file-mode.
	 */
	public static final int MODE_FILE = 0;

	/**
	 * The directory-mode.
	 */
	public static final int MODE_DIR = 1;

	/**
	 * @return The help topic for this page.
	 */
	public abstract HelpTopic getHelpTopic();

	/**
	 * Sets the multi-select capability.
	 *
	 * @param multiSelectionEnabled <code>true</code> if this source chooser
	 *   supports multiple site(s) to be selected, <code>false</code> if only one
	 *   site can be selected at a time.
	 */
	public abstract void setMultiSelectionEnabled(boolean multiSelectionEnabled);

	/**
	 * Sets the list of filters that are available for this source chooser.
	 *
	 * @param filters A non- <code>null</code> array of UrlFilter objects.
	 */
	public abstract void setUrlFilters(UrlFilter[] filters);

	/**
	 * Sets the page's current selection to the given url.
	 *
	 * @param url the site
	 */
	public abstract void setUrl(Url url);

	/**
	 * The <b>OK</b> button was pressed.
	 */
	public abstract void okPressed();

	/**
	 * Called when the page needs to scan for new sites (Url).
	 */
	public void refresh() {
	}

	/**
	 * Called by a concrete page class to indicate that it is finished with its
	 * selection.
	 *
	 * @param selectedUrls An array of Url objects
	 */
	protected void closeChooser(Url[] selectedUrls) {
		// Until setHost has given a non-null host, closing does nothing and the selection is
		// dropped.
		if (host != null) {
			host.closeChooser(selectedUrls);
		}
	}

	/**
	 * Called by a concrete page class to indicate that it is finished with its
	 * selection.
	 *
	 * @param selectedUrl A Url object.
	 */
	protected void closeChooser(Url selectedUrl) {
		// A null url becomes an array holding one null element, not a null array.
		closeChooser(new Url[] {selectedUrl});
	}

	protected void closeChooser() {
		// The cast picks the array overload, so the host is closed with a null selection.
		closeChooser((Url[])null);
	}

	/**
	 * Sets the host for this source chooser.
	 *
	 * @param host the host that is closed with the selection
	 */
	public final void setHost(UrlChooserHost host) {
		this.host = host;
	}
}
