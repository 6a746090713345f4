package com.borland.jbuilder.runtime;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Exits the VM when the window is closed.
 */
class ExitOnCloseListener
	extends WindowAdapter
{
	public void windowClosing (WindowEvent e)
	{
		// Ends the whole VM with status 0, not just this window.
		System.exit (0);
	}
}
