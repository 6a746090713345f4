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

    LineBreakpointClassPrepareDelegate(NonJavaLineBreakpointHelper nonjavalinebreakpointhelper)
    {
        helper = nonjavalinebreakpointhelper;
    }

    /**
     * Handles the prepare event for a line breakpoint in a non-Java source and always finishes
     * with a pending resume.
     */
    public void handleDebugEvent(DebugJavaProcess debugjavaprocess, Event event)
    {
        ClassPrepareEvent classprepareevent = (ClassPrepareEvent)event;
        ReferenceType referencetype = classprepareevent.referenceType();
        // Stays true when a JSP tracker exists, so every prepared class is accepted without the
        // checks below.
        boolean matches = true;
        // Without a JSP tracker the class must match the source file and have code at the breakpoint line
        if (NonJavaLineBreakpointHelper.accessFindJspTracker(helper, referencetype.virtualMachine()) == null)
            try
            {
                matches = referencetype.sourceName().equals(NonJavaLineBreakpointHelper.accessSourceUrl(helper).getName());
                if (matches)
                {
                    int line = NonJavaLineBreakpointHelper.accessNode(helper).getLine();
                    matches = NonJavaLineBreakpointHelper.accessHasLocationAtLine(helper, referencetype, line);
                }
            }
            catch (Exception exception)
            {
                // Any failure while reading the source name or locations counts as no match, so no
                // breakpoint is set.
                matches = false;
            }
        if (matches)
        {
            // Drops the one-shot class prepare request before adding the breakpoint; a failure
            // here is ignored and the breakpoint is still added.
            try
            {
                VirtualMachine virtualmachine = classprepareevent.request().virtualMachine();
                EventRequestManager eventrequestmanager = virtualmachine.eventRequestManager();
                eventrequestmanager.deleteEventRequest(classprepareevent.request());
                NonJavaLineBreakpointHelper.accessNode(helper).removeClassPrepareRequest(virtualmachine);
            }
            catch (Exception exception) { }
            // Converts the source line into a line in the generated Java class.
            int javaLine = NonJavaLineBreakpointHelper.accessGetJavaLine(helper, referencetype);
            NonJavaLineBreakpointHelper.accessNode(helper).addBreakpointRequest(referencetype, javaLine);
            boolean includeDuplicates = NonJavaLineBreakpointHelper.accessIncludeDuplicates(helper);
            // With duplicates included, a new prepare request asks for more classes of the same
            // name at the same Java line.
            if (includeDuplicates)
            {
                String className = referencetype.name();
                NonJavaLineBreakpointHelper.accessRequestClassPrepare(helper, referencetype.virtualMachine(), className, javaLine);
            }
        }
        debugjavaprocess.pendingResume();
    }
}
