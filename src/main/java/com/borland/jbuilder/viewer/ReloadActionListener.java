/*
 * Timer listener that reloads an HTML viewer component from its buffer and then stops that
 * component's reload timer. As a result, one start of the timer produces one reload instead of
 * repeating.
 */
package com.borland.jbuilder.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener
{
	private final HTMLViewerComponent viewerComponent;

	ReloadActionListener(HTMLViewerComponent viewerComponent)
	{
		this.viewerComponent = viewerComponent;
	}

	public void actionPerformed(ActionEvent e)
	{
		// Reload the buffer and stop the timer.
		viewerComponent.loadFromBuffer();
		HTMLViewerComponent.getReloadTimer(viewerComponent).stop();
	}
}
