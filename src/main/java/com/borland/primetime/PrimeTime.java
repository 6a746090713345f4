package com.borland.primetime;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The core of the OpenTools architecure.  PrimeTime provides a one-stop entry
 * point for all OpenTool initialization and modest command line substrate
 * for tools that accept command line parameters.
 */
public class PrimeTime {
	/**
	 * Maps a section name (the manifest attribute name minus "OpenTools-") to its ordered list of
	 * tool class names; null until discoverOpenTools runs, which then runs only once.
	 */
	private static HashMap optionLists;
	private static final String OPEN_TOOLS_PREFIX = "OpenTools-";
	/**
	 * Starts true so the hint about -verbose is printed at most once, on the first failed
	 * OpenTool, and only when verbose is off.
	 */
	private static boolean warnedAboutInitFailure = true;
	/**
	 * Holds every tool name tried or blocked; a name listed here is never initialized again, which
	 * is how a "-" entry in a manifest suppresses a tool.
	 */
	private static ArrayList initializedTools = new ArrayList();

	/**
	 * The minor version of the OpenTools interface, passed to each
	 * OpenTool's initOpenTool method.
	 */
	public static final byte CURRENT_MINOR_VERSION = (byte)1;

	/**
	 * The major version of the OpenTools interface, passed to each
	 * OpenTool's initOpenTool method.
	 */
	public static final byte CURRENT_MAJOR_VERSION = (byte)4;

	private static HashMap commands;

	static {
		commands = new HashMap();
		// Help is registered under the localized string 6, so the switch is "-help" only with a
		// table whose entry 6 is "help".
		PrimeTime.registerCommand(Messages.getString(6), new HelpCommand());
	}

	static void invokeHelp(String [] args) {
		PrimeTime.showHelp(args);
	}



	/**
	 * Print detailed help on a particular command line argument: its usage
	 * template followed by the help text provided by the registered Command.
	 *
	 * @param name A string containing the name of the command to describe.
	 */
	private static synchronized void showCommandHelp(String name) {
		// A null name looks up the default command, which is registered under the null key.
		Command c = (Command)commands.get(name);

		if (c == null) {
			System.out.println(MessageFormat.format(Messages.getString(17), "-" + name));
			System.out.println();
		}
		else {
			boolean hasParams = c.takesCommandArguments();
			System.out.println(MessageFormat.format(hasParams ? Messages.getString(3) : Messages.getString(4), name));
			System.out.println();
			c.printCommandHelp(System.out);
			System.out.println();
		}
	}



	/**
	 * Print the standard PrimeTime help message, displaying the provided
	 * description for every registered Command.
	 */
	private synchronized static void printUsage() {
		System.out.println(Messages.getString(0));
		System.out.println();

		// Sort and output all registered commands

		ArrayList keyList = new ArrayList();
		keyList.addAll(commands.keySet());
		// The default command is stored under a null key; it is dropped here so that sorting does
		// not meet a null and it is never listed as an option.
		keyList.remove(null);
		Collections.sort(keyList);

		for (int i = 0; i < keyList.size(); i++) {
			String key = (String)keyList.get(i);
			Command command = (Command)commands.get(key);
			String description = command.getCommandDescription();

			if (description != null)
				System.out.println(MessageFormat.format(Messages.getString(2), key, description));
		}

		// output privately defined commands

		System.out.println(MessageFormat.format(Messages.getString(2), "verbose", Messages.getString(19)));
	}



	/**
	 * Print detailed help for each named command, or the list of all
	 * commands when no names are given.
	 *
	 * @param arguments The names of the commands to describe.
	 */
	private static void showHelp(String [] arguments) {
		if (arguments == null || arguments.length == 0)
			printUsage();
		else
			for (int i = 0; i < arguments.length; i++)
				showCommandHelp(arguments[i]);
	}



	/**
	 * Splits the attribute value on whitespace. Duplicates within a section are kept once, in
	 * first-seen order. The list is created only when a token appears, so an empty value creates
	 * no section.
	 */
	private static void addToolEntries(String entries, String section) {
		ArrayList options = (ArrayList)optionLists.get(section);
		StringTokenizer st = new StringTokenizer(entries);

		while (st.hasMoreTokens()) {
			if (options == null) {
				options = new ArrayList();
				optionLists.put(section, options);
			}

			String token = st.nextToken();

			// A leading '-' blocks the tool by marking it as already initialized
			if (token.charAt(0) == '-') {
				token = token.substring(1);
				initializedTools.add(token);
				if (PrimeTime.verbose)
					System.out.println(MessageFormat.format(Messages.getString(1), token));
			} else if (!options.contains(token))
				options.add(token);
		}
	}



