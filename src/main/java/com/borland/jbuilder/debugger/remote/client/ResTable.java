/*
 * Default strings for the debugger client's connection and protocol errors, read by index.
 */
package com.borland.jbuilder.debugger.remote.client;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle{

  public ResTable() {
    // The {0} in index 1 gets the host name in init.
    strings = new String[] {
        /* 0 */  "Can not establish connection with Remote Debugger Server.\nContinue trying ?",
        /* 1 */  "Could not locate JBuilder Remote Debugger Server on host \"{0}\"\n",
	/* 2 */  "internal error, illegal code\n",
    /* 3	*/	 "Unable to connect"
        };
  }
}
