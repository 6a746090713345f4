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
	WidthLimitedComboBox(AppletWizardPage1 paramAppletWizardPage1)
	{
		super();
	}

	/**
	 * Caps only the width; the height from the look and feel is kept, so a 500 by 24 result
	 * becomes 360 by 24.
	 */
	public Dimension getPreferredSize()
	{
		Dimension localDimension = super.getPreferredSize();
		if (localDimension.width > 360) localDimension.width = 360;
		return localDimension;
	}
}
