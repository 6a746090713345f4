/*
 * Launches a Java program under a debugger connection (JDI) and drives it from a timer:
 * startJavaProcess either hands the settings to the default launching connector or builds its own
 * java command line whose -Xrunjdwp agent connects back to a listening connector. Each
 * actionPerformed tick polls the event queue while exitCode is Integer.MIN_VALUE, and
 * processDebugEvent passes each event to the DebugEventDelegate stored on its request. The
 * suspended flag, suspendedThread, suspendedLocation and pendingCount are shared by event
 * handling, stepping, breakpoint handling and resumeProcess. Per event set, SUSPEND_ALL events
 * count toward staying paused and delegates count toward resuming; the balance decides whether the
 * target runs on.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.debugger.evaluator.Evaluator;
import com.borland.jbuilder.debugger.evaluator.IEvalModifyEvaluator;
import com.borland.jbuilder.debugger.evaluator.JavaEvaluator;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.jbuilder.runtime.RunDebugEnvironmentPropertyGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.VirtualMachineManager;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.connect.ListeningConnector;
import com.sun.jdi.connect.VMStartException;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventQueue;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.request.DuplicateRequestException;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.StepRequest;
import com.sun.jdi.request.ThreadDeathRequest;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * JavaProcess used to debug programs.
 *
 */
public class DebugJavaProcess extends JavaProcess
{
	/**
	 * Holds -1 before a start and after stopJavaProcess, Integer.MIN_VALUE while the target runs,
	 * and 0 once a VMDeathEvent arrives.
	 */
	public int getProcessExitCode()
	{
		return exitCode;
	}

	public void stopJavaProcess()
	{
		if(vm!=null)
		{
			// The temporary breakpoint is deleted first, while the VirtualMachine is still usable.
			removeTemporaryBreakpoint();
			try
			{
				if(attachedProcess())
				{
					// Threads the user suspended through toggleUserSuspendedThread are resumed
					// before detaching, so they are not left held by this debugger.
					resumeUserSuspendedThreads();
					deleteThreadDeathRequest();
					try
					{
						DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(vm);
						if(tracker!=null)
						{
							tracker.getDebugInfoManager().disconnectAllBreakpoints(vm);
						}
					}
					catch(Exception e)
					{}
					// dispose detaches and leaves the target running, while exit(-1) ends it;
					// exceptions are swallowed because the target may already be gone.
					vm.dispose();
				}
				else
				{
					vm.exit(-1);
				}
			}
			catch(Exception ee)
			{}
		}
		exitCode = -1;
	}