	private static void readManifestEntries(File entry) {
		Manifest mft = null;

		try {
			// A "<entry>.opentools" file next to a class path entry replaces that entry's
			// manifest; the jar manifest is read only when no override exists.
			File overrideFile = new File(entry.getAbsolutePath() + ".opentools");
			if (overrideFile.exists()) {
				if (PrimeTime.verbose)
					System.out.println(MessageFormat.format("Scanning OpenTools override definition {0}", overrideFile));
				FileInputStream inStream = new FileInputStream(overrideFile);
				mft = new Manifest(inStream);
			}
			if (mft == null && entry.isFile()) {
				// Directories on the class path are skipped unless they have an override file; an
				// unreadable jar only logs in verbose mode and then adds nothing.
				mft = new JarFile(entry).getManifest();
				if (mft != null && PrimeTime.verbose)
					System.out.println(MessageFormat.format("Scanning manifest from {0}", entry));
			}
		} catch (IOException exc) {
			if (PrimeTime.verbose)
				System.out.println(MessageFormat.format("{0} processing opentools for {1}", exc.toString(), entry));
		}

		if (mft != null) {
			Attributes attributes = mft.getMainAttributes();

			for (Iterator it = attributes.keySet().iterator(); it.hasNext();) {
				Attributes.Name key = (Attributes.Name)it.next();
				String name = key.toString();

				if (name.startsWith(PrimeTime.OPEN_TOOLS_PREFIX)) {
					String section = name.substring(PrimeTime.OPEN_TOOLS_PREFIX.length());
					String entries = attributes.getValue(key);
					if (entries != null)
						addToolEntries(entries, section);
				}
			}
		}
	}



	private static synchronized void discoverOpenTools() {
		// Discovery happens once per run; later calls reuse the lists built from the class path as
		// it stood then.
		if (optionLists != null)
			return;

		optionLists = new HashMap();

		long time = System.currentTimeMillis();

		Properties props = System.getProperties();
		String pathString = props.getProperty("java.class.path");
		StringTokenizer st = new StringTokenizer(pathString, File.pathSeparator);

		// Class path order decides tool order within a section and which "-" block takes effect
		// before a tool is reached.
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			File file = new File(token);
			readManifestEntries(file);
		}

