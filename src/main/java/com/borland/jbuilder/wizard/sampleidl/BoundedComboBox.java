/*
 * Caps the combo box's preferred width at 360 so a long entry cannot widen the page layout.
 */
package com.borland.jbuilder.wizard.sampleidl;

import java.awt.Dimension;

import javax.swing.JComboBox;

class BoundedComboBox extends JComboBox 
{
     public Dimension getPreferredSize() 
     {
		Dimension ps = super.getPreferredSize();
		if (ps.width > 360) ps.width = 360;
		return ps;
     }
}
