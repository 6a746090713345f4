/*
 * Image viewer component that ignores the viewer passed to its constructor and reports itself as
 * "imagePanel" through toString.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.viewer.ImageViewerComponent;

class ImagePanel extends ImageViewerComponent
{
	ImagePanel(JarViewerComponent jarViewer)
	{
	}

	public String toString()
	{
		return "imagePanel";
	}
}
