package com.borland.jbuilder.runtime;

import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.vfs.Url;

import javax.swing.SwingUtilities;

/**
 * Run (or debug) a project after it has been built. A build error
 * detaches the listener so nothing is run.
 */
class RunAfterBuildListener
	extends BuildAdapter
{
	private final Project project;
	private final Browser browser;
	private final RunConfiguration runConfiguration;
	private final boolean debug;
	private final boolean compileOnly;
	private final JavaProcessTracker tracker;

	// package access for Runnable implementation
	static boolean getCompileOnly (RunAfterBuildListener listener)
	{
		return listener.compileOnly;
	}

	static boolean getDebug (RunAfterBuildListener listener)
	{
		return listener.debug;
	}

	static RunConfiguration getRunConfiguration (RunAfterBuildListener listener)
	{
		return listener.runConfiguration;
	}

	static Browser getBrowser (RunAfterBuildListener listener)
	{
		return listener.browser;
	}

	static Project getProject (RunAfterBuildListener listener)
	{
		return listener.project;
	}

	static JavaProcessTracker getTracker (RunAfterBuildListener listener)
	{
		return listener.tracker;
	}

	// end of package access stuff

	RunAfterBuildListener (
		JavaProcessTracker tracker,
		Project project,
		Browser browser,
		RunConfiguration runConfiguration,
		boolean debug,
		boolean compileOnly
	)
	{
		// tracker may be null; then BuildFinishRunnable calls RuntimeActionPool.run with the other
		// fields.
		this.tracker = tracker;
		this.project = project;
		this.browser = browser;
		this.runConfiguration = runConfiguration;
		this.debug = debug;
		this.compileOnly = compileOnly;
	}

	// Stop listening once the build reports an error.
	public void buildProblem (BuildProcess buildProcess, Project project, Url file, boolean error, String description, int line, int column, String options)
	{
		// Only errors detach the listener; warnings leave it in place, so the run still follows
		// the build.
		if (error)
			buildProcess.removeBuildListener (this);
	}

	/**
	 * Posted rather than run here, so the run starts on the Swing event thread after this callback
	 * returns.
	 */
	public void buildFinish (BuildProcess buildProcess)
	{
		// build has finished.
		// run the application later on the event queue.
		SwingUtilities.invokeLater (new BuildFinishRunnable (this));
	}
}
