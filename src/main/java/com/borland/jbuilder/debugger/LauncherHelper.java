package com.borland.jbuilder.debugger;

import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.ListeningConnector;
import com.sun.jdi.connect.VMStartException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.Map;

public
class LauncherHelper{
  private boolean timedOut;
  private boolean accepted ;
  private boolean aborted  ;
  private Exception failure = null;
  private Process   process ;
  private VirtualMachine vm ;

  private File workingDir;
  private String command;
  private String[] commandArray;

// Accessors used by the acceptor and monitor threads.
static VirtualMachine setVm( LauncherHelper helper, VirtualMachine vm){
  helper.vm = vm;
  return vm;
}

static Process processOf( LauncherHelper helper){
  return helper.process;
}

static Exception setFailure( LauncherHelper helper, Exception failure){
  helper.failure = failure;
  return failure;
}

static boolean setAborted( LauncherHelper helper, boolean aborted){
  helper.aborted = aborted;
  return aborted;
}

static boolean setAccepted( LauncherHelper helper, boolean accepted){
  helper.accepted = accepted;
  return accepted;
}

/*********************
* starts a thread that accepts the connection from the started process.
*/
private Thread startAcceptor( final ListeningConnector connector, final Map map){
  Thread th = new ConnectionAcceptThread( this, connector, map, "connection acceptor");
  th.start();
  return th;
}

/*********************
* starts a thread that monitors the started process.
*/

private Thread startMonitor(){
  Thread deathwatch = new ProcessWaitThread( this, "launched target monitor");
  deathwatch.start();
  return deathwatch;
}

// Reads what the launched process has written to its error stream so far.
private String readErrorStream(){
  try{
    final int INCREMENT = 256;
    StringBuffer dataBuffer = new StringBuffer();
    int count;
    char [] chars = new char[ INCREMENT];
    BufferedReader reader = new BufferedReader(
                                new InputStreamReader( process.getErrorStream()));
    // Reads only while ready() reports buffered data, so a target that is still running cannot
    // block it. The result holds just what had arrived by then.
    if( reader.ready()){
      do{
        count = reader.read( chars, 0, INCREMENT);
        if( count > 0){
          dataBuffer.append( chars, 0, count );
        }
      }while( (count > 0) && reader.ready());
      // The leading newline puts the target's output on its own line after the message.
      return "\n" + (dataBuffer.toString());
    }
  }catch( Exception e){
    // ignore and return "";
  }
  return "";
}
/*********************
* returns the Process associated with this launch.
*/
public Process getProcess(){
  return process;
}

/*********************
* launches the command in this LauncherHelper instance and returns when
* a remote connection from the launched VM is established.<p>
* @param connector The ListeningConnector to use to establish the remote connection
* @param map configured by a Connector's defaultArguments() method
* @param timeout number of milliseconds to wait for a connection
* before giving up and throwing.
* @exception VMStartException if the launched VM fails to start running
* @return com.sun.jdi.VirtualMachine the connected VM
*/
public VirtualMachine launchAndAccept( final ListeningConnector connector,
                                  final Map map,
                                  final int timeout) throws Exception {
  // The array form takes precedence. The single command string is used only when the array is
  // null.
  if( commandArray != null){
    process = Runtime.getRuntime().exec( commandArray, null, workingDir);
  }else{
    process = Runtime.getRuntime().exec( command, null, workingDir);
  }

  // start the acceptor thread before starting the monitor..
  Thread conThread = startAcceptor( connector, map);

  Thread monThread = startMonitor();

  // number of 10 ms sleeps before giving up
  int sleepTime = ((timeout > 60000) ? (timeout/10) : 6000);
  try{
    while( ! this.accepted
          && ! this.aborted
          && this.failure == null
          && ! this.timedOut){
      Thread.sleep( 10);
      this.timedOut = (--sleepTime <=0);
    }
    // Abort and timeout are checked before failure, so they win if a failure was also recorded.
    if( this.aborted || this.timedOut) {
      throw new VMStartException(
        ResourceStrings.getString(245) + command + readErrorStream(), process);
    }
    // A failure recorded by another thread is rethrown here unchanged.
    if( this.failure != null ) throw this.failure;
    return this.vm;
  }catch( java.lang.InterruptedException ie){
    // The interrupt surfaces as an IOException subtype instead of an InterruptedException.
    throw new InterruptedIOException( "Interrupted during accept");
  }finally{
    // Runs on every exit, including success, so neither helper thread outlives the launch.
    conThread.interrupt();
    monThread.interrupt();
  }
}
/**********************
* instantiates this object with the command to execute
* to start the remote process.
* @param commandArray the command and its arguments, or null to use command
* @param command the command to execute to start the remote process.
* @param workingDir the working directory where to execute the command
*/
public LauncherHelper( String[] commandArray, String command, File workingDir){
  aborted = false;
  accepted = false;
  timedOut = false;
  this.commandArray = commandArray;
  this.command = command;
  this.workingDir = workingDir;
} // constructor
} // LauncherHelper