	/**
	 * Returns the target's Process, or null after reporting the failure on the process output.
	 * Example of the jre trimming: "/opt/jdk/jre" becomes "/opt/jdk". The suffix test is
	 * case-insensitive, and the index from the lowercased copy is valid for the original because
	 * both strings have the same length.
	 */
	public Process startJavaProcess(File dir,
		 String mainClassName,
		 String classpath,
		 String vmparams,
		 String args,
		 File workingDir)
	{
		try
		{
			LauncherHelper helper;
			VirtualMachineManager vmm = Bootstrap.virtualMachineManager();
			Process p = null;
			String canonHome = dir.getAbsolutePath();
			String jre = File.separator + "jre";
			if(canonHome.toLowerCase().endsWith(jre))
			{
				canonHome = canonHome.substring(0, canonHome.toLowerCase().lastIndexOf(jre));
			}
			// This branch passes home, main, options and vmexec to the default LaunchingConnector.
			// setArgument only reports keys the connector lacks.
			if(DebugPropertyGroup.LOCAL_ALTERNATE_METHOD.getBoolean())
			{
				// The connector's "main" value is the class name plus the program arguments, for
				// example "app.Main -v".
				String jdwargs = mainClassName;
				if(args != null)
				{
					jdwargs = jdwargs+" "+args;
				}

				String jdwoptions = "";
				vmparams = JavaProcess.insertAfterMustBeFirstVMParameters(vmparams, formatClasspath(classpath));
				if(workingDir != null)
				{
					// In this branch the working directory reaches the target only as a quoted
					// -Duser.dir property, whereas the other branch hands workingDir to
					// LauncherHelper.
					vmparams = JavaProcess.insertAfterMustBeFirstVMParameters(vmparams, "-Duser.dir=\""+workingDir.getAbsolutePath()+"\"");
				}
				if(vmparams != null)
				{
					// When vmparams is null, options stays the empty string; otherwise it gets a
					// leading space.
					jdwoptions = jdwoptions+" "+vmparams;
				}

				LaunchingConnector tcpConnector = vmm.defaultConnector();
				Map connectorArgs = tcpConnector.defaultArguments();

				setArgument(connectorArgs, "home", canonHome);
				setArgument(connectorArgs, "main", jdwargs);
				setArgument(connectorArgs, "options", jdwoptions);
				setArgument(connectorArgs, "vmexec", JavaProcess.getJavaLauncher());

				vm = tcpConnector.launch(connectorArgs);
				p = vm.process();
			}
			else
			{
				StringBuffer cmdline = new StringBuffer();
				// The launcher is taken from the bin directory of the trimmed home, not of the jre
				// folder.
				File j2se = new File(canonHome, "bin"+File.separatorChar+JavaProcess.getJavaLauncher());
				cmdline.append(j2se.getAbsolutePath());
				cmdline.append(' ');

				vmparams = JavaProcess.insertAfterMustBeFirstVMParameters(vmparams, formatClasspath(classpath));
				if(vmparams != null)
				{
					cmdline.append(vmparams);
					cmdline.append(' ');
				}

				// The first listening connector is used. The address returned by startListening is
				// written into the agent options, so the launched VM connects back to it.
				ListeningConnector socketListen =
				  vmm.listeningConnectors().get(0);
				Map savedListenArgs = socketListen.defaultArguments();
				String transport = socketListen.transport().name();
				String savedListenAddress =
				  socketListen.startListening(savedListenArgs);

				// The result has the form "<home>/bin/<launcher> <vmparams> -Xdebug -Xnoagent
				// -Djava.compiler=NONE -Xrunjdwp:transport=<t>,address=<a>,suspend=y <main>
				// <args>". With suspend=y, the target waits for the debugger before running main.
				cmdline.append("-Xdebug -Xnoagent -Djava.compiler=NONE ");
				cmdline.append("-Xrunjdwp:");
				cmdline.append("transport=");
				cmdline.append(transport);
				cmdline.append(",");
				cmdline.append("address=");
				cmdline.append(savedListenAddress);
				cmdline.append(",");
				cmdline.append("suspend=y");
				cmdline.append(" ");
				cmdline.append(mainClassName);
				if(args != null)
				{
					cmdline.append(' ');
					cmdline.append(args);
				}
				String cmd = cmdline.toString();
				setCommandLine(cmd+"\n");
				String[] cmdarray = tokenizeCommand(cmd);
				helper = new LauncherHelper(cmdarray, cmd, workingDir);

				try
				{
					// The listener is stopped in finally, so it is released even when the launch
					// fails or the LOCAL_TIMEOUT wait runs out.
					vm = helper.launchAndAccept(socketListen, savedListenArgs, DebugPropertyGroup.LOCAL_TIMEOUT.getInteger());
					p = helper.getProcess();
				}
				finally
				{
					socketListen.stopListening(savedListenArgs);
				}
			}

			// initialize...
			eventRequestManager = vm.eventRequestManager();
			eventQueue = vm.eventQueue();
			// The target begins suspended, so the state starts paused with no chosen thread.
			// Integer.MIN_VALUE marks the process as running for actionPerformed and
			// handleVMDisconnectEvent.
			suspended = true;
			suspendedThread = null;
			exitCode = Integer.MIN_VALUE;

			// This needs vm and eventRequestManager to be set already, because it creates the
			// thread death request.
			postStartJavaProcess();
			return p;
		}
		catch(IllegalConnectorArgumentsException e)
		{
			// Each failure writes a localized message and then the exception text to the output as
			// an error.
			fireJavaProcessSent(ResourceStrings.getString(91), true);
			fireJavaProcessSent(e.toString()+'\n', true);
		}
		catch(VMStartException e)
		{
			fireJavaProcessSent(ResourceStrings.getString(95), true);
			fireJavaProcessSent(e.toString()+'\n', true);
		}
		catch(IOException e)
		{
			fireJavaProcessSent(ResourceStrings.getString(193), true);
			fireJavaProcessSent(e.toString()+'\n', true);
		}
		catch(Exception any)
		{
			fireJavaProcessSent(ResourceStrings.getString(95), true);
			fireJavaProcessSent(any.toString()+'\n', true);
		}
		return null;
	}

