package com.borland.jbuilder.debugger;

/**
 * Marks a breakpoint that has no condition, pass count or actions: when it is hit the process
 * simply stops (the run-to-cursor breakpoint).
 */
interface OptionlessBreakpoint {
}
