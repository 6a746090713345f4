package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.StateAction;
import com.borland.primetime.actions.UpdateableAction;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Ticker that updates all the buttons at the moment
 */
public class UpdateTimerUpdater implements ActionListener
{
	private final UpdateTimer timer;
	public void actionPerformed(ActionEvent e)
	{
		// Only the timer of the active browser updates its buttons; the others tick and return.
		Browser active = Browser.getActiveBrowser();
		if ((active != UpdateTimer.getOwner(timer)))
		{
			// no focus, so nothing to update.
			return;
		}

		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		// Updates are skipped while any event is pending, so button refreshes never delay user
		// input.
		if (queue.peekEvent() != null)
		{
			// user input in the queue!
			return;
		}

		// We need to update!
		synchronized(UpdateTimer.getButtons(timer))
		{
			// Callers that change the button list must hold this same lock, since the list is read
			// while locked.
			for(int i=0; i<UpdateTimer.getButtons(timer).size(); i++)
			{
				ActionButton button = (ActionButton)UpdateTimer.getButtons(timer).get(i);
				Action action = button.getAction();
				if (button.isShowing() && (action instanceof UpdateableAction))
				{
					((UpdateableAction)action).update(button.getSource());
					// Updating a state action does not repaint its button, so checked states would
					// look stale without this call.
					if (action instanceof StateAction)
					{
						//
						// In case of a StateAction, force repaint of button Menuitem or Toolbaritem
						// because both only get updated through the Action (eg. checkbox isselected)
						//
						button.repaint();
					}
				}
			}
		}
	}

	protected UpdateTimerUpdater(UpdateTimer timer) {
		super();
		this.timer = timer;

	}
}
