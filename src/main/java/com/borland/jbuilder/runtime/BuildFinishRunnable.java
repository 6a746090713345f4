/*
 * Runs after a build finishes. A listener that carries a process tracker restarts that tracker's
 * Java process; one without a tracker starts a new run through the action pool with its stored
 * project, browser, configuration and flags.
 */
package com.borland.jbuilder.runtime;

class BuildFinishRunnable
	implements Runnable
{
	private final RunAfterBuildListener owner;

	BuildFinishRunnable (RunAfterBuildListener owner)
	{
		this.owner = owner;
	}
	public void run ()
	{
		if (RunAfterBuildListener.getTracker (owner) != null)
			RunAfterBuildListener.getTracker (owner).startJavaProcess();
		else
		{
			RuntimeActionPool.run (
				RunAfterBuildListener.getProject (owner),
				RunAfterBuildListener.getBrowser (owner),
				RunAfterBuildListener.getRunConfiguration (owner),
				RunAfterBuildListener.getDebug (owner),
				RunAfterBuildListener.getCompileOnly (owner)
			);
		}
	}
}
