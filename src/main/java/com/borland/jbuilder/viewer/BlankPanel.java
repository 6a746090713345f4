/*
 * Empty panel that ignores the viewer passed to its constructor and reports itself as "blankPanel"
 * through toString.
 */
package com.borland.jbuilder.viewer;

import javax.swing.JPanel;

class BlankPanel extends JPanel
{
	BlankPanel(JarViewerComponent jarViewer)
	{
	}

	public String toString()
	{
		return "blankPanel";
	}
}
