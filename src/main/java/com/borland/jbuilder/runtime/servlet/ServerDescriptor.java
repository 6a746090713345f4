package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.runtime.jsp.TldDescriptor;

import java.io.File;
import java.util.Map;

/**
 * <p>Simple object containing all the information necessary to start a web server.</p>
 */
public class ServerDescriptor {

    /** @link aggregation */
    private ServletDescriptor[] servlets ;
    /** @link aggregation
     * @label aggregates */
    private TldDescriptor[] tlds;
    private String docBase, contextPath, hostName;
    private int port;
    private boolean keepGenerated,echoHttp=true, debug;
    private Map contextParameters;

    /**
     * The path to start the context at, or "" for the default context.  If not the default
     * context, this context path must begin with a "/"
     */
    public String getContextPath() {
        return contextPath;
    }
    public void setContextPath(String contextPath) {
        // A path that is neither empty nor starts with "/" is silently ignored and the previous
        // value kept; a null argument throws NullPointerException.
        if (contextPath.length()==0 || contextPath.startsWith("/")) {
            this.contextPath = contextPath;
        }
    }


    /** The tag library descriptors defined by this WAR */
    public TldDescriptor[] getTlds() {
        return tlds;
    }
    public void setTlds(TldDescriptor[] tlds) {
        this.tlds = tlds;
    }


    /** The servlets included in this web app */
    public ServletDescriptor[] getServlets() {
        return servlets;
    }
    public void setServlets(ServletDescriptor[] servlets) {
        this.servlets = servlets;
    }


    /** A map of context parameters */
    public Map getContextParameters() {
        return contextParameters;
    }
    public void setContextParameters(Map contextParameters) {
        this.contextParameters = contextParameters;
    }


    /** 
     * whether the web server runs in debug mode
     */
    public boolean isDebug() {
        return debug;
    }
    public void setDebug(boolean debug) {
        this.debug = debug;
    }


    /** the hostname to start the web server on */
    public String getHostName() {
        return hostName;
    }
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


    /**
     * flag telling the server whether or not to keep the 
     * generated class files
     */
    public boolean isKeepGenerated() {
        return keepGenerated;
    }
    public void setKeepGenerated(boolean keepGenerated) {
        this.keepGenerated = keepGenerated;
    }


    /** flag telling the server to echo the http commands going through it */
    public boolean isEchoHttp() {
        return echoHttp;
    }
    public void setEchoHttp(boolean echo) {
        this.echoHttp = echo;
    }


    /** The port for the server to listen on */
    public int getPort() {
        return port;
    }
    public void setPort(int port) {
        this.port = port;
    }


    /** The document base path to start the WAR from; a trailing separator is removed */
    public String getDocBase() {
        return docBase;
    }
    public void setDocBase(String docBase) {
        // Forward slashes become the platform separator, then one trailing separator is dropped,
        // so "web/app/" on Windows becomes "web\app". Only a single trailing separator is removed.
        this.docBase = docBase.replace('/', File.separatorChar);
        if (this.docBase.endsWith(File.separator)) {
            this.docBase = this.docBase.substring(0, this.docBase.length()-1);
        }
    }


    /** Construct a ServerDescriptor */
    public ServerDescriptor() {
        keepGenerated = true;
        debug = true;
    }
}
