/*
 * Empty panel that ignores the viewer passed to its constructor and reports itself as
 * "editorPanel" through toString.
 */
package com.borland.jbuilder.viewer;

import javax.swing.JPanel;

class EditorPanel extends JPanel
{
	EditorPanel(JarViewerComponent jarViewer)
	{
	}

	public String toString()
	{
		return "editorPanel";
	}
}