	public static final int PROCESS_UPDATE_INTERVAL = 150;
	public int getProcessUpdateInterval()
	{
		return RunDebugEnvironmentPropertyGroup.DEBUGGER_PROCESS_UPDATE_INTERVAL.getInteger();
	}

	public int getOutputUpdateInterval()
	{
		return RunDebugEnvironmentPropertyGroup.DEBUGGER_OUTPUT_UPDATE_INTERVAL.getInteger();
	}

	/**
	 * Each timer tick drains at most one event set before the superclass's own update.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(exitCode == Integer.MIN_VALUE)
		{
			processEventQueue();
		}
		super.actionPerformed(e);
	}

	/**
	 * If a threadDeathRequest is being used for this run module it
	 * needs to be removed.
	 */
	private void deleteThreadDeathRequest()
	{
		if(threadDeathRequest != null)
		{
			try
			{
				eventRequestManager.deleteEventRequest(threadDeathRequest);
			}
			catch(Exception e)
			{}				//  just make sure it is deleted
		}
	}

	/**
	 * For a newly launched JavaProcess install a thread death request
	 * handled by a ThreadDeathDelegate.
	 */
	private void installThreadDeathRequest()
	{
		// The delegate is stored under DebugEventDelegate.KEY, which is the key processDebugEvent
		// reads to dispatch the request's events.
		threadDeathRequest = eventRequestManager.createThreadDeathRequest();
		threadDeathRequest.putProperty(DebugEventDelegate.KEY, new ThreadDeathDelegate(this));
		threadDeathRequest.enable();
	}

	/**
	 * Applies only when dotInnerClassNames is set, for example "a.B$C" becomes "a.B.C"; otherwise
	 * the name is returned unchanged.
	 */
	private String toSourceClassName(String className)
	{
		if(dotInnerClassNames)
		{
			if(className.indexOf('$') != -1)
			{
				className = className.replace('$', '.');
			}
		}
		return className;
	}

	public static boolean fixInnerClassName(VirtualMachine vm)
	{
		// The comparison is lexicographic on the version string: "1.2.2" gives true and "1.4.2"
		// gives false.
		return vm.version().compareTo("1.3")<0;
	}

	/**
	 * Select the thread that code generation should happen in
	 *
	 * @return the current context thread if it is still usable. Otherwise the
	 * last thread with frames that belongs to the "main" thread group, or failing
	 * that the last thread with frames.
	 */
	private ThreadReference selectContextThread()
	{
		// see if the current context thread is usable
		try
		{
			// This probe throws when the thread is null, not suspended or has no frames, and that
			// falls through to the search.
			contextThread.frame(0).location();
		}
		catch(Exception ex)
		{
			// the current context thread isn't usable.
			try
			{
				boolean foundMain = false;
				List threads = vm.allThreads();
				// The scan runs from the end of the list. The first thread with frames whose group
				// chain contains "main" wins at once. Otherwise the first thread with frames seen,
				// which is the last such thread in the list, is kept. If no thread has frames,
				// contextThread stays as it was.
				for(int i = threads.size()-1; i >= 0; i--)
				{
					ThreadReference nextThread = (ThreadReference) threads.get(i);
					if(nextThread.frameCount() > 0)
					{
						if(isUserThread(nextThread))
						{
							foundMain = true;
							contextThread = nextThread;
							break;
						}
						else
						if(!foundMain)
						{
							foundMain = true;
							contextThread = nextThread;
						}
					}
				}
			}
			catch(Exception ex2)
			{}
		}
		return contextThread;
	}

	/**
	 *
	 * @param t the context thread
	 *
	 * used for eval-modify
	 */
	private void setContextThread(ThreadReference t)
	{
		contextThread = t;
	}

