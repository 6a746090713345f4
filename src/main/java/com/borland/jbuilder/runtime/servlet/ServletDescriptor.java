package com.borland.jbuilder.runtime.servlet;

import java.util.Map;

/**
 * <p>Simple object used to configure a given servlet.</p>
 */
public class ServletDescriptor {
    private String className;
    private String jspFile;
    private String urlPattern;
    private int loadPriority;
    private boolean loadOnStartup;
    private Map initParameters;
    private String alias;

    /**
     * Answer the URL-Pattern that defines at which path
     * to serve the defined servlet.
     *
     * @return the URL-pattern used to call this servlet.
     */
    public String getUrlPattern() {
        return urlPattern;
    }
    public void setUrlPattern(String urlPattern) {
        this.urlPattern = urlPattern;
    }


    /** true if this is a JSP */
    public boolean isJsp() {
        return getJspFile() != null;
    }


    /** if this servlet is a JSP, this will be the file. Otherwise null */
    public String getJspFile() {
        return jspFile;
    }
    /**
     * A servlet is either a JSP or a class, never both: a non-null JSP file clears the class name,
     * and passing null leaves the class name alone.
     */
    public void setJspFile(String jspFile) {
        if (jspFile != null) {
            setClassName(null);
        }
        this.jspFile = jspFile;
    }


    /**
     * the priority at which the WebServer loads the servlet
     *
     * @see #isLoadOnStartup
     */
    public int getLoadPriority() {
        return loadPriority;
    }
    public void setLoadPriority(int loadPriority) {
        this.loadPriority = loadPriority;
    }


    /**
     * Flags the WebServer to load the servlet on startup.
     * @see #getLoadPriority
     */
    public boolean isLoadOnStartup() {
        return loadOnStartup;
    }
    public void setLoadOnStartup(boolean loadOnStartup) {
        this.loadOnStartup = loadOnStartup;
    }


    /**
     * name/value parameters to initialize the servlet with
     */
    public Map getInitParameters() {
        return initParameters;
    }
    public void setInitParameters(Map initParameters) {
        this.initParameters = initParameters;
    }


    /**
     * The fully qualified classname of this servlet
     */
    public String getClassName() {
        return className;
    }
    /**
     * The reverse of setJspFile: a non-null class name clears the JSP file. The mutual calls
     * cannot recurse, because each one passes null.
     */
    public void setClassName(String className) {
        if (className != null) {
            setJspFile(null);
        }
        this.className = className;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

}
