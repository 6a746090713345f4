/*
 * Describes a WebLogic 5.1 application server to the IDE. It supplies launch defaults derived from
 * a /weblogic/ home (main class weblogic.Server, boot class path, VM options), reports whether
 * setup is done from the WebLogicPropertyGroup install path, and leaves validation and saving to
 * WebLogicSetup. When the home directory changes, the stored VM parameters are rewritten path by
 * path; before a run, the deployment jars are spliced into a -Dweblogic.ejb.deploy option. A
 * static flag read at class load decides whether two home-relative entries are kept out of the
 * run/debug class path.
 */
package com.borland.jbuilder.enterprise.ejb.weblogic;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class WebLogicAppServer51 extends AppServer {
  /**
   * Read once at class load: filtering is on only when the jbuilder.weblogic.fixClassPath system
   * property is absent or exactly "1", so later changes to the property have no effect.
   */
  private static boolean fixClassPath = System.getProperties().getProperty("jbuilder.weblogic.fixClassPath", "1").equals("1");
  private boolean classPathFixed = false;
  /**
   * Both values are resolved by index when the class initializes, and the EJB deployer registers
   * under these same two values.
   */
  public static String WEBLOGIC_APP_SERVER_DEFAULT_NAME = WebLogicResources.getString(26);
  public static String WEBLOGIC_APP_SERVER_DEFAULT_VERSION = WebLogicResources.getString(27);

  public WebLogicAppServer51() {
  }

  /**
   * Uses the default home, not the configured one. For a home file part of /weblogic/ on Unix, the
   * result starts "-ms64m -mx64m -Dweblogic.system.home=/weblogic/
   * -Dweblogic.class.path=/weblogic/lib/weblogic510sp4.jar:" and ends
   * "-Djava.security.policy==/weblogic/weblogic.policy".
   */
  public String getDefaultVmParameters() {
    Url homeUrl = getDefaultHomeDirectory();
    String homeDir = homeUrl.getFile();
    // The slash is needed because the paths appended below follow homeDir directly, with no
    // separator of their own.
    if (!homeDir.endsWith("/")) {
      homeDir = homeDir + '/';
    }

    StringBuffer parameters = new StringBuffer();
    parameters.append("-ms64m -mx64m");
    parameters.append(" -Dweblogic.system.home=");
    parameters.append(homeDir);
    parameters.append(" -Dweblogic.class.path=");
    parameters.append(buildDefaultClassPath());
    parameters.append(" -Djava.security.manager");
    // The doubled "=" is standard Java syntax that makes this policy file replace the default
    // policy files rather than add to them.
    parameters.append(" -Djava.security.policy==");
    parameters.append(homeDir);
    parameters.append("weblogic.policy");

    return parameters.toString();
  }

  public String getDefaultClassName() {
    return "weblogic.Server";
  }
  public String getDefaultServerName() {
    return "";
  }
  public String getDefaultParameters() {
    return "";
  }
  public String getDefaultNecessaryParameters() {
    return "";
  }
  public String getDefaultNecessaryVmParameters() {
    return "";
  }
  public Url getDefaultHomeDirectory() {
    return new Url("file", "" + '/' + "weblogic" + '/');
  }
  public Url[] getDefaultClassPath() {
    Url[] classPath = new Url[2];
    String homeDir = getDefaultHomeDirectory().getFile();
    if (!homeDir.endsWith("/")) {
      homeDir = homeDir + '/';
    }
    // Zip URLs here wrap the archive path in square brackets, for example
    // "[/weblogic/lib/weblogic510sp4boot.jar]".
    classPath[0] = new Url("zip",
      new StringBuffer().append("[").
      append(homeDir).
      append("lib/weblogic510sp4boot.jar]").
      toString());
    classPath[1] = new Url("file", homeDir + "classes/boot");
    return classPath;
  }
  /**
   * Builds five home-relative entries, each followed by File.pathSeparatorChar, so the result
   * always ends with a separator; it becomes the -Dweblogic.class.path value.
   */
  private String buildDefaultClassPath() {
    char pathSeparatorChar = File.pathSeparatorChar;
    StringBuffer classPathBuf = new StringBuffer();
    String homeDir = getDefaultHomeDirectory().getFile();
    if (!homeDir.endsWith("/")) {
      homeDir = homeDir + '/';
    }
    classPathBuf.append(homeDir);
    classPathBuf.append("lib/weblogic510sp4.jar");
    classPathBuf.append(pathSeparatorChar);
    classPathBuf.append(homeDir);
    classPathBuf.append("classes");
    classPathBuf.append(pathSeparatorChar);
    classPathBuf.append(homeDir);
    classPathBuf.append("license");
    classPathBuf.append(pathSeparatorChar);
    classPathBuf.append(homeDir);
    classPathBuf.append("lib/weblogicaux.jar");
    classPathBuf.append(pathSeparatorChar);
    classPathBuf.append(homeDir);
    classPathBuf.append("myserver/serverclasses");
    classPathBuf.append(pathSeparatorChar);
    return classPathBuf.toString();
  }
  public String getDefaultVersion() {
    return WEBLOGIC_APP_SERVER_DEFAULT_VERSION;
  }
  public String getDefaultName() {
    return WEBLOGIC_APP_SERVER_DEFAULT_NAME;
  }
  /**
   * Both null and "" count as not set up.
   */
  public boolean isSetup() {
    String value = WebLogicPropertyGroup.INSTALL_PATH.getValue();
    if (value == null || value.equals("")) {
      return false;
    }
    else {
      return true;
    }
  }
  public String isValidSetupDirectory(String installPath) {
    return WebLogicSetup.validateInstallDirectory(installPath);
  }
  public void updateSetup(Component setupDisplayRoot) {
    WebLogicSetup.saveSettings(getHomeDirectory().getFile());
  }
  public boolean shutdown(Project project, Map substitutors, JavaProcessTracker tracker) {
    return true;
  }
  public boolean supportsPoolNames() {
    return true;
  }
  public boolean supportsPrimitivePrimaryKeys() {
    return false;
  }
  public Url[] getUniqueRunDebugClassPath(Url classPath[]) {
    ArrayList appServerClassPath = new ArrayList(Arrays.asList(getFullClassPath()));
    // With fixClassPath set, these two entries are left out of the run/debug class path.
    Url defaultDeployClassUrl = new Url("file",
      getHomeDirectory().getFile() + "/classes");
    Url zipDeployUrl = new Url("zip",
      new StringBuffer().append("[").
      append(getHomeDirectory().getFile()).
      append("/lib/persistence/WebLogic_RDBMS.jar]").
      toString());
    for (int i = 0; i < classPath.length; i++) {
      Url url = classPath[i];
      // Since && binds tighter than ||, this reads (fixClassPath && neither excluded URL) ||
      // !fixClassPath. With the flag off, every entry goes through addUniquePath; with it on, the
      // home's classes directory and the WebLogic_RDBMS.jar zip entry are skipped.
      if (fixClassPath && !url.equals(defaultDeployClassUrl) &&
        !url.equals(zipDeployUrl) || !fixClassPath) {
        addUniquePath(appServerClassPath, url);
      }
    }
    return (Url[])appServerClassPath.toArray(new Url[appServerClassPath.size()]);
  }
  public String customizeParameters(String parameters, ArrayList deployJars,
    Project project, Map propertyGroupMap) {
    return parameters;
  }
  /**
   * The rewrite finds the old paths through getHomeDirectory(), so it only replaces anything if
   * that still returns the previous home after the superclass call.
   */
  public void updateClassPathWithNewHomeDirectory(String newHomeDirectory) {
    super.updateClassPathWithNewHomeDirectory(newHomeDirectory);
    setVmParameters(getNewVmParametersBasedOnNewHomeDirectory(newHomeDirectory));
  }
  /**
   * Splits on spaces, then splits each token that contains the old home on File.pathSeparator and
   * replaces the first occurrence in each piece. With old home /weblogic/ and new home /opt/wl/ on
   * Unix, "-Dweblogic.class.path=/weblogic/classes:/weblogic/license:" becomes
   * "-Dweblogic.class.path=/opt/wl/classes:/opt/wl/license".
   */
  public String getNewVmParametersBasedOnNewHomeDirectory(String newHomeDirectory) {
    String vmParameters = getVmParameters();
    String oldHomeDirectory = getHomeDirectory().getFile();
    int oldHomePathLength = oldHomeDirectory.length();
    int newHomePathLength = newHomeDirectory.length();
    int ind = vmParameters.indexOf(oldHomeDirectory);
    StringBuffer buffer = new StringBuffer("");
    StringTokenizer paramTokenizer = new StringTokenizer(vmParameters, " ");
    while (paramTokenizer.hasMoreTokens()) {
      String token = paramTokenizer.nextToken();
      // Replace the old home directory in each path entry of the token
      if (token.indexOf(oldHomeDirectory) != -1) {
        StringBuffer classPath = new StringBuffer("");
        StringTokenizer cpStringTokenizer = new StringTokenizer(token, File.pathSeparator);
        while (cpStringTokenizer.hasMoreTokens()) {
          String classPathEntry = cpStringTokenizer.nextToken();
          int i = classPathEntry.indexOf(oldHomeDirectory);
          if (i != -1) {
            classPathEntry = classPathEntry.substring(0, i)
              + newHomeDirectory
              + classPathEntry.substring(i + oldHomePathLength);
          }
          classPath.append(classPathEntry);
          // StringTokenizer skips empty pieces, and separators are written only between pieces, so
          // trailing or doubled separators are not preserved, just as repeated spaces between
          // tokens are not.
          if (cpStringTokenizer.hasMoreTokens()) classPath.append(File.pathSeparatorChar);
        }
        if (classPath.length() > 0) {
          token = classPath.toString();
        }
      }

      buffer.append(token);
      if (paramTokenizer.hasMoreTokens()) buffer.append(' ');
    }
    // An empty or all-space input gives no tokens and is returned unchanged.
    if (buffer.length() > 0) vmParameters = buffer.toString();
    return vmParameters;
  }

  /**
   * customizeVmParameters checks to see if there is already a -Dweblogic.ejb.deploy property in the 
   * Java VM parameters, and if so, it adds new .Jar paths.  If not, it adds a new entry. 
   *
   * @param vmParameters the Java VM parameters
   * @param deployJars an ArrayList of deployment .Jar paths
   * @returns customized Java VM parameters String
   */
  public String customizeVmParameters(String vmParameters, ArrayList deployJars, 
                                      Project project, Map propertyGroupMap) {
    // Tokens are copied in order with one space after each, and only the first token starting with
    // -Dweblogic.ejb.deploy= receives the jars.
    boolean ejbDeployClauseFound = false;
    StringBuffer buffer = new StringBuffer();
    
    // Copy all of the tokens of vmParameters to buffer, and add the deployJars
    // to the first -Dweblogic.ejb.deploy clause.
    StringTokenizer tokenizer = new StringTokenizer(vmParameters, " ");
    while (tokenizer.hasMoreElements()) {
      String token = tokenizer.nextToken();
      if (!ejbDeployClauseFound && token.startsWith("-Dweblogic.ejb.deploy=")) {
        ejbDeployClauseFound = true;
        // Add the deployJars
        String appendString = joinQuotedEntries(deployJars, ',');
        // Keeps the existing value and adds a comma unless the token ends in "=". For example,
        // jars /a/x.jar and /b/y.jar on Unix turn -Dweblogic.ejb.deploy=old.jar into
        // -Dweblogic.ejb.deploy=old.jar,"/a/x.jar","/b/y.jar".
        token = "".equals(appendString) ? "" : token + (token.endsWith("=") ? "" : ",") + appendString;
      }
      buffer.append(token);
      buffer.append(' ');
    }

    // If we didn't find the clause, add it
    if (!ejbDeployClauseFound) {
      String appendString = joinQuotedEntries(deployJars, ',');
      // A new clause is appended only when there is at least one jar.
      if (!"".equals(appendString)) {
        buffer.append(" -Dweblogic.ejb.deploy=");	
        buffer.append(appendString);
      }
    }
    return buffer.toString();
  }
  public boolean supportsMinimalJars() {
    return true;
  }

  /**
   * Returns <CODE>paths</CODE> joined by <CODE>delim</CODE>.  Each entry is quoted.
   * @param paths the paths to join into a String.
   * @param delim the character to separate the paths by.
   * @return a String representing paths quoted and delim separated.
   */
  private String joinQuotedEntries(ArrayList paths, char delim) {
    // Quoting happens before the slash replacement, which then covers the whole string. On
    // Windows, ["/a/x.jar", "/b/y.jar"] with ',' gives "\a\x.jar","\b\y.jar" including the quotes,
    // and an empty list gives "". Elements that are not Strings fail the cast.
    StringBuffer buffer = new StringBuffer();
    for (Iterator i = paths.iterator(); i.hasNext(); ) {
      buffer.append('"');
      buffer.append((String)i.next());
      buffer.append('"');
      if (i.hasNext()) {
        buffer.append(delim);
      }
    }
    // replace the forward slashes with the default separator char.
    return buffer.toString().replace('/', File.separatorChar);
  }

  /**
   * Registration happens only when JBuilderInfo.isEntEnabled() returns true.
   */
  public static void initOpenTool(byte b2, byte b3){
    if(JBuilderInfo.isEntEnabled()) {
      final AppServer server = new WebLogicAppServer51();
      AppServerManager.registerAppServer( server );
    }
  }
}