	private ThreadReference contextThread;
	private HashMap loadedClassNames;
	private HashMap urlToClassNames;
	private ArrayList userSuspendedThreads;
	private TemporaryLineBreakpointTreeNode temporaryBreakpoint;
	/**
	 * This field is used to indicate that the debug target supplies class names that have
	 * inner class references with *.* rather than *$*.
	 */
	private boolean dotInnerClassNames;
	private Evaluator evaluator;

	public void removeTemporaryBreakpoint()
	{
		if(temporaryBreakpoint != null)
		{
			temporaryBreakpoint.delete(vm);
			temporaryBreakpoint = null;
		}
	}

	/**
	 * This replaces any earlier temporary breakpoint and resumes the process only when the new one
	 * actually connected to the VM.
	 */
	public void createTemporaryBreakpoint(String url, int line, FileNode fn, BreakpointTreeModel model)
	{
		removeTemporaryBreakpoint();
		temporaryBreakpoint = new TemporaryLineBreakpointTreeNode(url, line, fn, model);
		if(temporaryBreakpoint != null)
		{
			temporaryBreakpoint.connect(vm);
			if(temporaryBreakpoint.isConnected(vm))
			{
				resume();
			}
		}
	}

	public EventRequestManager getEventRequestManager()
	{
		return eventRequestManager;
	}

	public IEvalModifyEvaluator getEvalModifyEvaluator()
	{
		// Returns the same object as getJavaEvaluator seen through the eval-modify interface; it
		// is null until createJavaEvaluator runs.
		return (IEvalModifyEvaluator) evaluator;
	}

	public Evaluator getJavaEvaluator()
	{
		return evaluator;
	}

	public void createJavaEvaluator(JBProject project)
	{
		evaluator = new JavaEvaluator(project, vm);
	}

	/**
	 * Forgets the classes recorded for this url, so getExecutableLines reports their lines again.
	 */
	public void clearLines(Url url)
	{
		ArrayList clsNames = (ArrayList) urlToClassNames.remove(url);
		if(clsNames != null)
		{
			int n = clsNames.size();
			for(int i = 0; i < n; i++)
			{
				loadedClassNames.remove(clsNames.get(i));
			}
		}
	}

	public void clearLines()
	{
		loadedClassNames.clear();
		urlToClassNames.clear();
	}

