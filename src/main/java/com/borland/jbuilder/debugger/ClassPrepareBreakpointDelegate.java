/*
 * Handles a class-prepare event for a pending breakpoint. When the prepared class has exactly the
 * expected name, the helper's node gets a breakpoint request at the stored line in that class.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;

class ClassPrepareBreakpointDelegate
    implements DebugEventDelegate
{
    private final NonJavaLineBreakpointHelper helper;
    private final String className;
    private final int line;

    ClassPrepareBreakpointDelegate(NonJavaLineBreakpointHelper helper, String name, int lineNumber)
    {
        this.helper = helper;
        className = name;
        line = lineNumber;
    }

    public void handleDebugEvent(DebugJavaProcess process, Event event)
    {
        ClassPrepareEvent prepareEvent = (ClassPrepareEvent)event;
        ReferenceType type = prepareEvent.referenceType();
        if (type.name().equals(className))
            NonJavaLineBreakpointHelper.accessNode(helper).addBreakpointRequest(type, line);
        // Runs whether or not the name matched, so every handled event ends with a pending resume
        // on the process.
        process.pendingResume();
    }
}
