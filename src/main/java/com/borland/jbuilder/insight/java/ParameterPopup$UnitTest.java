package com.borland.jbuilder.insight.java;

/**
 * Shows the popup with sample data centred on the screen; a look-and-feel failure is ignored.
 */
public class ParameterPopup$UnitTest
{
	public static void main( String args[])
	{
		try
			{
				javax.swing.UIManager.setLookAndFeel( new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
			}
		catch ( Throwable exception)
			{
			}
		ParameterPopup popup = new ParameterPopup();
		popup.setListModel( SampleData.parameterSamples());
		java.awt.Dimension screenDim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// The clamped size is computed but never applied.
		java.awt.Dimension dim = popup.getSize();
		if ( dim.height > screenDim.height)
			{
				dim.height = screenDim.height;
			}
		if ( dim.width > screenDim.width)
			{
				dim.width = screenDim.width;
			}
		popup.show( new java.awt.Rectangle( screenDim.width / 2, screenDim.height / 2, 0, 0));
	}
}
