package com.borland.jbuilder.runtime;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Refreshes the options panel when a change is reported.
 */
class OptionsPanelChangeListener
	implements ChangeListener
{
	private final JavaRuntimeOptionsPanel panel;

	OptionsPanelChangeListener (JavaRuntimeOptionsPanel panel)
	{
		this.panel = panel;
	}

	/**
	 * The event's details are ignored; any change triggers a full refresh of the panel.
	 */
	public void stateChanged (ChangeEvent e)
	{
		JavaRuntimeOptionsPanel.refreshState (panel);
	}
}
