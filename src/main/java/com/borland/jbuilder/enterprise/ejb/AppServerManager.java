package com.borland.jbuilder.enterprise.ejb;

import com.borland.jbuilder.enterprise.EnterprisePropertyGroup;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Keeps the list of known application servers and loads and saves their
 * definitions in the appserver.properties settings file.
 */
public final class AppServerManager {

  ///////////////////// private static members //////////////////////////

  private static final Url settingsUrl = PropertyManager.getSettingsUrl("appserver.properties");

  /**
   * Holds the set of all app servers.
   */
  private static ArrayList appServers = new ArrayList();

  /**
   * Advanced by every AppServer setter; save writes only when this differs from lastSaved.
   */
  private static long lastModified;
  private static long lastSaved = 0;

  ///////////////////// property keys //////////////////////////

  private static final String namesKey = "appserver.names";

  private static final String docPathKeyPrefix = "appserver.docpath.";

  private static final String classPathKeyPrefix = "appserver.classpath.";

  private static final String sourcePathKeyPrefix = "appserver.sourcepath.";

  private static final String requiredKeyPrefix = "appserver.required.";


  private static final String homeKeyPrefix = "appserver.home.";

  private static final String vmParametersKeyPrefix = "appserver.vmparameters.";

  private static final String parametersKeyPrefix = "appserver.parameters.";

  private static final String classNameKeyPrefix = "appserver.classname.";

  private static final String versionKeyPrefix = "appserver.version.";

  // Private static methods.

  static
  {
    // Read the saved app server definitions.
    load();
  }

  /**
   * Given a name of a pathset and a list of pathsets, this checks to see if
   * the name exists in the list.
   *
   * @param name The name of the pathset in question.
   * @param list The list of pathsets in which to look.
   */
  private static PathSet findPathSet(String name, ArrayList list)
  {
    PathSet ps;
    for (int i = 0; i < list.size(); i++)
    {
      ps = (PathSet)list.get(i);
      // An exact match wins over a case-insensitive one, even if the case-insensitive match comes
      // earlier in the list.
      if (name.equals(ps.getName()))
        return ps;
    }

    // try a case-insensitive match.
    for (int i = 0; i < list.size(); i++)
    {
      ps = (PathSet)list.get(i);
      if (name.equalsIgnoreCase(ps.getName()))
        return ps;
    }
    return null;
  }

  ////////////////////// public static methods ////////////////////

  /**
   * Returns the application server.
   *
   * @param p A Project used to retrieve the app server full name.
   * @return The appserver for this project.
   */
  public static synchronized AppServer getAppServer(Project p)
  {
    String appServerFullName = EnterprisePropertyGroup.APPSERVER_FULL_NAME.getValue(p);
    return getAppServer(appServerFullName);
  }

  /**
   * Returns the application server with the specified full name --
   * for example, "MyServer 1.0"
   * @param appServerFullName specific name of the application server
   * @return the application server, the first one if none matches, or null
   *         if the name is empty or there are no app servers.
   */
  public static synchronized AppServer getAppServer(String appServerFullName)
  {
    AppServer result = null;
    if (appServerFullName != null && !appServerFullName.equals(""))
    {
      int appServerCount = appServers.size();
      int i;
      // First try a case-sensitive match.
      i = 0;
      while (i < appServerCount && result == null)
      {
        AppServer server = (AppServer)appServers.get(i++);
        if (appServerFullName.equals(server.getFullName()))
          result = server;
      }
      // Not found? Try a case-insensitive match.
      if (result == null)
      {
        i = 0;
        while (i < appServerCount && result == null)
        {
          AppServer server = (AppServer)appServers.get(i++);
          if (appServerFullName.equalsIgnoreCase(server.getFullName()))
            result = server;
        }
      }
      // If not found still and we have an appserver available, use the first one.
      if (result == null && appServers.size() > 0)
        result = (AppServer)appServers.get(0);
    }
    return result;
  }

  /**
   * Used to split the set of AppServer's in the properties file.
   */
  private static String[] splitNames(String names)
  {
    // Empty segments are dropped, so ";;a;" yields just "a"; an empty string yields an empty
    // array.
    StringTokenizer st = new StringTokenizer(names, ";");
    ArrayList result = new ArrayList();
    while (st.hasMoreTokens())
      result.add(st.nextToken());
    return (String[])result.toArray(new String[result.size()]);
  }

