package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

class JavaProcessMessageCategory
	extends MessageCategory
{
	private final JavaProcessTracker tracker;

	/**
	 * Identity comparison: true only for the very Project object the tracker holds.
	 */
	public boolean usesProject (Project project)
	{
		return tracker.getProject() == project;
	}

	public void categoryDeactivated ()
	{
		tracker.trackerDeactivated();
	}

	public void categoryActivated ()
	{
		tracker.trackerActivated();
	}

	/**
	 * The veto is thrown before terminate, so a cancelled close leaves the process running and
	 * skips trackerClosing.
	 */
	public void categoryClosing () throws VetoException
	{
		// if the process is still running, give the user a chance to cancel
		// the close.  If the operation has not been cancelled, terminate the
		// process.
		//
		if (tracker.getJavaProcess () != null)
		{
			if (tracker.confirmTerminate() == false)
				throw new VetoException ();
			tracker.terminate();
		}

		tracker.trackerClosing(); // clean up references
	}

	public JavaProcessMessageCategory (JavaProcessTracker tracker, String name, String tip, Icon icon, String helpId)
	{
		super (name, tip, icon, helpId);
		this.tracker = tracker;
	}
}
