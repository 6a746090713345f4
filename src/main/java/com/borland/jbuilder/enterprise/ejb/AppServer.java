package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * This class models a generic application server.  It associates an application
 * server with a set of library routines that are required to run it.
 * <p>
 * An <code>AppServer</code> object models a PathSet.  Every object has a name
 * for programmatic lookups.
 * <p>
 * This class suggests an abstract structure for generic application servers.
 * Each application server may have an ejb deployer, a classname to use to run the
 * server, parameters for that classname, and a classpath.  In addition,
 * each application server has certain PathSet requirements.
 */
public abstract class AppServer extends PathSet {

  /** Holds the value of this AppServer's EJB deployer. */
  private EjbDeployer ejbDeployer = null;

  /**
   * Holds the value of this AppServer's home directory.  Class path entries
   * outside of this location do not get updated when the home directory
   * location changes.
   */
  private Url homeDirectory;

  /**
   * Holds the value of this AppServer's necessary parameter for running a VM, if any.
   */
  private String necessaryVmParameters;

  /**
   * Holds the value of this AppServer's optional additional parameters for running a VM, if any.
   */
  private String vmParameters;

  /**
   * Holds the value of this AppServer's necessary parameter for running, if any.
   */
  private String necessaryParameters;

  /**
   * Holds the value of this AppServer's optional additional parameters for running, if any.
   */
  private String parameters;

  /**
   * Holds the value of this AppServer's class name.
   */
  private String className;

  /**
   * Holds the value of this AppServer's version number.
   */
  private String version;
  
  /**
   * Holds the timestamp of the last time this AppServer was modified.
   */
  private long lastModifiedTime;

  /**
   * The default name to use when referencing an application server name that has
   * never been set.
   */
  private static final String NO_NAME = "<no name>";

  /**
   * Maps application server name plus version to the targeting strategies
   * registered for them.  Application servers can reuse existing strategies.
   */
  static Hashtable targetings = new Hashtable();

  /**
   * Retrieves an AppServerTargeting object on behalf of this app server.
   */
  public AppServerTargeting getTargeting() {
    // Lookup uses the subclass defaults rather than the current name and version, so renaming this
    // server or changing its version does not change which targeting it gets.
    return getRegisteredTargeting(getDefaultName(), getDefaultVersion());
  }

  public static AppServerTargeting getRegisteredTargeting(String appServerName, String version) {
    // The key is the plain concatenation of name and version with no separator, so registration
    // and lookup must build it the same way; a null name or version becomes the text "null" in the
    // key.
    AppServerTargeting appServerTargeting = (AppServerTargeting) targetings.get(appServerName + version);
    // An unregistered name and version never yields null; a fresh default targeting object is
    // returned instead, and it is not stored, so each such call gets a new instance.
    if (appServerTargeting == null)
      appServerTargeting = new AppServerTargeting();
    return appServerTargeting;
  }

  /**
   * Associates a specific targeting object with its application server name and version.
   */
  public static void registerTargeting(String appServerName, String version, AppServerTargeting targeting) {
    // A later registration for the same name and version replaces the earlier one.
    targetings.put(appServerName + version, targeting);
  }

  /**
   * Specialized version so it can update the last modified timestamp and
   * inform the manager that this AppServer has changed.
   */
  public void setName(String name) {
    super.setName(name);
    // Renaming must mark both this server and the manager as modified, or AppServerManager.save
    // would see no change and skip writing.
    updateLastModified();
  }

  /**
   * Updates the timestamp indicating when this AppServer was last modified.
   */
  protected void updateLastModified() {
    // The manager's own timestamp is what save compares against, so both must be updated together.
    lastModifiedTime = System.currentTimeMillis();
    AppServerManager.updateLastModified();
  }

  /**
   * Returns this app server's full class path with each of the passed-in
   * paths added to it if not already present.
   */
  public Url[] getUniqueRunDebugClassPath(Url[] paths) {
    // Each added path is checked against the list built so far, so duplicates within the argument
    // are also added only once.
    ArrayList appServerPaths = new ArrayList(Arrays.asList(getFullClassPath()));
    for (int i=0; i < paths.length; i++) {
      addUniquePath(appServerPaths, paths[i]);
    }
    return (Url[])appServerPaths.toArray(new Url[appServerPaths.size()]);
  }

  /**
   * Returns this application server's full name, which is a combination of its name
   * and version.
   */
  public String getFullName() {
    // Example: name "MyServer" and version "1.0" give "MyServer 1.0"; a null version gives
    // "MyServer null".
    return makeFullName(getName(), getVersion());
  }

