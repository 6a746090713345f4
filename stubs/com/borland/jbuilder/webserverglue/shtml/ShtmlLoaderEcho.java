/*
 * Stand-in for the server-side glue that the servlet runner names in the engine's web.xml
 * and puts on the engine's class path. The engine is a stand-in too (org.apache.tomcat.startup.Tomcat
 * in stubs/), which loads no servlets, so this class carries nothing.
 */
package com.borland.jbuilder.webserverglue.shtml;

public class ShtmlLoaderEcho {
}
