/*
 * Runs a debug session against a JVM on another machine, either by having a remote debug agent
 * launch the program or by attaching to a VM that is already running. The five-argument
 * constructor sets up launch mode and stores its third argument as the transport name; the
 * three-argument constructor sets up attached mode with a transport address. startJavaProcess gets
 * a response array of error text, address, transport name and command line. It then obtains the
 * VirtualMachine through a listening or attaching connector and returns a RemoteProcess. The debug
 * client is shut down when the VM dies, disconnects or is stopped.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.debugger.remote.client.DebugClientBase;
import com.borland.jbuilder.debugger.remote.client.DebugClientSocket;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.util.Strings;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.ListeningConnector;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

public class RemoteDebugJavaProcess extends DebugJavaProcess {
  private ListeningConnector listeningConnector;
  private Map connectorArguments;
  private DebugClientBase debugClient = null;
  private String classPath;
  private String launchOptions;
  private String transportName;
  private String host;
  private String address;
  private int port;
  private boolean attached = false;

  public boolean attachedProcess() {
    return attached;
  }

  public void disconnectNotified(String msg) {
    fireJavaProcessSent(msg, true);
    try {
      // Closes the listening connector and shuts down the client; any exception here is swallowed
      // after the message was reported.
      listeningConnector.stopListening(connectorArguments); // close ServerSocket
      listeningConnector = null;
      shutdownClient();
    }
    catch (Exception ex) {
    }
  }

  public void handleVMDisconnectEvent() {
    super.handleVMDisconnectEvent();
    // shutdownClient clears the field, so calling it again after another shutdown path does
    // nothing.
    shutdownClient();
  }

  public void handleVMDeathEvent() {
    super.handleVMDeathEvent();
    shutdownClient();
  }

  public void stopJavaProcess() {
    super.stopJavaProcess();
    shutdownClient();
  }

  public Process startJavaProcess
      (
       File currentDirectory,
       String mainClass,
       String options,
       String mainClassArgs,
       String mainClassClassPath,
       File javaExecutable
       ) {

    // A property picks the launch order: either the agent launches first and this side attaches,
    // or this side listens first and passes its address to the agent.
    boolean alternateConnection = DebugPropertyGroup.REMOTE_ALTERNATE_METHOD.getBoolean();
    String[] response = null;

    String errMsg = null;
    // Attached mode needs no agent: a synthetic response with no error, the stored address and the
    // transport name leads straight to the attaching branch.
    if(attached) {
      response = new String[4];
      response[0] = null;
      response[1] = address;
      response[2] = transportName;
      response[3] = null;
    }
    else {
      if (host.equals("")) {
        errMsg = ResourceStrings.get(236);
      }
      else if (!isValidPort(port)) {
        errMsg = Strings.format(ResourceStrings.get(238), Integer.toString(port));
      }
      else {
        // init returns null on success or an error message, which is reported below.
        debugClient = new DebugClientSocket(port, host, this);
        errMsg = debugClient.init();
      }
      if (errMsg == null) {
        if (alternateConnection) {
          // we begin by launching the process
          response = debugClient.launch
              (
               mainClass,
               mainClassClassPath,
               classPath,
               mainClassArgs,
               transportName,
               "",
               launchOptions
               );
        }
        else {
          // No agent call yet; the launch happens below once a listening address exists.
          response = new String[4];
          response[0] = null;
          response[3] = null;
        }
      }
      else {
        fireJavaProcessSent(errMsg, true);
      }
    }

    if(response != null) {
      // response[0] holds an error; response[3], when present, is sent first as normal output.
      if(response[0] != null) {
        if (response[3] != null) {
          fireJavaProcessSent(response[3], false);
        }
        fireJavaProcessSent(response[0], true);
      }
      else {
        try {
          com.sun.jdi.VirtualMachineManager vmm = com.sun.jdi.Bootstrap.virtualMachineManager();
          String s = null;
          if (!alternateConnection && !attached) {
            List clist = vmm.listeningConnectors();
            listeningConnector = null;
            // Scans the connectors from the end and stops at the first whose transport name equals
            // transportName.
            for (int i = clist.size(); --i >= 0; ) {
              listeningConnector = (ListeningConnector) (clist.get(i));
              if (listeningConnector.transport().name().equals(transportName)) {
                break;
              }
            }
            if (listeningConnector != null) {
              connectorArguments = listeningConnector.defaultArguments();
              // startListening returns the address the launched VM must connect back to; it is
              // passed to the agent as a launch argument.
              s = listeningConnector.startListening(connectorArguments);
              try {
                response = debugClient.launch
                (
                 mainClass,
                 mainClassClassPath,
                 classPath,
                 mainClassArgs,
                 transportName,
                 s,
                 launchOptions
                 );

                if (response[0] != null) {
                  if (response[3] != null) {
                    fireJavaProcessSent(response[3], false);
                  }
                  fireJavaProcessSent(response[0], true);
                }
                else {
                  // Blocks until the launched VM connects, then tells the agent the connection
                  // exists.
                  vm = listeningConnector.accept(connectorArguments);
                  notifyClientConnected();
                }
              }
              catch (Exception ex) {
                fireJavaProcessSent(ResourceStrings.get(90), true);
                fireJavaProcessSent(ex.toString() + '\n', true);
                shutdownClient();
              }
              finally {
                // Listening stops whether the launch succeeded or failed, because accept has
                // either produced the VM or not.
                if (listeningConnector != null) {
                  listeningConnector.stopListening(connectorArguments);
                  listeningConnector = null;
                }
                connectorArguments = null;
              }
            }
          }
          else
          {
            List clist = vmm.attachingConnectors();
            com.sun.jdi.connect.AttachingConnector attachingConnector = null;
            for (int i = clist.size(); --i >= 0; ) {
              attachingConnector = (com.sun.jdi.connect.AttachingConnector) (clist.get(i));
              s = attachingConnector.transport().name();
              // response[2] is the transport reported by the agent, or the stored transportName in
              // attached mode.
              if (s.equals(response[2])) {
                break;
              }
            }
            if (attachingConnector != null) {
              Map args = attachingConnector.defaultArguments();
              // The shared-memory transport takes a name; other transports take the stored host
              // and response[1] as the port.
              if (s.equals("dt_shmem"))
              {
                setArgument(args, "name", response[1]);
              }
              else
              {
                setArgument(args, "hostname", host);
                setArgument(args, "port", response[1]);
              }
              vm = attachingConnector.attach(args);
            }
          }

          if (vm != null) {
            if (response[3] != null) {
              setCommandLine(response[3]);
            }
            eventRequestManager = vm.eventRequestManager();
            eventQueue = vm.eventQueue();
            // Attached VMs are marked running and launched ones suspended; the exit code is reset
            // to Integer.MIN_VALUE before postStartJavaProcess.
            if(attached) {
              suspended = false;
            }
            else {
              suspended = true;
            }
            suspendedThread = null;
            exitCode = Integer.MIN_VALUE;
            postStartJavaProcess();
            return new RemoteProcess();
          }
        }
        catch (com.sun.jdi.connect.IllegalConnectorArgumentsException ex) {
          fireJavaProcessSent(ResourceStrings.get(92), true);
          fireJavaProcessSent(ex.toString() + '\n', true);
        }
        catch (IOException ex) {
          fireJavaProcessSent(ResourceStrings.get(192), true);
          fireJavaProcessSent(ex.toString() + '\n', true);
        }
        catch (Exception ex) {
          fireJavaProcessSent(ResourceStrings.get(90), true);
          fireJavaProcessSent(ex.toString() + '\n', true);
        }
      }
    }
    // null means validation, launch or connection failed and the reason was already reported, or
    // no VM was obtained.
    return null;
  }

  public Thread monitorOutput() {
    return null;
  }

  public void readOutput() {
  }

  /**
   * Input is forwarded to the remote agent and dropped when no client exists, as in attached mode.
   */
  public void sendInput(String data) {
    if (debugClient != null) {
      debugClient.sendInput(data);
    }
  }

  /**
   * Accepts ports 1025 to 65534; both 1024 and 65535 fail.
   */
  public static boolean isValidPort(int port) {
    return (port > 1024 && port < 65535);
  }

  public static boolean isValidArgument(String argumentName, String argumentValue, Connector connector) {
    Connector.Argument a = connector.defaultArguments().get(argumentName);
    // An argument name the connector does not define is accepted.
    return a == null || a.isValid(argumentValue);
  }

  /**
   * Returns the first connector in list order whose transport name matches, or null when none
   * matches or debugBootstrapClass is null.
   */
  public static com.sun.jdi.connect.Connector getConnectorForTransportName(String transportName, boolean attaching) {
    com.sun.jdi.connect.Connector connector = null;
    if (RuntimeActionPool.debugBootstrapClass != null) {
      boolean found = false;
      com.sun.jdi.VirtualMachineManager vmm = com.sun.jdi.Bootstrap.virtualMachineManager();
      List clist = null;
      if (attaching) {
        clist = vmm.attachingConnectors();
      }
      else {
        clist = vmm.listeningConnectors();
      }
      for (int i = 0, length = clist.size(); i < length && !found; ++i) {
        com.sun.jdi.connect.Connector c = (com.sun.jdi.connect.Connector) (clist.get(i));
        String transport = c.transport().name();
        if (transportName.equals(transport)) {
          found = true;
          connector = c;
        }
      }
    }
    return connector;
  }

  public static void fillComboBoxWithTransportNames(JComboBox cb, boolean attaching) {
    if (RuntimeActionPool.debugBootstrapClass != null) {
      com.sun.jdi.VirtualMachineManager vmm = com.sun.jdi.Bootstrap.virtualMachineManager();
      List clist = null;
      if (attaching) {
        clist = vmm.attachingConnectors();
      }
      else {
        clist = vmm.listeningConnectors();
      }
      for (int i = 0, length = clist.size(); i < length; ++i) {
        com.sun.jdi.connect.Connector c = (com.sun.jdi.connect.Connector) (clist.get(i));
        // One entry is added per connector, so a transport name shared by several connectors
        // appears more than once.
        cb.addItem(c.transport().name());
      }
    }
  }

  private void notifyClientConnected() {
    if (debugClient != null) {
      debugClient.notifyConnected();
    }
  }

  private void shutdownClient() {
    if (debugClient != null) {
      debugClient.shutdown();
      debugClient = null;
    }
  }

  public RemoteDebugJavaProcess(String host, int port, String address, String classPath, String launchOptions) {
    super();
    this.port = port;
    this.host = host;
    this.transportName = address;
    this.classPath = classPath;
    this.launchOptions = launchOptions;
    attached = false;
    debugClient = null;
  }

  public RemoteDebugJavaProcess(String host, String address, String transportName) {
    super();
    this.host = host;
    this.address = address;
    this.transportName = transportName;
    attached = true;
    debugClient = null;
  }

}
