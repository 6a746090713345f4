package com.borland.primetime.vfs.ui;

/**
 * Named factory that builds chooser pages for the file or directory mode.
 */
public abstract class UrlChooserPageFactory {

	/** The name of this page factory */
	private String name;

	/**
	 * Creates a UrlChooserPageFactory with the given name.
	 *
	 * @param name The name of the page factory
	 */
	public UrlChooserPageFactory(String name) {
		this.name = name;
	}

	/**
	 * Create a new UrlChooserPage instance for the given mode.
	 *
	 * @param mode The mode. Either {@link UrlChooserPage#MODE_FILE}
	 *   or {@link UrlChooserPage#MODE_DIR}
	 * @return A non-<code>null</code> UrlChooserPage instance
	 */
	public abstract UrlChooserPage createUrlChooserPage(int mode);

	/**
	 * Return <code>true</code> if this factory supports the given mode.
	 *
	 * @param mode The mode. Either {@link UrlChooserPage#MODE_FILE}
	 *   or {@link UrlChooserPage#MODE_DIR}.
	 */
	public boolean supportsMode(int mode) {
		// By default every mode is accepted; subclasses narrow this.
		return true;
	}

	/**
	 * @return The name for this UrlChooserPage
	 */
	public String getName() {
		return name;
	}

}
