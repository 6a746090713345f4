/*
 * Runs a command on its own thread and collects its output lines, error lines and exit code. start
 * waits on the monitor, which the synchronized run holds until it ends. As a result, the
 * constructor normally returns only once the results are set.
 */
package com.borland.jbuilder.paths;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a command on a separate thread and collects its output lines,
 * error lines and exit code.
 */
class ProcessRunner extends Thread {
	private String command;
	private int exitCode;
	private String[] errorLines;
	private String[] outputLines;
	
	public synchronized void run() {
		notify();
		try {
			ArrayList errorLines = new ArrayList(), outputLines = new ArrayList();
			Process p = Runtime.getRuntime().exec(command);
			BufferedReader outReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            BufferedReader errReader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            // Polls every 50 ms. While the process runs, exitValue throws
            // IllegalThreadStateException, so the lines ready so far are drained and the loop
            // sleeps. Once the process has exited, the remaining ready lines are drained and the
            // loop ends.
            while (true) {
				try {
					p.exitValue();
					while (outReader.ready())
						outputLines.add(outReader.readLine());
					while (errReader.ready())
						errorLines.add(errReader.readLine());
					break;
				} catch (IllegalThreadStateException e) {}
				while (outReader.ready())
					outputLines.add(outReader.readLine());
				while (errReader.ready())
					errorLines.add(errReader.readLine());
				Thread.sleep(50);
			}
			exitCode = p.exitValue();
			this.outputLines = (String[])outputLines.toArray(new String[outputLines.size()]);
			this.errorLines = (String[])errorLines.toArray(new String[errorLines.size()]);
		} catch (Exception e) {
			// Any failure, such as exec failing, gives exit code -1 and leaves both line arrays
			// null.
			exitCode = -1;
		}
	}

	public synchronized int getExitCode() {
		return exitCode;
	}

	public synchronized String[] getErrors() {
		return errorLines;
	}

	public synchronized String[] getOutput() {
		return outputLines;
	}

	public synchronized void start() {
		super.start();
		try {
			wait();
		} catch (InterruptedException e) {}
	}

	public ProcessRunner(String command) {
		this.command = command;
		start();
	}
}