	/**
	 * Returns the line locations of the class holding the suspended location, but only the first
	 * time that class is seen. Later calls return null until clearLines runs. The result is also
	 * null when nothing is suspended or the class has no line information.
	 */
	public List getExecutableLines(Url url)
	{
		List locs = null;
		if(suspendedLocation != null)
		{
			ReferenceType clsref = suspendedLocation.declaringType();
			if(loadedClassNames.containsKey(clsref.name()) == false)
			{
				// The map value is only a marker; the class name is remembered under the url even
				// when the line lookup fails.
				loadedClassNames.put(clsref.name(), this);	//  place marker...
				ArrayList clsNames = (ArrayList) urlToClassNames.get(url);
				if(clsNames == null)
				{
					clsNames = new ArrayList();
				}
				clsNames.add(clsref.name());
				urlToClassNames.put(url, clsNames);
				try
				{
					locs = clsref.allLineLocations();
				}
				catch(AbsentInformationException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		return locs;
	}

	public boolean isUserThread(ThreadReference thread)
	{
		try
		{
			// Walks up the thread group ancestors and returns true at the first group named
			// "main". Any JDI failure counts as false.
			ThreadGroupReference group = thread.threadGroup();
			for(; ; )
			{
				if(group.name().equals("main"))
				{
					return true;
				}
				else
				if(group.parent() != null)
				{
					group = group.parent();
				}
				else
				{
					return false;
				}
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}

	private void resumeUserSuspendedThreads()
	{
		int size = userSuspendedThreads.size();
		if(size > 0)
		{
			for(int i = 0; i < size; i++)
			{
				try
				{
					((ThreadReference) userSuspendedThreads.get(i)).resume();
				}
				catch(Exception e)
				{}
			}
			// The list is emptied even when some resume calls threw.
			userSuspendedThreads.clear();
		}
	}

	public boolean inUserSuspendedThreadList(ThreadReference t)
	{
		return userSuspendedThreads.indexOf(t)!=-1;
	}

	public void toggleUserSuspendedThread(ThreadReference t)
	{
		// Suspends and records a thread not in the list, or resumes and drops one that is. The add
		// and remove follow the JDI call, so a throwing call leaves the list unchanged.
		int index = userSuspendedThreads.indexOf(t);
		try
		{
			if(index == -1)
			{
				t.suspend();
				userSuspendedThreads.add(t);
			}
			else
			{
				t.resume();
				userSuspendedThreads.remove(index);
			}
		}
		catch(Exception ex)
		{}
	}

	private Location smartStepLocation;

	public Location getSmartStepLocation()
	{
		return smartStepLocation;
	}

	public Location getSuspendedLocation()
	{
		return suspendedLocation;
	}

	public ThreadReference getSuspendedThread()
	{
		return suspendedThread;
	}

	private void showErrorDialog(final String thName,
		 final String exText)
	{
		JOptionPane.showMessageDialog(
		  Browser.getActiveBrowser(),
		  Strings.format(ResourceStrings.getString(96), thName, ((exText == null) ||
		  exText.equals("") || exText.equals("null")) ? "" : ":\n"+exText),
		  ResourceStrings.getString(403),
		  JOptionPane.INFORMATION_MESSAGE);
	}

	public boolean setSuspendedThread(ThreadReference t)
	{
		boolean result = true;
		try
		{
			// The frame is read before any field changes, so a thread without a usable frame
			// leaves the state alone. The error dialog names the thread when its name can still be
			// read.
			Location loc = t.frame(0).location();
			suspendedThread = t;
			suspendedLocation = loc;
			fireJavaProcessPaused();
		}
		catch(Exception thrown)
		{
			String thName = "";
			try
			{
				thName = t.name();
			}
			catch(Exception ee)
			{}

			showErrorDialog(thName, thrown.getMessage());
			result = false;
		}
		return result;
	}

	protected ThreadReference suspendedThread;
	private Location suspendedLocation;
	protected int exitCode = -1;
	protected EventQueue eventQueue;
	protected EventRequestManager eventRequestManager;
	protected VirtualMachine vm;
	protected boolean suspended;
	/**
	 * This is reset to 0 for each event set. pendingSuspend votes to stay paused and pendingResume
	 * votes to run on, and processEventQueue resumes when the votes cancel.
	 */
	private int pendingCount;

	public synchronized void pendingResume()
	{
		pendingCount--;
	}
	public synchronized void pendingSuspend()
	{
		pendingCount++;
	}

	private boolean findBreakpointThread()
	{
		boolean result = false;
		try
		{
			List threads = vm.allThreads();
			int size = threads.size();
			for(int i = 0; i < size; i++)
			{
				ThreadReference th = (ThreadReference) threads.get(i);
				// The first thread at a breakpoint that the user has not suspended becomes the
				// suspended thread.
				if(th.isAtBreakpoint() && !inUserSuspendedThreadList(th))
				{
					suspendedThread = th;
					suspendedLocation = th.frame(0).location();
					result = true;
					break;
				}
			}
		}
		catch(Exception e)
		{}
		return result;
	}

	private void resumeProcess(boolean userAction)
	{
		if(suspended)
		{
			DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(vm);
			// The tracker's consent is asked only for user actions; automatic resumes from
			// processEventQueue skip it.
			if(!userAction || tracker.okToResume())
			{
				try
				{
					boolean doFire = true;
					// A suspend count above 1 means the thread is held by more than one
					// suspension. Example: count 2. The first vm.resume lowers it to 1. If another
					// thread is now at a breakpoint, the process stays paused on that thread.
					// Otherwise count reads 1 and the loop resumes once more, reaching 0. A thread
					// the user suspended is left alone.
					if(suspendedThread != null && suspendedThread.suspendCount() > 1)	//  stepping etc
					{
						vm.resume();
						if(findBreakpointThread())
						{
							doFire = false;
							tracker.javaProcessPaused(this);
						}
						else
						if(!inUserSuspendedThreadList(suspendedThread))
						{
							int count = suspendedThread.suspendCount();
							do
							{
								vm.resume();
							}
							while(--count > 0);
						}
						else
						{
							doFire = true;
						}
					}
					else
					{
						vm.resume();
					}
					if(doFire)
					{
						suspended = false;
						suspendedThread = null;
						suspendedLocation = null;
						// Fields are cleared and the evaluator reset only when the process really
						// runs on. The resumed event fires only for user actions.
						evaluator.reset();	//  tell the evaluator that the suspension state has changed
						if(userAction)
						{
							fireJavaProcessResumed();
						}
					}
				}
				catch(Exception e)
				{}
			}
		}
	}

	public synchronized void resume()
	{
		resumeProcess(true);
	}

	/**
	 * User wants to suspend the process
	 */
	public synchronized void suspend()
	{
		if(!suspended)
		{
			try
			{
				// The whole VM is suspended. If no context thread has a usable frame, resume
				// undoes the suspend.
				vm.suspend();
				suspended = true;
				if(!setSuspendedThread(selectContextThread()))
				{
					resume();
				}
			}
			catch(Exception e)
			{}
		}
	}

	/**
	 * Auto suspend a process after an attach.
	 */
	public void pauseAfterAttach()
	{
		try
		{
			List threads = vm.allThreads();
			// Only the first thread is checked to decide whether the attached target is already
			// suspended.
			if(threads.size() > 0 && !((ThreadReference) threads.get(0)).isSuspended())	//  auto suspend if the first thread isn't suspended
			{
				suspend();
			}
		}
		catch(Exception e2)
		{}
	}

	public boolean canStep()
	{
		// Stepping needs a suspended thread, and a native method has no lines to step through.
		return suspended && suspendedThread != null && !suspendedLocation.method().isNative();
	}

	public boolean isSuspended()
	{
		return suspended;
	}

	public void removePendingStepRequests()
	{
		try
		{
			List stepRequests = eventRequestManager.stepRequests();
			if(stepRequests.size() > 0)
			{
				// The deletion is given a copy of the list, so it works from a snapshot of the
				// current step requests.
				eventRequestManager.deleteEventRequests(new ArrayList(stepRequests));
			}
		}
		catch(Exception e)
		{}
	}

	private void addNoTracingFilters(StepRequest sr,
		 List noTracingClasses)
	{
		int size = noTracingClasses.size();
		for(int j = 0; j < size; j++)
		{
			NoTracingClassTreeNode noTracingNode = (NoTracingClassTreeNode) noTracingClasses.get(j);
			if(noTracingNode.isNoTracingClassEnabled())
			{
				// Only enabled entries become exclusion filters, with inner class names converted
				// first by toSourceClassName.
				sr.addClassExclusionFilter(toSourceClassName(noTracingNode.getClassName()));
			}
		}
	}

	public void step(int depth, boolean contFromBreak)
	{
		if(suspended && (suspendedThread != null))
		{
			try
			{
				// This steps by line at the given depth. contFromBreak is true when stepping
				// continues from event handling. In that case it votes through pendingResume, and
				// the event-set logic resumes; otherwise it resumes directly. smartStepLocation
				// keeps the starting point of a user-started step. A second step request on the
				// same thread raises DuplicateRequestException, which is ignored.
				StepRequest sr = eventRequestManager.createStepRequest(suspendedThread, StepRequest.STEP_LINE, depth);
				DebugJavaProcessTracker tracker = DebugJavaProcessTracker.findTracker(virtualMachine());
				boolean useSmart = tracker.useSmartStep();
				sr.putProperty(DebugEventDelegate.KEY, new StepEventDelegate(useSmart, tracker.getPropertyMap(), depth));
				if(useSmart)
				{
					if(!contFromBreak)
					{
						smartStepLocation = suspendedLocation;
					}
					List noTracingClasses = tracker.getNoTracingClassesList();
					if(noTracingClasses != null)
					{
						addNoTracingFilters(sr, noTracingClasses);
					}
				}
				sr.enable();
				if(contFromBreak)
				{
					pendingResume();
				}
				else
				{
					resume();
				}
			}
			catch(DuplicateRequestException e)
			{}
			catch(Exception e)
			{}
		}
	}

	public void stepOut()
	{
		step(StepRequest.STEP_OUT, false);
	}

	public void stepOver()
	{
		step(StepRequest.STEP_OVER, false);
	}

	public void stepInto()
	{
		step(StepRequest.STEP_INTO, false);
	}

	public void processDebugEvent(Event e)
	{
		if(e instanceof VMStartEvent)
		{
			setContextThread(((VMStartEvent) e).thread());
			// Because attachedProcess returns false here, a start event always leads to a resume.
			// The other branch marks an unsuspended attached target as paused and votes to stay.
			if(suspended || !attachedProcess())
			{
				resume();
			}
			else
			{
				suspended = true;
				pendingSuspend();
			}
			return;
		}
		else
		if(e instanceof VMDeathEvent)
		{
			handleVMDeathEvent();
			return;
		}
		else
		if(e instanceof VMDisconnectEvent)
		{
			handleVMDisconnectEvent();
			return;
		}

		EventRequest req = e.request();
		if(req != null)
		{
			// A SUSPEND_ALL event marks the process paused and votes to stay; located events also
			// set the thread and location. Any other policy clears the thread and location before
			// the delegate runs.
			if(req.suspendPolicy() == EventRequest.SUSPEND_ALL)
			{
				suspended = true;
				pendingSuspend();
				if(e instanceof LocatableEvent)
				{
					LocatableEvent le = (LocatableEvent) e;
					suspendedThread = le.thread();
					suspendedLocation = le.location();
				}
			}
			else
			{
				suspendedThread = null;
				suspendedLocation = null;
			}
			DebugEventDelegate delegate = (DebugEventDelegate) req.getProperty(DebugEventDelegate.KEY);
			if(delegate != null)
			{
				delegate.handleDebugEvent(this, e);
			}
		}
	}

	private void processEventQueue()
	{
		try
		{
			// The 1 ms wait keeps the timer thread from blocking; null means no events arrived.
			EventSet eventSet = eventQueue.remove(1); // 1ms timeout
			if(eventSet == null)
			{
				return;
			}

			// assume we will continue right up until we see an event that stops the virtual machine.
			pendingCount = 0;
			Iterator it = eventSet.eventIterator();
			while(it.hasNext())
			{
				Event event = (Event) it.next();
				processDebugEvent(event);
			}
		}
		catch(InterruptedException e)
		{}

		if(suspended)
		{
			// Example: a breakpoint event with SUSPEND_ALL raises pendingCount to 1. If its
			// condition is false, handleBreakpointOccurred lowers it to 0, and the process resumes
			// with no resumed notification. Otherwise listeners are told it paused.
			if(pendingCount == 0)
			{
				resumeProcess(false);	//  event indicated resume
			}
			else
			{
				fireJavaProcessPaused();
			}
		}
	}

	private boolean confirmBreakInDisabled(String className)
	{
		return com.borland.jbuilder.debugger.CheckShowAgainDialog.showDialog(
		  Browser.getActiveBrowser(),
		  ResourceStrings.getString(45),
		  Strings.format(ResourceStrings.getString(230), className),
		  JBuilderHelp.TOPIC_DBreakInDisabled
		  );
	}

	private ThreadDeathRequest threadDeathRequest;

	/**
	 * Handle the result of a breakpoint occurring.
	 *
	 * @param b the breakpoint treenode for the breakpoint being handled
	 * @param msg text used to build the log and stop messages
	 */
	public void handleBreakpointOccurred(BreakpointTreeNode b, String msg)
	{
		boolean stop = true;
		DebugJavaProcessTracker tracker = null;

		if(!(b instanceof OptionlessBreakpoint))
		{
			String cond = b.getCondition();
			if(cond.equals("") == false)
			{
				stop = evaluator.evalCondition(cond, suspendedThread);
			}
			if(stop && b.getPassCount(virtualMachine()) > 0)
			{
				stop = false;
			}
			if(stop)
			{
				int bpAction = b.getAction();
				if((bpAction&2)>0)	//  log action
				{
					String log = b.getLogMessage(msg);
					if(log != null)
					{
						fireJavaProcessSent(log+'\n', false);
					}
				}
				if((bpAction&1)>0)	//  stop action
				{
					tracker = DebugJavaProcessTracker.findTracker(virtualMachine());
					tracker.setStatus(b.getStopMessage(msg));
				}
				else
				{
					stop = false;
				}
			}
		}
		if(stop)
		{
			if(tracker == null)
			{
				tracker = DebugJavaProcessTracker.findTracker(virtualMachine());
			}
			boolean showTraceDisabled = tracker.showTraceDisabledWarning();
			if(showTraceDisabled && tracker.useSmartStep())
			{
				// make sure the breakpoint isn't in a class that has had stepping disabled.
				List noTraceClasses = tracker.getNoTracingClassesList();
				int size = noTraceClasses.size();
				if(size > 0)
				{
					String className = b.getClassName();
					// When the breakpoint's own class name cannot be used, the declaring type of
					// the suspended location is used instead.
					if(!b.canUseInternalClassName())
					{
						try
						{
							className = suspendedLocation.declaringType().name();
						}
						catch(Exception ee)
						{}
					}
					for(int i = 0; i < size; i++)
					{
						NoTracingClassTreeNode noTrace = (NoTracingClassTreeNode) noTraceClasses.get(i);
						if(noTrace.isNoTracingClassEnabled())
						{
							boolean matched = false;
							String filter = noTrace.getClassName();
							// A filter ending in "*" matches by prefix, so "java.*" matches
							// "java.util.List"; any other filter must match exactly. Declining the
							// dialog turns the warning off.
							if(filter.endsWith("*"))
							{
								if(className.startsWith(filter.substring(0, filter.length()-1)))
								{
									matched = true;
								}
							}
							else
							if(className.equals(filter))
							{
								matched = true;
							}
							if(matched)
							{
								if(!confirmBreakInDisabled(className))
								{
									tracker.turnOffShowTraceDisabledWarning();
								}
								break;
							}
						}
					}
				}
			}
		}
		// A non-stopping hit votes to resume. A stop deletes pending step requests and the
		// run-to-line breakpoint, so they cannot fire after this stop.
		if(!stop)
		{
			pendingResume();
		}
		else
		{
			removePendingStepRequests();
			removeTemporaryBreakpoint();
		}
	}

	public boolean attachedProcess()
	{
		// Returns false here, so stopJavaProcess ends the target with exit and a VMStartEvent
		// always leads to a resume.
		return false;
	}

	public void disconnectNotified(String reason)
	{
	}

	public void handleVMDisconnectEvent()
	{
		// The -1 is set only while the process is marked running, so a 0 from an earlier
		// VMDeathEvent is kept.
		if(exitCode == Integer.MIN_VALUE)
		{
			exitCode = -1;
		}
	}

	public void handleVMDeathEvent()
	{
		exitCode = 0;
	}

	public VirtualMachine virtualMachine()
	{
		return vm;
	}

	protected void postStartJavaProcess()
	{
		// Inner class names use dots when the target reports a version below "1.3".
		dotInnerClassNames = fixInnerClassName(vm);
		installThreadDeathRequest();
	}

	protected void setArgument(Map args, String key, String value)
	{
		// A key the connector lacks leaves that setting unset and prints a localized warning to
		// standard error.
		Connector.Argument arg = (Connector.Argument) args.get(key);
		if(arg != null)
		{
			arg.setValue(value);
		}
		else
		{
			System.err.println(Strings.format(ResourceStrings.getString(269), key));
		}
	}

	public DebugJavaProcess()
	{
		// exitCode keeps its -1 initializer until startJavaProcess runs. The maps and the list are
		// created here and never replaced.
		vm = null;
		suspended = false;
		suspendedThread = null;
		contextThread = null;
		loadedClassNames = new HashMap();
		urlToClassNames = new HashMap();
		userSuspendedThreads = new ArrayList();
		temporaryBreakpoint = null;
		dotInnerClassNames = false;
		threadDeathRequest = null;
	}

}
