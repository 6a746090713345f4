package com.borland.jbuilder.debugger.remote.client;

import com.borland.jbuilder.debugger.DebugJavaProcess;

/**
 * DebugClientBase defines a wrapper class over communication mechanisms which
 * actually establish connection and transfer data. All clients which belong
 * to specific distributed debugging methods override methods declared in this
 * class, while notifications to the local java process object are handled here.
 */
public abstract class DebugClientBase {

	protected String hostName;			// remote host name
	protected int port;					// port to be used for communication
	private DebugJavaProcess process;

	/**
	 * notifyConnected informs the server started on a given port that the client
	 * is ready to receive debug server messages
	 */
	public abstract void notifyConnected();

	/**
	 * init performs initial client logic to establish connection to remote server
	 *
	 * @return null on success, an error message otherwise
	 */
	public abstract String init();

	/**
	 * launch sends launch message to defined debug server with given parameters
	 * and initializes message listening thread
	 *
	 * @param mainClass - specifies name of main class to launch
	 * @param classPath - specifies name of the classpath for the process launch
	 * @param vmParams - parameters for jvm
	 * @param programArgs - arguments for debugged process
	 * @param workingDir - working directory for launched java process
	 * @param jvmPath - path to jvm for launch
	 * @param encoding - source encoding on debugged java process side
	 * @return an array of four strings:
	 *			String[0] - null if launch is successful, error message in case of failure
	 *			String[1] - connection information sent by the server
	 *			String[2] - the passed working directory
	 *			String[3] - cumulated stderr for java process launching
	 */
	public abstract String[] launch(
			String mainClass, String classPath, String vmParams, String programArgs,
			String workingDir, String jvmPath, String encoding
	);

	/**
	 * sendInput sends input text to the server
	 *
	 * @param text - the text to send to the server
	 */
	public abstract void sendInput(String text);

	/**
	 * shutdown closes down connection to server
	 */
	public abstract void shutdown();

	/**
	 * disconnectNotified performs all cleanup needed after disconnection from
	 * process being debugged is done.<br>
	 *
	 * @param msg - description of reason why the notification for disconnection
	 *	is made
	 */
	public void disconnectNotified(String msg) {
		// Throws NullPointerException if the client was built with a null process; every
		// notification below relies on it being set by the constructor.
		process.disconnectNotified(msg);
	}

	/**
	 * stopProcess tells local representation of java process to terminate
	 */
	public void stopProcess() {
		// Called by the message thread when the debugged process ends or an unknown code arrives,
		// so it runs off the UI thread.
		process.stopJavaProcess();
	}

	/**
	 * sendOutput Sends output from launched java process back to the process
	 * object
	 *
	 * @param text - subset of output sent by launched java
	 * @param error - indicates whether the string was sent through stderr
	 */
	public void sendOutput(String text, boolean error) {
		// The error flag lets listeners route text to the stderr or stdout view; the message
		// thread passes true for codes '6' and '8'.
		process.fireJavaProcessSent(text, error);
	}

	/**
	 * hostName
	 * @return name of remote machine on which debug server is started
	 */
	public String hostName() {
		return hostName;
	}

	/**
	 * getPort returns port of debug server
	 */
	public int getPort() {
		return port;
	}

	/**
	 * DebugClientBase constructor sets it's fields to the passed values
	 */
	public DebugClientBase(int remotePort, String remoteHostName, DebugJavaProcess newProcess) {
		// Fields are stored only; no connection is made until init() is called.
		port = remotePort;
		hostName = remoteHostName;
		process = newProcess;
	}
}