		if (PrimeTime.verbose)
			System.out.println("OpenTools discovered ("
			 + (System.currentTimeMillis() - time)
			 + "ms)");
	}



	private static void initializeOpenTool(String className) {
		// The name is claimed before initOpenTool runs, so a tool that triggers initialization of
		// its own section, or fails, is still never retried.
		synchronized (PrimeTime.initializedTools) {
			if (PrimeTime.initializedTools.contains(className)) {
				if (PrimeTime.verbose)
					System.err.println(MessageFormat.format(Messages.getString(14), className));

				return;
			}

			PrimeTime.initializedTools.add(className);
		}


		long startTime = System.currentTimeMillis();
		try {
			// getMethod throws NoSuchMethodException rather than returning null, so a missing
			// initOpenTool is caught below as a failure.
			final Class toolClass = csg3ReflImpl.forName(className);
			final Method meth = toolClass.getMethod("initOpenTool", new Class [] { Byte.TYPE, Byte.TYPE });

			if (meth != null) {
				long loadTime = System.currentTimeMillis();
				// Null receiver: initOpenTool is called as a static method with major version 4
				// and minor version 1.
				meth.invoke(null, new Object [] {
					new Byte(PrimeTime.CURRENT_MAJOR_VERSION),
					new Byte(PrimeTime.CURRENT_MINOR_VERSION)
				});

				if (PrimeTime.verbose)
					System.out.println("OpenTool "
					 + className
					 + " ("
					 + (loadTime - startTime)
					 + '+'
					 + (System.currentTimeMillis() - loadTime)
					 + "ms)");
			} else {
				System.err.println(MessageFormat.format(Messages.getString(15), className));
			}
		} catch (Throwable exc) {
			if (PrimeTime.warnedAboutInitFailure && !PrimeTime.verbose) {
				System.err.println(Messages.getString(18));
				PrimeTime.warnedAboutInitFailure = false;
			}

			System.err.println(MessageFormat.format(Messages.getString(16), className));
			if (PrimeTime.verbose)
				exc.printStackTrace(System.err);
		}
	}



	/**
	 * Return the names of the OpenTools which have been initialized or
	 * attempted, including those blocked from initialization.
	 *
	 * @return A sequence containing the names of the OpenTool classes.
	 */
	public synchronized static String [] getInitializedOpenTools() {
		String [] tools = new String[PrimeTime.initializedTools.size()];
		return (String [])PrimeTime.initializedTools.toArray(tools);
	}



	private static synchronized ArrayList getToolList(String listName) {
		return (ArrayList)optionLists.get(listName);
	}



	/**
	 * Initialize the OpenTools listed in a particular OpenTools section of
	 * the manifests found on the class path.
	 *
	 * @param sectionName A string containing the name of the section whose
	 *		tools are to be initialized.
	 */
	public static void initializeOpenTools(String sectionName) {
		discoverOpenTools();

		if (PrimeTime.verbose)
			System.out.println("--- Initializing OpenTools-" + sectionName);

		long startTime = System.currentTimeMillis();
		ArrayList options = PrimeTime.getToolList(sectionName);

		if (options != null)
			for (Iterator iter = options.iterator(); iter.hasNext();)
				PrimeTime.initializeOpenTool((String)iter.next());

		if (PrimeTime.verbose)
			System.out.println("--- OpenTools-"
			 + sectionName
			 + " initialized ("
			 + (System.currentTimeMillis() - startTime)
			 + "ms total)");
	}



	/**
	 * Process the arguments contained within the specified (mutable) list,
	 * invoking all registered Command instances which are paired with matching
	 * command line arguments.
	 *
	 * @param args A mutable list containing all command line arguments which
	 *		were provided to PrimeTime.
	 */
	private synchronized static void processArguments(ArrayList args) {
		// i moves forward only past plain arguments. Each switch and the parameters it takes are
		// removed from args, so only leftovers reach the default command.
		for (int i = 0; i < args.size();) {
			String arg = (String)args.get(i);

			if (!arg.startsWith("-")) {
				i++;
				continue;
			}

			args.remove(i);

			Command command = (Command)commands.get(arg.substring(1));

			if (command == null) {
				System.out.println(MessageFormat.format(Messages.getString(17), arg));
				System.out.println();
				printUsage();
				// An unknown switch ends the process with status -1 before any later switch is
				// handled.
				System.exit(-1);
			}

			if (!command.takesCommandArguments()) {
				command.invokeCommand(null);
				continue;
			}

			ArrayList params = new ArrayList();
			// Parameters are collected up to the next argument that starts with "-"; for "-help a
			// b -x", help receives {"a","b"}.
			for (;i < args.size();) {
				String param = (String)args.get(i);
				if (param.startsWith("-"))
					break;

				args.remove(i);
				params.add(param);
			}

			command.invokeCommand((String [])params.toArray(new String[params.size()]));
		}

		// With no default command the process exits with status 0; help clears the default command
		// so that startup stops after the help output.
		Command finalCommand = (Command)commands.get(null);
		if (finalCommand != null)
			finalCommand.invokeCommand((String [])args.toArray(new String[args.size()]));
		else
			System.exit(0);
	}



	/**
	 * Register a Command which is to be invoked when PrimeTime starts up with
	 * matching arguments.  This allows PrimeTime and OpenTools to delegate
	 * aspects of command line processing on an as-needed basis.  The
	 * Command.invokeCommand command will be invoked whenever the parameter
	 * "-{argument}" (followed by no arguments or arguments which exclude an
	 * initial '-') is provided to PrimeTime.  Passing a null command removes
	 * the registration.
	 *
	 * @param argument A string containing the argument which is to cause
	 *		the Command.invokeCommand(String []) method to be invoked.
	 * @param command The instance which is to be notified.
	 */
	public synchronized static void registerCommand(String argument, Command command) {
		if (command == null)
			commands.remove(argument);
		else
			commands.put(argument, command);
	}



	private static boolean verbose = false;

	/**
	 * Returns true if PrimeTime is operating with verbose mode enabled, as
	 * requested by using the -verbose command line switch.
	 */
	public static boolean isVerbose() {
		return PrimeTime.verbose;
	}



	/**
	 * Start the OpenTools subsystems, using the provided command line
	 * arguments to determine which OpenTools will be used and how the command
	 * processor should behave.
	 *
	 * @param name The name of the OpenTools section to initialize; the
	 *		"OpenTools-{name}" attributes of the manifests found on the class
	 *		path list the OpenTools to be initialized.
	 * @param args A sequence containing the command line arguments to be
	 *		processed.
	 */
	public static void start(String name, String [] args) {
		ArrayList argList = new ArrayList(Arrays.asList(args));
		// Only the first "-verbose" is taken out. It is read before initialization so that
		// discovery and tool loading messages appear.
		int idxVerbose = argList.indexOf("-verbose");

		if (idxVerbose != -1) {
			argList.remove(idxVerbose);
			verbose = true;
		}

		// Tools are initialized before arguments are processed, so the commands they register can
		// match switches.
		PrimeTime.initializeOpenTools(name);
		PrimeTime.processArguments(argList);
	}

	private PrimeTime() {}
}