  /**
   * Used to join together the set of AppServer's for storage in the properties file.
   */
  private static String joinNames(PathSet[] pathSets)
  {
    if (pathSets == null)
      return "";
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < pathSets.length; i++)
    {
      if (i > 0)
        sb.append(';');

      if (pathSets[i] instanceof AppServer)
      {
        AppServer appServer = (AppServer)pathSets[i];
        // Names are joined with ';', so a name containing ';' would split into two entries when
        // loaded again.
        sb.append(AppServer.makeFullName(appServer.getName(), appServer.getVersion()));
      }
      else
        sb.append(pathSets[i].getName());
    }
    return sb.toString();
  }

  /**
   * Used to join together the set of AppServer's for storage in the properties file.
   */
  private static String joinNames(ArrayList v)
  {
    return joinNames((PathSet[])v.toArray(new PathSet[v.size()]));
  }

  /**
   * Used to save all of the AppServer information into the property file
   * named appserver.properties
   */
  public static synchronized void save()
  {
    // Skips the disk write when nothing has changed since the last save or load.
    if (lastSaved == lastModified)
      return;

    try
    {
      Properties props = new Properties();
      Url installRootUrl = PropertyManager.getInstallRootUrl();

      for (int i = 0; i < appServers.size(); i++)
      {
        AppServer appServer = (AppServer)appServers.get(i);
        String appServerFullName = appServer.getFullName();
        props.setProperty(versionKeyPrefix + appServerFullName, appServer.getVersion());
        props.setProperty(classNameKeyPrefix + appServerFullName, appServer.getClassName());
        props.setProperty(parametersKeyPrefix + appServerFullName, appServer.getParameters());
        props.setProperty(vmParametersKeyPrefix + appServerFullName, appServer.getVmParameters());

        // Store the homeDir only if it is set.
        Url homeDirectoryStr = appServer.getHomeDirectory();
        if (homeDirectoryStr != null)
        {
          String path = homeDirectoryStr.getFile();
          if (!path.equals(""))
            props.setProperty(homeKeyPrefix + appServerFullName, path);
        }

        // The second argument is passed only for the source and class paths; the doc path uses the
        // single-argument form.
        props.setProperty(sourcePathKeyPrefix + appServerFullName, installRootUrl.getRelativePath(
            appServer.getSourcePath(), 2));
        props.setProperty(classPathKeyPrefix + appServerFullName, installRootUrl.getRelativePath(
            appServer.getClassPath(), 2));
        props.setProperty(docPathKeyPrefix + appServerFullName, installRootUrl.getRelativePath(
            appServer.getDocPath()));
        props.setProperty(requiredKeyPrefix + appServerFullName, joinNames(appServer.getRequired()));
      }
      props.setProperty(namesKey, joinNames(appServers));

      // The output stream is closed once the definitions are stored.
      OutputStream out = VFS.getOutputStream(AppServerManager.settingsUrl);
      try
      {
        props.store(out, "JBuilder appServer definitions");
      }
      finally
      {
        out.close();
      }
    }
    catch (Exception ex)
    {
      // Any failure is only printed, and lastSaved is still updated below, so the changes count as
      // saved and are not retried.
      ex.printStackTrace(System.err);
    }
    // Instead of setting to the currentTimeMillis when finished saving the appservers,
    // we simply set the application server's modification time so that
    // no other timestamp value used later will be older.
    lastSaved = lastModified;
  }

  /**
   * Reads the saved app server definitions and adds them to the list of appServers.
   */
  private static synchronized void load()
  {
    try
    {
      Properties props = new Properties();
      // The input stream is not closed here.
      props.load(VFS.getInputStream(AppServerManager.settingsUrl));

      Url dir = PropertyManager.getInstallRootUrl();
      String appServerList = props.getProperty(namesKey, "");
      String absolutePath; // absolute path
      StringTokenizer st = new StringTokenizer(appServerList, ";");
      while (st.hasMoreTokens())
      {
        String appServerFullName = st.nextToken();
        // Every loaded entry becomes a CustomAppServer regardless of which server type originally
        // saved it.
        CustomAppServer appServer = new CustomAppServer(
            AppServer.getNameFromFullName(appServerFullName));

        // Get the limited set of items, like version and other properties.
        appServer.setVersion(props.getProperty(versionKeyPrefix + appServerFullName, ""));
        appServer.setClassName(props.getProperty(classNameKeyPrefix + appServerFullName, ""));
        appServer.setParameters(props.getProperty(parametersKeyPrefix + appServerFullName, ""));
        appServer.setVmParameters(props.getProperty(vmParametersKeyPrefix + appServerFullName, ""));
        absolutePath = props.getProperty(homeKeyPrefix + appServerFullName, "");
        if (!absolutePath.equals(""))
        {
          Url absURL = dir.getRelativeUrl(absolutePath);
          appServer.setHomeDirectory(absURL);
        }

        // Get the individual paths like class path, source path, and doc path.
        appServer.setSourcePath(Url.parseRelativePath(dir, props.getProperty(sourcePathKeyPrefix +
            appServerFullName, "")));
        appServer.setClassPath(Url.parseRelativePath(dir, props.getProperty(classPathKeyPrefix +
            appServerFullName, "")));
        appServer.setDocPath(Url.parseRelativePath(dir, props.getProperty(docPathKeyPrefix +
            appServerFullName, "")));

        // Restore any dependency information we have.
        appServer.setRequired(splitNames(props.getProperty(requiredKeyPrefix + appServerFullName, "")));
        // Entries that repeat a full name are both added; later lookups return the first one.
        appServers.add(appServer);
      }
    }
    catch (FileNotFoundException ex)
    {
      // safe to ignore
    }
    catch (Exception ex)
    {
      ex.printStackTrace(System.err);
    }

    // The list was just populated from the saved file, so mark it as not modified.
    lastSaved = lastModified;
  }

  // Public static methods.

  public static void updateLastModified()
  {
    AppServerManager.lastModified = System.currentTimeMillis();
  }

  public static long getLastModified()
  {
    return AppServerManager.lastModified;
  }

  /**
   * This replaces all AppServer's in this manager with the values of the
   * passed in list.
   *
   * @param newList The new list of all app servers.
   */
  public static synchronized void setAppServers(ArrayList newList)
  {
    // The list is kept by reference, not copied, so the caller must not keep changing it
    // afterwards.
    AppServerManager.appServers = newList;
  }

  /**
   * Retrieves a copy of the list of all app servers.
   *
   * @return The list of all app servers.
   */
  public static synchronized ArrayList getAppServers()
  {
    // The copy is shallow: the list can be changed freely, but the AppServer objects are shared
    // with the manager.
    return (ArrayList)AppServerManager.appServers.clone();
  }

  /**
   * Assigns an EjbDeployer to the known application server with the
   * specified name/version pair.
   *
   * @param deployer Deployer object that can deploy to the specified
   *        application server.
   * @param appServerName The name of the application server this deployer
   *        can deploy to.
   * @param version The version name of the application server this deployer
   *        can deploy to.
   */
  public static synchronized void registerEjbDeployer(EjbDeployer deployer, String appServerName, String version)
  {
    // getAppServer falls back to the first server, so the returned server's name is checked before
    // the deployer is attached.
    String fullName = AppServer.makeFullName(appServerName, version);
    AppServer server = getAppServer(fullName);
    if (server != null && fullName.equalsIgnoreCase(server.getFullName()))
      server.setEjbDeployer(deployer);
  }

  /**
   * Updates app servers with the passed in information which could include other
   * data (dependency settings) previously saved.
   * <p>
   * @param appServer The AppServer to set or update.
   */
  public static synchronized void registerAppServer(AppServer appServer)
  {
    // If we do find it, restore what it had before from the set preceeded this one.
    boolean found = false;
    int appServerCount = appServers.size();
    for (int i = 0; i < appServerCount && !found; i++)
    {
      AppServer setServer = (AppServer)appServers.get(i);
      if (setServer.getFullName().equals(appServer.getFullName()))
      {
        found = true;
        // Now overwrite the passed in appServer with saved app server.
        appServer.restoreFrom(setServer);
        appServers.remove(setServer);
        appServers.add(appServer);
      }
    }
    if (!found)
      appServers.add(appServer);
  }

  private AppServerManager()
  {
  }

}
