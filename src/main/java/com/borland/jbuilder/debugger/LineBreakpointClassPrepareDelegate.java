/*
 * Handles class-prepare events for a breakpoint set in a non-Java source. It decides whether the
 * prepared class belongs to the breakpoint and, if so, drops the class-prepare request. It then
 * maps the line to a Java line through the helper and adds a breakpoint request there.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.request.EventRequestManager;

class LineBreakpointClassPrepareDelegate
    implements DebugEventDelegate
{
    private final NonJavaLineBreakpointHelper helper;

    LineBreakpointClassPrepareDelegate(NonJavaLineBreakpointHelper helper)
    {
        this.helper = helper;
    }

    public void handleDebugEvent(DebugJavaProcess process, Event event)
    {
        ClassPrepareEvent prepareEvent = (ClassPrepareEvent)event;
        ReferenceType type = prepareEvent.referenceType();
        // Starts as a match, so when a JSP tracker exists for the VM the class is accepted without
        // further checks.
        boolean matches = true;
        // Without a JSP tracker the class must match the source file and have code at the breakpoint line
        if (NonJavaLineBreakpointHelper.accessFindJspTracker(helper, type.virtualMachine()) == null)
            try
            {
                // sourceName can throw when the class lacks source information, and the catch
                // below turns any such failure into no match.
                matches = type.sourceName().equals(NonJavaLineBreakpointHelper.accessSourceUrl(helper).getName());
                if (matches)
                {
                    int line = NonJavaLineBreakpointHelper.accessNode(helper).getLine();
                    matches = NonJavaLineBreakpointHelper.accessHasLocationAtLine(helper, type, line);
                }
            }
            catch (Exception exception)
            {
                matches = false;
            }
        if (matches)
        {
            // Deleting the request stops further events from it in this VM, and failures here are
            // ignored so the breakpoint is still added below.
            try
            {
                VirtualMachine vm = prepareEvent.request().virtualMachine();
                EventRequestManager erm = vm.eventRequestManager();
                erm.deleteEventRequest(prepareEvent.request());
                NonJavaLineBreakpointHelper.accessNode(helper).removeClassPrepareRequest(vm);
            }
            catch (Exception exception) { }
            int javaLine = NonJavaLineBreakpointHelper.accessGetJavaLine(helper, type);
            NonJavaLineBreakpointHelper.accessNode(helper).addBreakpointRequest(type, javaLine);
            boolean includeDuplicates = NonJavaLineBreakpointHelper.accessIncludeDuplicates(helper);
            // When duplicates are included, a new class-prepare request for the same class name
            // and Java line goes out through the helper.
            if (includeDuplicates)
            {
                String className = type.name();
                NonJavaLineBreakpointHelper.accessRequestClassPrepare(helper, type.virtualMachine(), className, javaLine);
            }
        }
        // Reached on every path, matched or not.
        process.pendingResume();
    }
}
