package com.borland.jbuilder.wizard.applet;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose preferred width is capped at 360 pixels, so long entries
 * do not stretch the wizard page.
 */
class WidthLimitedComboBox
    extends JComboBox
{
	WidthLimitedComboBox(AppletWizardPage1 page)
	{
		super();
	}

	/**
	 * Caps only the width; the height from the look and feel is kept, so a 500 by 24 result
	 * becomes 360 by 24.
	 */
	public Dimension getPreferredSize()
	{
		Dimension size = super.getPreferredSize();
		if (size.width > 360) size.width = 360;
		return size;
	}
}
