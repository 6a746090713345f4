package com.borland.primetime.properties;

import javax.swing.Icon;

/**
 *  Factory for creating property pages. The property dialog uses these objects
 *	to construct property pages to show selected objects or object types.
 */
public abstract class PropertyPageFactory {

	/** Enables or disables the property page in the dialog. */
	protected boolean tabEnabled = true;

	/** Name of the property page as it is displayed. */
	protected String name;

	/** Icon used on the property page. */
	protected Icon icon;

	/** Tooltip of the property page. */
	protected String tooltip;

	/**
	 *  Creates new PropertyPage.
	 */
	public abstract PropertyPage createPropertyPage();

	/**
	 *  Enables or disables this page.
	 */
	public void setTabEnabled(boolean state) {
		// Only records the flag; the dialog reads it when it builds its tabs.
		tabEnabled = state;
	}

	/**
	 *  Gets the state of this page.
	 */
	public boolean isTabEnabled() {
		return tabEnabled;
	}

	/**
	 *  Gets the icon associated with this page.
	 */
	public Icon getPageIcon() {
		return icon;
	}

	/**
	 *  Gets the tooltip associated with this page.
	 */
	public String getPageTooltip() {
		return tooltip;
	}

	/**
	 *  Returns page name.
	 */
	public String getPageName() {
		return name;
	}

	/**
	 *  Contructs new PropertyPageFactory with the given name, tooltip and icon.
	 * @param name name of the property page as it is displayed.
	 * @param tooltip tooltip of the property page as it is displayed.
	 * @param icon icon used to represent the property page.
	 */
	public PropertyPageFactory(String name, String tooltip, Icon icon) {
		// Any of the three may be null; the shorter constructors pass null for the tooltip and
		// icon.
		this.name = name;
		this.tooltip = tooltip;
		this.icon = icon;
	}

	/**
	 *  Contructs new PropertyPageFactory with the given name and tooltip.
	 * @param name name of the property page as it is displayed.
	 * @param tooltip tooltip of the property page as it is displayed.
	 */
	public PropertyPageFactory(String name, String tooltip) {
		// No icon is shown for pages made this way.
		this(name, tooltip, null);
	}

	/**
	 *  Contructs new PropertyPageFactory with the given name.
	 * @param name name of the property page as it is displayed.
	 */
	public PropertyPageFactory(String name) {
		// No tooltip or icon is shown for pages made this way.
		this(name, null, null);
	}
}
