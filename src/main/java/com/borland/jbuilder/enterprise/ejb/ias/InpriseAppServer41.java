/*
 * Describes the application server to the IDE: its defaults for the container class, server name,
 * launch arguments and home directory, a five-jar default class path under that home, and how to
 * set it up and stop it. Setup and directory validation delegate to IASSetup, while isSetup only
 * probes whether one server class can be loaded. customizeParameters puts the configured server
 * name and quoted entries before the user's arguments. shutdown launches a separate shutdown
 * process through the vbj launcher in the home's bin directory. initOpenTool registers one
 * instance when the enterprise check passes.
 */
package com.borland.jbuilder.enterprise.ejb.ias;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.runtime.AppServerRunner;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Platform;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class InpriseAppServer41 extends AppServer {

    public InpriseAppServer41() {

    }


    /**
     * Both are read from ResTable (VERSION, NAME) when this class initializes, which loads
     * ResourceStrings' bundle too; IASTargeting and IASSetup use them as registration and naming
     * keys.
     */
    public static String INPRISE_APP_SERVER_DEFAULT_VERSION = ResourceStrings.getMessage(ResTable.VERSION);
    public static String INPRISE_APP_SERVER_DEFAULT_NAME = ResourceStrings.getMessage(ResTable.NAME);

    public void updateSetup(Component parent) {
        IASSetup.saveSettings(getHomeDirectory().getFile(), parent);
    }

    public String isValidSetupDirectory(String dir) {
        return IASSetup.validateInstallDirectory(dir);
    }

    /**
     * True only if Class.forName can load IasPrimeTime from the class path; the home directory is
     * not examined.
     */
    public boolean isSetup() {
        boolean ret = true;
        try {
            Class.forName("com.inprise.ejb.ddeditor.primetime.IasPrimeTime");
        }
        catch (ClassNotFoundException ex) {
            ret = false;
        }
        return ret;
    }


    public Url getDefaultHomeDirectory() {
        return new Url("file", "/Inprise/AppServer/");
    }

    /**
     * Always built from the default home, not getHomeDirectory(). The default home already ends in
     * a slash, so lib stays as is and u[0] becomes the zip Url of lib/navigator.jar under it in
     * brackets; a home without the trailing slash gets one added first.
     */
    public Url[] getDefaultClassPath() {
        Url[] u = new Url[5];
        String lib = getDefaultHomeDirectory().getFile();
        if (!lib.endsWith("/"))
            lib += '/';
        u[0] = new Url("zip",
                                   "[" + lib + "lib/navigator.jar]");
        u[1] = new Url("zip",
                                "[" + lib + "lib/vbdev.jar]");
        u[2] = new Url("zip",
                                   "[" + lib + "lib/vbejb.jar]");
        u[3] = new Url("zip",
                                   "[" + lib + "lib/vbjdev.jar]");
        u[4] = new Url("zip",
                                   "[" + lib + "lib/vbjorb.jar]");
        return u;
    }


    public boolean supportsPoolNames() {
        return false;

    }

    public boolean supportsPrimitivePrimaryKeys() {
        // This function specifies whether or not this application server supports
        // primitive primary keys.

        return true;
    }


    /**
     * foundConnectionTimeouts must be non-null and hold only Strings. Example: server name
     * ejbcontainer, entries [a, b] and parameters "-jts -jns" give: ejbcontainer "a" "b" -jts
     * -jns. With no server name in vmParameters, the result starts with a space.
     */
    public String customizeParameters(String parameters,
                                      ArrayList foundConnectionTimeouts,
                                      Project project,
                                      Map vmParameters) {
        // Builds: <server_name> "<entry>" "<entry>" ... <parameters>

        String parms = AppServerRunner.SERVER_NAME.getValue(vmParameters);
        StringBuffer buf = new StringBuffer(parms == null ? "" : parms);
        buf.append(' ');
        int size = foundConnectionTimeouts.size();
        for (int i = 0; i < size; i++) {
            buf.append('"');
            buf.append((String)foundConnectionTimeouts.get(i));
            buf.append('"');
            buf.append(' ');
        }
        buf.append(parameters);
        return buf.toString();

    }

    public String customizeVmParameters(String vmParameters,
                                        ArrayList foundConnectionTimeouts,
                                        Project project,
                                        Map parameters) {
        // The VM parameters are passed through unchanged.

        return vmParameters;

    }


    public String getDefaultName() {
        return INPRISE_APP_SERVER_DEFAULT_NAME;
    }

    public String getDefaultVersion() {
        return INPRISE_APP_SERVER_DEFAULT_VERSION;
    }

    public String getDefaultClassName() {
        return "com.inprise.ejb.Container";
    }

    public String getDefaultServerName() {
        return "ejbcontainer";
    }

    public String getDefaultParameters() {
        return "-jts -jns -jss -jdb";
    }

    public String getDefaultNecessaryParameters() {
        return "";
    }

    public String getDefaultVmParameters() {
        return "";
    }

    public String getDefaultNecessaryVmParameters() {
        return "";
    }

    public boolean supportsMinimalJars() {
        return true;
    }

    public boolean isDefault() {
        return true;
    }

    public boolean shutdown(Project project,
                            Map vmParams,
                            JavaProcessTracker tracker) {
        // Stays false unless exec returns. Any exception, including the missing-home one below,
        // ends in a message to the tracker's process and a false result.
        boolean success = false;
        try {
            Url home = getHomeDirectory();
            // This throw lands in the catch below, so a missing home is reported the same way as a
            // failed launch.
            if (!VFS.exists(home))
                throw new InvalidUrlException(
                        Strings.format(ResourceStrings.getMessage(ResTable.HOME_DIR_DNE),
                                       home.getFile()));

            StringBuffer cmdBuffer = new StringBuffer();
            // The home path's '/' characters become the platform separator, and bin then vbj are
            // appended to form the launcher path.
            cmdBuffer.append(home.getFile().replace('/', File.separatorChar));
            cmdBuffer.append(File.separatorChar);
            cmdBuffer.append("bin");
            cmdBuffer.append(File.separatorChar);
            cmdBuffer.append("vbj");
            String classPath = getFullClassPathString();
            // Only on Windows, a class path containing a space is wrapped in double quotes.
            if (Platform.WIN32 && classPath.indexOf(" ") >= 0)
                classPath = '"' + classPath + '"';
            String server = AppServerRunner.SERVER_NAME.getValue(vmParams);
            // format:  <vm_name> -classpath <classpath> <start_class> <server_name>
            String cmd[] = {cmdBuffer.toString(),
                             "-classpath", classPath,
                             "com.inprise.ejb.util.Shutdown",
                             (server == null ? "" : server)
            };
            // An empty env array is passed rather than null, so the child does not inherit this
            // process's environment variables.
            String env[] = {};
            Runtime.getRuntime().exec(cmd, env);
            // Success only means the process was started; exec does not wait for it to finish.
            success = true;
        }
        catch (Exception cue) {
            // Fills SHUTDOWN_ERROR with getFullName() and the exception's text; tracker must be
            // non-null for the report to reach it.
            tracker.getJavaProcess().fireJavaProcessSent(Strings.format(ResourceStrings.
                    getMessage(ResTable.SHUTDOWN_ERROR),
                    getFullName(), cue.toString()), true);
        }
        return success;
    }

    public static void initOpenTool(byte major, byte minor) {
        if (JBuilderInfo.isEntEnabled()) {
            AppServerManager.registerAppServer(new InpriseAppServer41());
        }
    }


}
