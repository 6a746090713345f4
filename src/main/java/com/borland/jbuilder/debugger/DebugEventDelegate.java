package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

/**
 * Handles the events of one JDI request. The delegate is stored on the request as its KEY
 * property, and DebugJavaProcess.processDebugEvent hands each event of the request to it.
 */
public interface DebugEventDelegate {
  /**
   * Property key on the JDI request; putting another delegate replaces the earlier one.
   */
  public static final Object KEY = "DebugEventDelegate"; //$NON-NLS-1$

  public void handleDebugEvent(DebugJavaProcess process, Event event);
}
