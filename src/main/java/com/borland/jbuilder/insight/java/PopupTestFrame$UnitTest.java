package com.borland.jbuilder.insight.java;

public class PopupTestFrame$UnitTest
{
	public static void main( String args[])
	{
		try
			{
				// A failure to set the system look and feel is ignored and the default is kept.
				com.borland.compiler.frontend.csg3ReflImpl.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName());
			}
		catch ( Exception exception)
			{
			}
		PopupTestFrame popupTestFrame = new PopupTestFrame();
		popupTestFrame.validate();
		popupTestFrame.setVisible( true);
	}
}
