/*
 * Background thread that sleeps for the process's output interval, then checks for an exit code
 * and reads pending output, repeating until an exit code arrives.
 */
package com.borland.jbuilder.runtime;

class ProcessOutputPoller
	extends Thread
{
	private final JavaProcess process;

	ProcessOutputPoller (JavaProcess process, String name)
	{
		super (name);
		this.process = process;
	}

	public void run ()
	{
		// The loop treats Integer.MIN_VALUE as still running, and output is read after each check,
		// so one last read follows the exit.
		int processExitCode = Integer.MIN_VALUE;

		while (processExitCode == Integer.MIN_VALUE)
		{
			try
			{
				Thread.sleep (process.getOutputUpdateInterval ());
				processExitCode = process.getProcessExitCode();
				process.readOutput();
			}
			catch (InterruptedException ex)
			{
				// keep polling until the process has exited
			}
		}
	}
}
