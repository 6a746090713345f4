package com.borland.jbuilder.debugger.remote.client;

import com.borland.jbuilder.debugger.DebugJavaProcess;
import com.borland.jbuilder.debugger.remote.DebugServerConstant;
import com.borland.jbuilder.debugger.remote.DebugServerReader;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class DebugClientSocket extends DebugClientBase {

	private Socket socket = null;			//	used to send/derive data into/from server's listening socket
	private BufferedWriter out;
	private BufferedReader in;

	//	messageThread is used to watch messages from the server to front-end,
	//	e.g. output of the java process being launched
	private ServerMessageThread messageThread;

	//	serverIsDown is an internal flag used to notify server's death or forced disconnection
	//	basically a defence from sending messages to the dead server
	private boolean serverIsDown;

	//	flag is used to detect whether the client socket has been properly shut down
	private boolean closed;

	/**
	 * Tells the server that the client is ready to receive messages
	 */
	public void notifyConnected() {
		// Code '4' carries no data, so only the single code character is written.
		sendCommand('4', null);
	}

	public void sendInput(String text) {
		sendCommand('3', text);
	}

	//	Writes a string as length-prefixed chunks followed by a zero-length terminator
	private void writeMessage(String text) {
		try {
			if (text == null) {
				// A null field is sent as one space so the server always gets a non-empty chunk
				// before the terminator.
				text = " ";
			}
			int length = text.length();
			// At most 4096 characters go in one chunk; e.g. 10000 characters are sent as 4096,
			// 4096 and 1808, each with its own fixed-width length prefix.
			if (length <= DebugServerConstant.CHUNK_SIZE) {
				out.write(DebugServerConstant.toFixedString(length));
				if (length != 0)
					out.write(text, 0, length);
			}
			else {
				int offset = 0;
				do {
					int readSize = length - offset;
					if (readSize > DebugServerConstant.CHUNK_SIZE)
						readSize = DebugServerConstant.CHUNK_SIZE;
					out.write(DebugServerConstant.toFixedString(readSize));
					out.write(text, offset, readSize);
					offset += readSize;
				}
				while (offset < length);
			}
			// A zero length marks the end of the message; it has to take the same four-character
			// width as toFixedString output.
			out.write("0   ");
			out.flush();
		}
		catch (IOException e) {
			//	no reaction if sending fails, the loss is notified by reading activities
		}
	}

	//  Called by server worker thread in case it is dying
	public void serverDown() {
		serverIsDown = true;
	}

	/**
	*	sendCommand sends a command code and optional data to the server out stream.<br>
	*	Data longer than one chunk is split, each chunk preceded by the command code.
	*/
	private void sendCommand(char code, String data) {
		// Locking on out keeps a command and its chunks together when input and shutdown are sent
		// from different threads. out must not be null here.
		synchronized (out) {
			try {
				out.write(code);
				if (data != null) {
					int length = data.length();
					if (length <= DebugServerConstant.CHUNK_SIZE) {
						out.write(DebugServerConstant.toFixedString(length));
						if (length != 0)
							out.write(data, 0, length);
					}
					else {
						int offset = 0;
						do {
							int readSize = length - offset;
							if (readSize > DebugServerConstant.CHUNK_SIZE)
								readSize = DebugServerConstant.CHUNK_SIZE;
							// Unlike writeMessage, a long payload is re-tagged per chunk and no
							// zero terminator is written.
							if (offset > 0) // each further chunk repeats the command code
								out.write(code);
							out.write(DebugServerConstant.toFixedString(readSize));
							out.write(data, offset, readSize);
							offset += readSize;
						}
						while (offset < length);
					}
				}
				out.flush();
			}
			catch (IOException e) {
				//	no reaction if sending fails, the loss is notified by
				//	reading actions
			}
		}
	}

	/*
	 * launch sends the launch request to the server and reads its answer;
	 * on success a thread watching server messages is started
	 */
	public String[] launch(
		String mainClass, String classPath, String vmParams, String programArgs,
		String workingDir, String jvmPath, String encoding
	) {
    boolean exceptionThrown = false;
    //  string pieces for error messages
    String errorMessage = null;
    String temporaryString = null;
    String connectionInfo = null;

    //  get clients hostname (client IP and host name are passed to the server
    //  on launch)
    String host;
    String localhost;
    try {
      // Local name and address are sent with the launch request; if they can't be resolved, they
      // go as null and writeMessage turns them into a single space.
      InetAddress addr = InetAddress.getLocalHost();
      host = addr.getHostName();
      localhost = addr.getHostAddress();
    }
    catch (UnknownHostException e) {
      host = null;
      localhost = null;
    }

    // The launch code and all nine fields are written under one lock so no other command can
    // interleave with them.
    synchronized(out) {
      try {
        // The field order must match the order in which the server reads the launch request.
        out.write('1');
        writeMessage(mainClass);
        writeMessage(classPath);
        writeMessage(vmParams);
        writeMessage(programArgs);
        writeMessage(host);
        writeMessage(localhost);
        writeMessage(workingDir);
        writeMessage(jvmPath);
        writeMessage(encoding);
      }
      catch(IOException e) {
        exceptionThrown = true;
        errorMessage = e.getMessage();
      }
    }//  end synchronized (out)

    //  read the server's answer if all server calls went successful
    if(!exceptionThrown) {
      boolean lastServerString;
      DebugServerReader dsin = new DebugServerReader(in); //  wrap server's stream
      do {
        lastServerString = false;
        try {
          // Only code 'A' keeps the loop running, so any stderr text comes before the final
          // success or error code.
          switch(dsin.getCode()) {
          case '5' :
            connectionInfo = dsin.getString();
            //  start communicating server's messages
            messageThread = new ServerMessageThread(new DebugServerReader(in), this);
            messageThread.start();
            lastServerString = false;
            break;

          case '6' :
            errorMessage = dsin.getString();
            exceptionThrown = true;
            lastServerString = false;
            break;

          case '8':
            //  the exception occurred during debug process launching
            exceptionThrown = true;
            errorMessage = dsin.getString();
            lastServerString = false;
            break;

          case 'A':   //  stderr text of the launch; more messages follow
            lastServerString = true;
            if (temporaryString == null)
              temporaryString = dsin.getString();
            else
              temporaryString = temporaryString + dsin.getString();
            break;
          default :
            exceptionThrown = true;
            // An unexpected code ends the loop and fails the launch.
            errorMessage = ClientMessages.getMessage(2);
          }
        }
        catch (IOException e) {
          exceptionThrown = true;
          errorMessage = e.getMessage();
        }

      }
      while (lastServerString);
    }

    //  shutdown the client if the launch failed
    if(exceptionThrown) {
      // A failed launch closes the connection, so init() must be called again before the next
      // launch.
      shutdown();
    }

		return new String[]{errorMessage, connectionInfo, workingDir, temporaryString};
	}

	/**
	 * shutdown shuts down activities performed by debug server in jbuilder jvm
	 * until next launch
	 */
	public void shutdown() {
		// The closed flag makes repeated shutdown calls a no-op.
		if (!closed) {
			closed = true;
			// The stop command is skipped when the server has already reported it is down, because
			// writing to that socket would only fail.
			if (!serverIsDown && out != null) {
				sendCommand('2', null);
			}

			if (messageThread != null) {
				messageThread = null;
			}
			// If out is null (init failed), close throws and the remaining streams and the socket
			// are left open.
			try {
				out.close();
				out = null;
				in.close();
				in = null;
				socket.close();
				socket = null;
			}
			catch (Exception e) {
				//	exception can be thrown because of socket null, this is OK
			}
		}
	}

	/*
	 * init connects to the server, opens Unicode streams on the socket and
	 * waits until the server echoes the handshake string
	 */
	public String init() {
		// Stays empty unless an IOException occurs, so the returned text is the bare formatted
		// host message in the other failure cases.
		String error = "";
		boolean exceptionThrown = false;
		try {
			//  connect to server
			socket = new Socket(hostName, port);
			closed = false;
			if (socket != null) {
				out = new BufferedWriter(new OutputStreamWriter(
						socket.getOutputStream(), "UnicodeLittle"));
				in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
						"UnicodeLittle"));

				// The server must echo this exact handshake; a reply that is split or has extra
				// characters only matches once the buffer equals it exactly.
				String SEND_STRING = "xa3j-w4wh7-3qw77-JBuilder";
				sendCommand('0', SEND_STRING);
				char[] buf = new char[100];
				StringBuffer recvBuf = new StringBuffer();
				boolean received = false;

				// 3000 polls of 20 ms give about one minute before the user is asked whether to
				// keep waiting.
				int pollsLeft = 3000;
				do {
					if (in.ready()) {
						int n = in.read(buf, 0, 100);
						if (n > 0) {
							recvBuf.append(buf, 0, n);
							if ((SEND_STRING).equals(recvBuf.toString())) {
								received = true;
							}
						}
					}
					if (!received) {
						Thread.sleep(20);
						--pollsLeft;
						if (pollsLeft <= 0) {
							//	need to inform that something might be wrong
							Browser browser = Browser.getActiveBrowser();
							int answer = JOptionPane.showConfirmDialog(
									browser ,
									ClientMessages.getMessage(0),
									ClientMessages.getMessage(3),
									JOptionPane.YES_NO_OPTION);
							// Any answer other than YES, including closing the dialog, aborts the
							// connection.
							if (answer != JOptionPane.YES_OPTION)
								throw new IOException("");
							pollsLeft = 3000;
							if (browser != null)
								browser.paint(browser.getGraphics());
						}
					}
				}
				while (!received);
			}
		}
		catch (IOException e) {
			//  IOException on exception if occurred while intializing the stream
			out = null;
			in = null;
			exceptionThrown = true;
			error = e.getMessage();
		}
		catch (InterruptedException e) {
		}

		if (exceptionThrown) {
			try {
				if (socket != null) {
					socket.close();
					socket = null;
				}
			}
			catch(Exception e) {
			}
			return Strings.format(ClientMessages.getMessage(1), hostName) + error;
		}
		return null;
	}

	public DebugClientSocket(int remotePort, String remoteHostName, DebugJavaProcess newProcess) {
		super(remotePort, remoteHostName, newProcess);
		messageThread = null;
		out = null;
		in = null;
		serverIsDown = false;
		closed = false;
	}
}
