package com.borland.jbuilder.runtime.servlet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides lookup services for the various {@link ServerSetup} objects
 * registered. ServerSetup objects are
 * registered using the <code>registerServer</code> method.
 */
public class ServerManager {
    /**
     * Only static lookup methods are offered, so instances are never created.
     */
    private ServerManager() {}

    /** All the registered names */
    private static String[] serverNames = new String[0];

    /** All the registered servers */
    private static Map servers = new HashMap();

    /** Try to get all the servers configured and ready to go. */
    public static void attemptDefaultConfigurations() {
        // Servers that already report themselves configured are skipped, so calling this
        // repeatedly never reconfigures a working setup.
        for(Iterator si = servers.values().iterator(); si.hasNext(); ) {
            ServerSetup setup = (ServerSetup)si.next();

            if (!setup.isConfigured()) {
                setup.attemptDefaultConfiguration();
            }
        }
    }

    /** Get the ServerSetup associated with the given name */
    public static ServerSetup getServerSetup(String serverName) {
        return (ServerSetup)servers.get(serverName);
    }

    /** Get all the registered server names */
    public static String[] getServerNames() {
        return serverNames;
    }

    /**
     * Add to the list of servers registered with this facility
     *
     * @param serverName the descriptive name for the new server setup.
     */
    public static void registerServer(String serverName, ServerSetup setup) {
        // Registering an existing name replaces its setup, and the name list still holds that name
        // only once.
        servers.put(serverName, setup);
        // The name array is rebuilt and sorted on every registration, so getServerNames always
        // returns the keys in natural String order; the array is handed out directly, not copied.
        serverNames = (String[])servers.keySet().toArray(new String[servers.size()]);
        Arrays.sort(serverNames, null);
    }

}
