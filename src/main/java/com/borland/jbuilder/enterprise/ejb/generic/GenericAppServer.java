/*
 * Describes a bare EJB application server with no vendor-specific behaviour: each hook returns a
 * fixed default or passes its input through unchanged, and shutdown does nothing and reports
 * success. initOpenTool registers one instance with AppServerManager only when
 * JBuilderInfo.isEntEnabled() is true. GenericTargeting registers its targeting under the same
 * name and version constants, so the server and its targeting stay paired only while those two
 * constants match.
 */
package com.borland.jbuilder.enterprise.ejb.generic;

import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;

public class GenericAppServer extends AppServer {
    /**
     * Also used as the version half of the key under which GenericTargeting registers, so changing
     * it here changes that pairing too.
     */
    public static String GENERIC_APP_SERVER_DEFAULT_VERSION = "1.1";
    public static String GENERIC_APP_SERVER_DEFAULT_NAME = "EJB";

    public GenericAppServer() {

    }

    public boolean supportsPrimitivePrimaryKeys() {
        // This function specifies whether or not this application server supports
        // primitive primary keys.

        return false;

    }

    public boolean supportsPoolNames() {
        return false;

    }

    /**
     * parameters comes back as is, so connectionTimeoutBeans, project and vmParameters have no
     * effect in this method.
     */
    public String customizeParameters(String parameters,
                                      ArrayList connectionTimeoutBeans,
                                      Project project,
                                      Map vmParameters) {
        // The parameters are passed through unchanged.

        return parameters;
    }

    public String customizeVmParameters(String vmParameters,
                                        ArrayList connectionTimeoutBeans,
                                        Project project,
                                        Map parameters) {
        // The VM parameters are passed through unchanged.

        return vmParameters;
    }

    public String getDefaultName() {
        return GENERIC_APP_SERVER_DEFAULT_NAME;
    }

    public String getDefaultVersion() {
        return GENERIC_APP_SERVER_DEFAULT_VERSION;
    }

    public String getDefaultClassName() {
        return "generic.Server";
    }

    public String getDefaultServerName() {
        return "";
    }

    /**
     * Reports true without checking anything, matching the null default home directory and the
     * empty default class path below.
     */
    public boolean isSetup() {
        return true;
    }

    public void updateSetup(Component component) {

    }

    public String isValidSetupDirectory(String dir) {
        return null;
    }

    public Url getDefaultHomeDirectory() {
        return null;
    }

    public Url[] getDefaultClassPath() {
        return new Url[0];
    }

    public String getDefaultParameters() {
        return "";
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

    /**
     * Stops nothing: returns true without using the project, the map or the tracker.
     */
    public boolean shutdown(Project project, Map param,
                            JavaProcessTracker tracker) {
        return true;
    }

    private String buildParameters(ArrayList foundConnectionTimeouts) {
        return "";
    }

    /**
     * When the enterprise check fails, nothing is registered.
     */
    public static void initOpenTool(byte major, byte minor) {
        if (JBuilderInfo.isEntEnabled()) {
            AppServerManager.registerAppServer(new GenericAppServer());
        }
    }

}