  /**
   * Retrieves the appserver name from its full name, which you can get from
   * the <code>getFullName</code> method.  The name is everything before the
   * last space; an empty string is returned if there is no space.
   */
  public static String getNameFromFullName(String appServerFullName) {
    String appServerName = "";

    if (appServerFullName != null) {
      // Trimming first keeps a trailing space from being taken as the name/version separator.
      appServerFullName = appServerFullName.trim();
      int lastSpaceChar = appServerFullName.lastIndexOf(' ');
      // Only the last space splits, so "My Server 1.0" yields "My Server"; a name itself
      // containing spaces survives only if the version has none.
      if (lastSpaceChar != -1)
        appServerName = appServerFullName.substring(0, lastSpaceChar);
    }

    return appServerName;
  }

  /**
   * Returns the full name of an Application server, formed from the name and version of that server.
   */
  public static String makeFullName(String appServerName, String version) {
    // This format must stay the inverse of getNameFromFullName, which splits at the last space.
    return appServerName + ' ' + version;
  }

  /**
   * Deploys the EJB JAR files with the given names to the actual server via
   * the EjbDeployer.
   * If no ejbDeployer has been registered, a warning dialog is shown to the user.
   */
  public void deploy(String[] ejbFileNames ) {
    // With no deployer the files are not deployed at all; the user only sees a warning naming this
    // server.
    if (ejbDeployer != null)
      ejbDeployer.deploy(Browser.getActiveBrowser(), ejbFileNames);
    else
      JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                    Strings.format(EjbStrings.get(55), getFullName()), EjbStrings.get(9),
                                    JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Returns whether an EjbDeployer has been registered for this application server.
   */
  public boolean hasEjbDeployer() {
    return ejbDeployer != null;
  }

  public boolean isDefault() {
    return false;
  }

  /**
   * Returns a default name for this vendor.
   *
   * @return the String name of this vendor.
   */
  public abstract String getDefaultName();

  /**
   * Returns the default location of the application server's home directory.
   * Once it gets set, the app server's class path values are based on this
   * location unless changed.
   */
  public abstract Url getDefaultHomeDirectory();

  /**
   * Returns the default necessary Java command-line parameters for this application server.
   */
  public abstract String getDefaultNecessaryVmParameters();

  /**
   * Returns the default additional Java command-line parameters for this application server.
   */
  public abstract String getDefaultVmParameters();

  /**
   * Returns the default necessary parameters for this application server.
   */
  public abstract String getDefaultNecessaryParameters();

  /**
   * Returns the default additional parameters for this application server.
   */
  public abstract String getDefaultParameters();

  /**
   * Returns the default class name used to run this application server.
   */
  public abstract String getDefaultClassName();

  /**
   * Returns the default version number of this application server.
   */
  public abstract String getDefaultVersion();

  /**
   * Returns the default server name of this application server.
   */
  public abstract String getDefaultServerName();

  /**
   * Returns a default classpath for this app server.
   * The constructor sets it as the class path if it is not null or empty.
   *
   * @return a Url array of paths.
   */
  public abstract Url[] getDefaultClassPath();

  /**
   * This tests to see if the passed in directory is the proper "home" for
   * the application server. If it is not a proper directory, then this method
   * returns a message to the user about what is wrong.
   *
   * @param dir The directory in question.
   * @return null to signify that this passed in directory is valid.
   *    A string message is returned by this method if this directory is
   *    not valid. The string explains what is wrong with directory.
   */
  public abstract String isValidSetupDirectory(String dir);

  /**
   * Tells clients if this application server
   * should have its Set Up button available to the user for updating
   * its paths.
   *
   * @return true if should have a 'Set Up' or 'Reset' like button.
   */
  public abstract boolean isSetup();

  /**
   * Subclass (a particular appserver) has the burden of updating the
   * class path, and other dependancy paths.
   */
  public abstract void updateSetup(Component parent);

  /**
   * Does this implementation want to show the "Pool name:" prompt.
   *
   * @return true if the ejb deployer supports pools.
   */
  public abstract boolean supportsPoolNames();

  /**
   * This method is only relevant if the supported prim types are not Object (Object is the default).
   *
   * @return true if the ejb deployer supports more than only using Objects for its PK's.
   */
  public abstract boolean supportsPrimitivePrimaryKeys();

  /**
   * Returns if this appserver supports minimal jars.
   */
  public abstract boolean supportsMinimalJars();

  /**
   * Gives the AppServer a chance to perform any app server specific tweaking
   * of the given properties.  It might modify the contents of the
   * properties or add new properties and return the new cmd line.
   *
   * @param parameters The parameter string.
   * @param ejbFileNames the array of EJB JAR files.
   * @param p The project provided if needed for retrieving info.
   * @param serverProperties The properties that this method needs to read and
   *         possibly add new values to.
   * @return a command-line String for running this server.
   */
  public abstract String customizeParameters(String parameters, ArrayList ejbFileNames, Project p, Map serverProperties);

  /**
   * Gives the AppServer a chance to perform any app server specific tweaking
   * to the given JVM properties.
   *
   * @param vmParameters The vm parameter string.
   * @param ejbFileNames the array of EJB JAR files.
   * @param p The project provided if needed for retrieving info.
   * @param serverProperties The properties that this method needs to read and
   *         possibly add new values to.
   * @return a command-line String for running this server's VM.
   */
  public abstract String customizeVmParameters(String vmParameters, ArrayList ejbFileNames,
                                      Project p, Map serverProperties);

  /**
   * Stops the server programmatically.
   *
   * @param p the project for which the server is running.
   * @param serverProperties the properties that the server uses.
   * @param runner the tracker of the running java process.
   * @return true if the server was stopped by this method,
   *         false if the VM has to be stopped otherwise.
   */
  public abstract boolean shutdown(Project p, Map serverProperties, JavaProcessTracker runner);

  /**
   * Constructor without a name to give to this app server. It is later used to
   * as the key for lookups.  If you are going to call this method, remember
   * to later call setName(name) with a meaningful, unique name.
   */
  public AppServer() {
    // The placeholder is recognised by the other constructor and replaced with the subclass
    // default name.
    this(NO_NAME);
  }

  /**
   * Constructor to creates an appserver item.
   *
   * @param appServerName The name used for programmatic lookups.
   */
  public AppServer( String appServerName ) {
    // PathSet receives the given name first; a null, empty or placeholder name is then replaced
    // through setName.
    super(appServerName);
    // -1 marks a server that has not been modified since construction; setName below may overwrite
    // it.
    lastModifiedTime = -1;
    if (appServerName == null || appServerName.equals("") || appServerName.equals(NO_NAME))
      setName(getDefaultName());

    version = getDefaultVersion();
    className = getDefaultClassName();

    parameters = getDefaultParameters();
    necessaryParameters = getDefaultNecessaryParameters();
    vmParameters = getDefaultVmParameters();
    necessaryVmParameters = getDefaultNecessaryVmParameters();

    homeDirectory = getDefaultHomeDirectory();

    Url[] defaultClassPath = getDefaultClassPath();
    // A null or empty default leaves the class path that PathSet already holds.
    if (null != defaultClassPath && defaultClassPath.length > 0)
      setClassPath(defaultClassPath);
  }

  /**
   * Returns the parameters to use for a new home directory location.
   * This implementation returns the current parameters unchanged.
   *
   * @param newHomeDirectory The String path location to a directory.
   * @return The updated parameters for the new location of home directory.
   */
  public String getNewParametersBasedOnNewHomeDirectory(String newHomeDirectory) {
    // Subclasses that embed the home path in their parameters are expected to override this.
    return parameters;
  }

  /**
   * Returns the VM parameters to use for a new home directory location.
   * This implementation returns the current VM parameters unchanged.
   *
   * @param newHomeDirectory The String path location to a directory.
   * @return The updated VM parameters for the new location of home directory.
   */
  public String getNewVmParametersBasedOnNewHomeDirectory(String newHomeDirectory) {
    return vmParameters;
  }

  /**
   * Call this method when the home directory has changed and you are unsure what
   * the correct value of the class path should be for the new location.
   *
   * @param newHomeDirectory the new path of the home directory location.
   */
  public void updateClassPathWithNewHomeDirectory(String newHomeDirectory) {
    // Replaces the entire class path; entries outside the old home are carried over unchanged.
    setClassPath(getNewPathsBasedOnNewHomeDirectory(newHomeDirectory));
  }

  /**
   * Given a protocol name string and the file path, returns the value this AppServer
   * should have in its classpath for that given protocol.
   */
  protected String getFileNameBasedOnProtocol(String protocolName, String fileVal) {
    String value = fileVal;
    // need to add '[]' if protocol is "zip"
    if (protocolName.equals("zip")) {
      value = "";
      // Example: "/a/lib.jar" becomes "[/a/lib.jar]", and "[/a/lib.jar]" stays as it is.
      if (!fileVal.startsWith("[")) value += "[";
      value += fileVal;
      if (!fileVal.endsWith("]")) value += ']';
    }
    return value;
  }

  /**
   * Translates the class path entries that lie under the current home
   * directory into entries under the passed in home directory.
   * <b>Examples:</b> if both the old home and the new home location had app server
   * jars that were in a path of '${home}/deploy/lib/',  then the updated paths
   * will also have '${home}/deploy/lib/'.
   *
   * @param newHomeDirectory the location of the new home directory.
   *
   * @return An array of new <code>Url</code> objects based on the new location
   *         of home directory.
   */
  public Url[] getNewPathsBasedOnNewHomeDirectory(String newHomeDirectory) {
    // if homeDirectory not set, then just return the class path unchanged.
    if (homeDirectory == null) return getClassPath();

    Url[] paths = getClassPath();
    Url oldHomeDir = getHomeDirectory();
    // Reached only if a subclass overrides getHomeDirectory to return null while the field is set.
    if (oldHomeDir == null) return paths;
    Url[] result = new Url[paths.length];

    String oldHomePath = oldHomeDir.getFileObject().getAbsoluteFile().getPath();
    int homeLen = oldHomePath.length();

    // new location to put app server dependant items.
    String newHome = newHomeDirectory;
    String newLoc = newHome; // defaults
    Url u;
    String filePath, protocolName;
    if (homeLen > 0) {
      // has a valid home directory.
      for (int i = 0; i < paths.length; i++) {
        u = paths[i];
        filePath = u.getFileObject().getAbsoluteFile().getPath();
        // This is a plain string prefix test, so "/opt/server2/x.jar" also matches an old home of
        // "/opt/server".
        if (filePath.startsWith(oldHomePath)) {
          // found app server file, replace its path with the new home
          // get the subdirectory or rest of the file path after the old home.
          // This should end up still having the path separator in it.
          filePath = filePath.substring(homeLen);
          // Backslashes become forward slashes so the new location is a Url path on every
          // platform.
          newLoc = (newHome + filePath).replace('\\', '/');
          protocolName = u.getFilesystem().getProtocol();
          newLoc = getFileNameBasedOnProtocol(protocolName, newLoc);
          // The host and filesystem protocol of the original entry are kept; only its path
          // changes.
          result[i] = new Url(protocolName, u.getHost(), newLoc);
        }
        else
          // this class path location is not an app server home dependant file,
          // so just copy it.
          result[i] = paths[i];
      }
    }
    else {
      // empty home directory path, so replace the start of each path
      // with the new home directory.
      for (int i = 0; i < paths.length; i++) {
        u = paths[i];
        filePath = u.getFile();

        // start after the device name, or previous path char
        int start = filePath.indexOf('/');
        // A leading slash or one right after a drive colon is a root, not a separator, so the
        // search moves to the next slash; start is never -1 here because it is checked only when
        // indexOf found a slash at index 0 or a colon precedes it.
        if (start == 0 || filePath.charAt(start - 1) == ':')
          start = filePath.indexOf('/', start + 1);
        // Example: "C:/old/lib/a.jar" skips "C:/" and keeps "/lib/a.jar"; an entry with no further
        // slash keeps nothing and becomes just the new home.
        String file = (start == -1) ? "" : filePath.substring(start);

        // just replace everything up to the first path separator
        newLoc = newHome + file;
        protocolName = u.getFilesystem().getProtocol();
        newLoc = getFileNameBasedOnProtocol(protocolName, newLoc);
        result[i] = new Url(protocolName, u.getHost(), newLoc);
      }
    }
    return result;
  }

  /**
   * Returns the full application server's class path as a string of
   * absolute paths separated by the platform path separator.
   *
   * @return the class path string.
   */
  public String getFullClassPathString() {
    StringBuffer sb = new StringBuffer();
    Url[] paths = getFullClassPath();
    for (int i = 0; i < paths.length; i++) {
      // The separator goes only between entries, so there is none at either end; an empty class
      // path gives an empty string.
      if (i > 0) sb.append(File.pathSeparatorChar);
      sb.append(paths[i].getFileObject().getAbsolutePath());
    }
    return sb.toString();
  }

  /**
   * Make this AppServer as a carbon copy of the passed in "srcServer" so that
   * this AppServer can overwrite properties that are possibly changed.
   *
   * @param srcServer The pre-existing AppServer with possibly more information
   *        about an AppServer's specific properties.
   */
  public void restoreFrom(AppServer srcServer) {
    // reset this AppServer's properties.
    this.version = srcServer.getVersion();
    this.className = srcServer.getClassName();
    this.parameters = srcServer.getParameters();
    this.vmParameters = srcServer.getVmParameters();
    // The home directory is assigned directly, bypassing setHomeDirectory, so none of these copies
    // marks the server as modified.
    this.homeDirectory = srcServer.getHomeDirectory();

    this.setClassPath(srcServer.getClassPath());
    this.setSourcePath(srcServer.getSourcePath());
    this.setDocPath(srcServer.getDocPath());
    this.setRequired(srcServer.getRequiredNames());
  }

  /**
   * Returns the ejbDeployer for this application server.
   *
   * @return the EjbDeployer used to deploy the ejb.
   * @see #setEjbDeployer(EjbDeployer)
   */
  public EjbDeployer getEjbDeployer() {
    return ejbDeployer;
  }

  /**
   * Sets the ejbDeployer for this application server.
   *
   * @param ejbDeployer the new EjbDeployer used to deploy the ejb.
   * @see #getEjbDeployer()
   */
  public void setEjbDeployer(EjbDeployer ejbDeployer) {
    this.ejbDeployer = ejbDeployer;
  }

  /**
   * Sets the home directory of the application server.
   *
   * @param homeDirectory the home directory location
   * @see #getHomeDirectory()
   */
  public void setHomeDirectory(Url homeDirectory) {
    this.homeDirectory = homeDirectory;
    // The class path is not adjusted here; call updateClassPathWithNewHomeDirectory before
    // changing the home if entries should move with it.
    updateLastModified();
  }

  /**
   * Gets the home directory of the application server.
   *
   * @return the Url of the home directory location
   * @see #setHomeDirectory(Url)
   */
  public Url getHomeDirectory() {
    return homeDirectory;
  }

  /**
   * Sets the command-line parameters used to start the Java VM for run in the application server, which are never removed
   * when the user edits the parameters.
   * <p>
   * Sometimes you run an application server in a Java VM, for which you need to provide a set of necessary VM
   * parameters. For example, you might need to set the VM's security manager, if you get errors attempting
   * to run the server in a VM without a security manager.
   *
   * @param necparam The String of necessary Java VM command-line parameters that never go away no matter
   *        what the user does, such as "-Djava.security.manager"
   *
   * @see #getNecessaryVmParameters()
   * @see #setVmParameters(String)
   */
  public void setNecessaryVmParameters(String necparam) {
    necessaryVmParameters = necparam;
    updateLastModified();
  }

  /**
   * Gets the command-line parameters used to start the Java VM for the application server, which are never removed
   * when the user edits the parameters.
   * <p>
   * Sometimes you run an application server in a Java VM, for which you need to provide a set of necessary VM
   * parameters. For example, you might need to set the VM's security manager, if you get errors attempting
   * to run the server in a VM without a security manager.
   *
   * @return the String of necessary Java VM command-line parameters, such as "-Djava.security.manager"
   * @see #setNecessaryVmParameters(String)
   */
  public String getNecessaryVmParameters() {
    return necessaryVmParameters;
  }

  /**
   * Sets the additional command-line parameters used to start the Java VM for run the application server.
   * <p>
   * Most application servers run in their own Java VM, such as WebLogic.  In order to
   * start this Java program, you need to provide a set of command-line Java VM parameters to run the
   * application server, such as "-Ddata.dir=\myserver\data" that indicates where to find data files.  These
   * can be either necessary VM parameters or optional, extra parameters.  They appear before the class
   * name on the command line.
   * <p>
   * Do not put the <code>-classpath</code> string here.
   *
   * @param param The String of additional Java VM command-line parameters, which get added after the necessary
   *        VM parameters but before the specified class name on the command line, such as "-Ddata.dir=\myserver\data"
   *
   * @see #getVmParameters()
   * @see #setNecessaryVmParameters(String)
   */
  public void setVmParameters(String param) {
    vmParameters = param;
    updateLastModified();
  }

  /**
   * Gets the additional command-line parameters used to start the Java VM for the application server.
   * <p>
   * Most application servers run in their own Java VM, such as WebLogic.  In order to
   * start this Java program, you need to provide a set of command-line Java VM parameters to run the
   * application server, such as "-Ddata.dir=\myserver\data" that indicates where to find data files.  These
   * can be either necessary VM parameters or optional, extra parameters.  They appear before the class
   * name on the command line.
   *
   * @return The String of additional Java VM command-line parameters, which get added after the necessary
   *        VM parameters but before the specified class name on the command line, such as "-Ddata.dir=\myserver\data"
   *
   * @see #setNecessaryVmParameters(String)
   * @see #setVmParameters(String)
   */
  public String getVmParameters() {
    return vmParameters;
  }

  /**
   * Sets the command-line parameters used to start the application server, which are never removed when the user
   * edits the parameters.
   * <p>
   * Sometimes you run an application server in a Java VM, for which you need to provide a set of necessary command-line
   * parameters. On the other hand, you might just be calling into a Java class, and not specifying parameters at all.
   *
   * @param param The parameters that need to be included.
   *
   * @see #getNecessaryParameters()
   * @see #setParameters(String)
   * @see #setClassName(String)
   */
  public void setNecessaryParameters(String param) {
    necessaryParameters = param;
    updateLastModified();
  }

  /**
   * Gets the command-line parameters used to start the application server, which are never removed when the user
   * edits the parameters.
   * <p>
   * Sometimes you run an application server in a Java VM, for which you need to provide a set of necessary command-line
   * parameters. On the other hand, you might just be calling into a Java class, and not specifying parameters at all.
   *
   * @return The parameters that need to be included.
   *
   * @see #setNecessaryParameters(String)
   * @see #setParameters(String)
   * @see #setClassName(String)
   */
  public String getNecessaryParameters() {
    return necessaryParameters;
  }

  /**
   * Sets the additional command-line parameters used to start the application server.
   * <p>
   * For example, an app server might be started like this:
   * <pre>java -cp "paths" <b>server.MainClass</b> ejb.jar [-poolName poolname]
   * [-keepServing] [-port portnumber] [-codeBaseUrl http://server:port/download]</pre>
   *
   * <p>In addition to any necessary parameters, everything after the boldfaced class name is called an "additional parameter,"
   * which you set with this method. You can get or set the inclusive command-line parameters using
   * <code>getNecessaryParameters</code> and <code>setNecessaryParameters</code>.
   *
   * @param param The additional parameters for the command line, after the class name.
   *
   * @see #getParameters()
   * @see #getNecessaryParameters()
   */
  public void setParameters(String param) {
    parameters = param;
    updateLastModified();
  }

  /**
   * Sets the name of the class that controls this application server.
   * <p>
   * For example, an app server might be started like this:
   * <pre>java -cp "paths" <b>server.MainClass</b> ejb.jar [-poolName poolname]
   * [-keepServing] [-port portnumber] [-codeBaseUrl http://server:port/download]</pre>
   *
   * <p>In the preceding example, <code>server.MainClass</code> is the classname of the application
   * server.
   *
   * @param className The classname of the application server.
   * @see #getClassName()
   */
  public void setClassName(String className) {
    this.className = className;
    updateLastModified();
  }

  /**
   * Returns the classname for this application server.
   *
   * @return The classname of the application server.
   * @see #setClassName(String)
   */
  public String getClassName() {
    return className;
  }

  /**
   * Returns the additional command-line parameters used to start the application server.
   * <p>
   * For example, an app server might be started like this:
   * <pre>java -cp "paths" <b>server.MainClass</b> ejb.jar [-poolName poolname]
   * [-keepServing] [-port portnumber] [-codeBaseUrl http://server:port/download]</pre>
   *
   * <p>In addition to any necessary parameters, everything after the boldfaced class name are additional parameters,
   * which are stored here. You can set or get the inclusive command-line
   * parameters using <code>setNecessaryParameters</code>.
   *
   * @return The additional parameters for the app server.
   * @see #setParameters(String)
   * @see #setNecessaryParameters(String)
   */
  public String getParameters() {
    return parameters;
  }

  /**
   * Sets the version number of the application server, as a String, not an array of integers or a number.
   * For example, "4.5".
   *
   * @param version the version number of the application server.
   */
  public void setVersion(String version) {
    this.version = version;
    updateLastModified();
  }

  /**
   * Returns the version number of the application server, as a String, not an array of integers or a number.
   * For example, "4.5".
   *
   * @return the version number of the application server.
   */
  public String getVersion() {
    return version;
  }
}
