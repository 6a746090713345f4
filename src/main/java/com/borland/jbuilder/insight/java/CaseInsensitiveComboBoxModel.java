/*
 * Combo model that matches a requested string against its string entries ignoring case and selects
 * the stored entry with its own casing; a non-null value with no match is appended first and then
 * selected.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.DefaultComboBoxModel;

class CaseInsensitiveComboBoxModel extends DefaultComboBoxModel
{
	public void setSelectedItem( Object anObject )
	{
		boolean matched = false;
		for( int i = 0 ; ( i < getSize() ) ; i++ )
		{
			if( ( ( String )getElementAt( i ) ).equalsIgnoreCase( ( String )anObject ) )
			{
				super.setSelectedItem( getElementAt( i ) );
				matched = true;
			}
		}
		if( !matched && anObject != null )
		{
			super.addElement( anObject );
			super.setSelectedItem( anObject );
		}
	}
	public CaseInsensitiveComboBoxModel( Object[] items )
	{
		super( items );
	}
}
