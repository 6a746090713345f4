package com.borland.jbuilder.node;

/**
 * Marks a file node whose source can be stepped through in the debugger.
 */
public interface JBDebuggable {
}
