package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionButton;

import java.util.ArrayList;

import javax.swing.Timer;

/**
 * The AWT Toolkits SystemEventQueue is used to double check whether there
 * are anymore events in the queue, which would indicate that this moment
 * is no a good moment to update actions.
 * <p>
 * Only the active Browser has a visible GUI.
 * Since time consuming updates are only done on the visible browser, all
 * updates are ignored when the current activebrowser is another instance
 * than the instance which owns the timer.
 * <p>
 */
public class UpdateTimer extends Timer
{
	/**
	 * Buttons are kept in registration order. The timer runs only while at least one button is
	 * registered.
	 */
	private final Browser owner;

	private ArrayList buttons;
	static ArrayList getButtons(UpdateTimer b) {
		return b.buttons;
	}
	static Browser getOwner(UpdateTimer b) {
		return b.owner;
	}
	public int getButtonCount()
	{
		return buttons.size();
	}

	/**
	 * Removes all buttons from the updatelist, and stops the timer.
	 */
	public void clearButtons()
	{
		buttons.clear();
		this.stop();
	}

	public void removeButton(ActionButton removee)
	{
		buttons.remove(removee);
		if (buttons.size() == 0)
		{
			this.stop();
		}
	}

	public void addButton(ActionButton updatee)
	{
		buttons.add(updatee);
		// Adding the first button starts the timer; removing the last one stops it.
		if (!isRunning())
		{
			start();
		}
	}


	public UpdateTimer(Browser owner, int delay)
	{
		// The shared static listener runs before this timer's own updater on each tick.
		super(delay, Browser.getUpdateListener());
		this.owner = owner;

		buttons = new ArrayList();
		addActionListener(new UpdateTimerUpdater(this));
	}
}
