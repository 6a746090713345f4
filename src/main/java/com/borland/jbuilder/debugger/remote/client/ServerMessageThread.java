package com.borland.jbuilder.debugger.remote.client;

import com.borland.jbuilder.debugger.remote.DebugServerReader;

import java.io.IOException;

/**
*	ServerMessageThread watches status messages from the server and delivers
*	them to the visual components
*/
class ServerMessageThread extends Thread {
    private DebugClientSocket owner;				//	owner is used as the handle to inform visual components
    // of launched process status changes
    private DebugServerReader reader;				//	ServerMessageThread reads from this stream

	public void run() {
	    try {
		    boolean serverIsDown = false;	//	set when message processing has to stop
		    while (!serverIsDown) {	//	code execution is terminated on exception
			    // Each call blocks until the next code arrives; an IOException ends the thread
			    // without notifying the owner.
			    switch (reader.getCode()) {
			    case '6' :
				    String info = reader.getString();
				    owner.sendOutput(info, true);
				    break;
			    case '7':
			            //	core branch of message processing - output of launched process
				    String output = reader.getString();
				    owner.sendOutput(output, false);
			    	break;
			    case '8' :
				    //  debugged java process has terminated
				    String exitMessage = reader.getString();
				    owner.sendOutput(exitMessage, true);
				    // The owner is marked down first, so shutdown triggered by stopping the
				    // process will not send the stop command.
				    owner.serverDown();	//	informs about server death
				    owner.stopProcess();
				    serverIsDown = true;
				    break;
			    // Code '9' is a server-side disconnect; the closing message goes to the process
			    // instead of stopping it.
			    case '9' :
				    owner.serverDown();
				    String message = reader.getString();	//	reads the closing message
				    owner.disconnectNotified(message);
				    serverIsDown = true;
				    break;
			    default :
				    //	unknown code - the system might
				    //	be in unpredictable state
				    owner.stopProcess();
				    serverIsDown = true;
			    }
			}
		}
		catch(IOException e)
	    {}

    }

    ServerMessageThread(DebugServerReader in, DebugClientSocket client) {
	    super();
	    // Low priority keeps output delivery from competing with the IDE threads.
	    this.setPriority(MIN_PRIORITY);
	    reader = in;
	    owner = client;
    }
}
