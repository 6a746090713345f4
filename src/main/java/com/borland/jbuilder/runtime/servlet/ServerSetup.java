package com.borland.jbuilder.runtime.servlet;

/** API for web server setups. */

public interface ServerSetup {
    /** Creates a new ServerStarter tied to this ServerSetup */
    ServerStarter newStarter();

    /** 
     * Get the fully qualified class name of the JspEngine implementation
     */
    String getJspImplementationClass();

    /** 
     * Get the array of packages used for the
     * Jsp engine compilation
     */
    String[] getPackages();

    /** 
     * Get the path to where the sources libraries for the internal
     * Jsp engine implementation reside.
     */
    String getSourcePath();

    /** 
     * Get the path to where the class libraries for the internal
     * Jsp engine implementation reside.
     */
    String getClassPath();

    /** prompt the user for the parameters necessary to start the Web server */
    boolean configure();

    /**
     * Try to configure the server without user interaction. Return whether
     * this can and was done.
     */
    boolean attemptDefaultConfiguration();

    /**
     * Answer whether this server is configured and ready to be started.
     */
    boolean isConfigured();

}
