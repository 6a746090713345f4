/*
 * Supplies the user-interface strings for the servlet and server setup screens as a single string
 * array. Some labels are followed by a one-letter entry.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // Entries are positional, so inserting or removing one shifts the array position of every
    // later entry, including the separate "Servlet" duplicates.
    strings = new String[] 
      { "Add", "a", 
	"Alias:", "s", 
	"Class", 
	"Documentation", 
	"Enable Web Run/Debug from context menu", "e", 
	"Invalid Logging Option", 
	"Specify a log file name, or choose message view logging", 
	"Global Tomcat 3.1 Setup", 
	"Init parameters:", "i", 
	"Jasper", 
	"Required Libraries", 
	"Level:", 
	"Logging", 
	"The servlet alias name cannot contain spaces.", 
	"File", 
	"Message view", 
	"Parameter", 
	"Parameters are mapped by alias, so if you specify\ninit parameters, you must also specify an alias.", 
	"Remove", "r", 
	"{0} is a reserved alias. Choose another name.", 
	"Select a different library", 
	"Select a new library", 
	"Servlet", 
	"Servlet", 
	"Source", 
	"Tomcat", 
	"Value" 
      };
  }
}
