/*
 * Fires when the owner's parse timer expires: it reparses the owner's text structure, if there is
 * one, from the current document and then discards the timer.
 */
package com.borland.jbuilder.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateTimerListener implements ActionListener
{
	public void actionPerformed(ActionEvent e)
	{
		if(owner.getStructure() != null)
		{
			owner.getStructure().updateStructure(owner.getEditorDocument());
		}
		owner.getUpdateTimer().stop();
		// Clearing the owner's reference makes the next edit create a new timer, so each pause in
		// editing causes one reparse.
		owner.setUpdateTimer(null);
	}

	UpdateTimerListener(BufferSourceNodeList owner)
	{
		this.owner = owner;
	}

	private final BufferSourceNodeList owner;
}
