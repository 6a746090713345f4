package com.borland.jbuilder.debugger;

import com.borland.jbuilder.runtime.jsp.JspDebugJavaProcessTracker;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.request.ClassPrepareRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NonJavaLineBreakpointHelper {
    private LineBreakpointTreeNode node;
    private Url sourceUrl;
    private String innerClassSuffix;
    private boolean includeDuplicates;

    // Static accessors used by the class prepare delegates of this helper.
    static LineBreakpointTreeNode accessNode(NonJavaLineBreakpointHelper helper) {
        return helper.node;
    }

    static Url accessSourceUrl(NonJavaLineBreakpointHelper helper) {
        return helper.sourceUrl;
    }

    static boolean accessIncludeDuplicates(NonJavaLineBreakpointHelper helper) {
        return helper.includeDuplicates;
    }

    static void accessRequestClassPrepare(NonJavaLineBreakpointHelper helper, VirtualMachine virtualMachine,
            String classNamePattern, int line) {
        helper.requestClassPrepare(virtualMachine, classNamePattern, line);
    }

    static JspDebugJavaProcessTracker accessFindJspTracker(NonJavaLineBreakpointHelper helper, VirtualMachine vm) {
        return helper.findJspTracker(vm);
    }

    static int accessGetJavaLine(NonJavaLineBreakpointHelper helper, ReferenceType type) {
        return helper.getJavaLine(type);
    }

    static boolean accessHasLocationAtLine(NonJavaLineBreakpointHelper helper, ReferenceType type, int line) {
        return helper.hasLocationAtLine(type, line);
    }

    /*
     * Check to see if there is a location at 'line' of 'type'  
     */
    private boolean hasLocationAtLine(ReferenceType type, int line) {
        try {
            // Any failure, including missing line information, counts as no location.
            return (0 < locationsOfLine(type, line).size());
        }
        catch (Exception ex) {
            return false;
        }
    }

    /*
     * If we have a tracker, tell it about the class found for our .jsp file,
     * then query it for the line number in the .java file that
     * corresponds to the current line in the .jsp file and return that
     * line number.  If we do not have a tracker, then just return the
     * current line number.
     */
    private int getJavaLine(ReferenceType type) {
        JspDebugJavaProcessTracker jspTracker =
                this.findJspTracker(type.virtualMachine());

        if (jspTracker != null) {
            try {
                // Failures while registering the class are ignored; the line lookup below still
                // runs with whatever the tracker already knows.
                jspTracker.foundJspFile(sourceUrl, type.name(),
                        type.sourceName());
            } catch (Exception ex) {
            }
            return jspTracker.getJavaLine(sourceUrl, node.getLine());
        } else {
            return node.getLine();
        }
    }

    /*
     * Returns the class name pattern for the source: the JSP tracker's
     * pattern plus the inner class suffix, "" if that cannot be resolved,
     * or "*" when there is no JSP tracker for the VM.
     */
    private String getClassPattern(VirtualMachine virtualMachine) {
        JspDebugJavaProcessTracker jspTracker =
                this.findJspTracker(virtualMachine);

        if (jspTracker != null) {
            try {
                // The tracker's pattern may carry a '*' wildcard; appending the inner class suffix
                // yields e.g. "org.apache.jsp.*$1". An empty return is the caller's signal that
                // the breakpoint cannot be resolved, so any failure here must map to "".
                return ""+jspTracker.getJavaPattern(sourceUrl)+innerClassSuffix;
            } catch (Exception ex) {
                return "";
            }
        } else {
            return "*";
        }
    }
    
    /*
     * Find the tracker associated with this vm if it exists.  If not, 
     * return null.
     */
    private JspDebugJavaProcessTracker findJspTracker(VirtualMachine vm) {
        
        DebugJavaProcessTracker dbTracker = DebugJavaProcessTracker.findTracker(vm);
        // Only a JSP tracker can map JSP lines to Java lines; any other tracker type is treated as
        // having no tracker.
        if (dbTracker != null && (dbTracker instanceof JspDebugJavaProcessTracker)) {
            return (JspDebugJavaProcessTracker)dbTracker;
        } else {
            return null;
        }
    }

    //Adds breakpoints to the other prepared classes loaded under the same name,
    //then asks to be told about classes of that name prepared later.
    private void breakOnDuplicateClasses(VirtualMachine vm, String className, int line) {
        List types = vm.classesByName(className);
        int size = types.size();
        if (size > 1) {
            // Index 0 is skipped because the class passed in is assumed to already carry a
            // breakpoint; only the further copies loaded by other class loaders get one here.
            for (int i = 1; i < size; i++) {
                ReferenceType type = (ReferenceType)types.get(i);
                //Just to be safe, compare names again
                if (type.name().equals(className)) {
                    if (type.isPrepared()) {
                        node.addBreakpointRequest(type, line);
                    }
                }
            }
        }
        // Classes with this name loaded later are caught by a new prepare request even when no
        // duplicate exists yet.
        requestClassPrepare(vm, className, line);
    }
    
    private void requestClassPrepare(VirtualMachine virtualMachine, String classNamePattern, int line){
        ClassPrepareRequest request = virtualMachine.eventRequestManager().createClassPrepareRequest();
        request.addClassFilter(node.fixedInnerClassName(classNamePattern, virtualMachine));
        // The delegate keeps the pattern and the already translated line, so a class prepared
        // later can be given the same breakpoint.
        request.putProperty(DebugEventDelegate.KEY, new ClassPrepareBreakpointDelegate(NonJavaLineBreakpointHelper.this,classNamePattern, line));
        request.enable();
        node.addClassPrepareRequest(request);
    }

    public List locationsOfLine(ReferenceType type, int line) 
        throws AbsentInformationException {

        // Collects the locations of every method; methods without line
        // information are skipped, and the exception is only thrown when
        // nothing at all was found.

        boolean absInformation = false;
        List locations = new ArrayList();

        List methods = type.methods();
        Iterator it = methods.iterator();
        while (it.hasNext()) {
            Method method = (Method) it.next();
            try {
                List temp;
                temp = method.locationsOfLine(line);
                locations.addAll(temp);
            }
            catch (AbsentInformationException e) {
                absInformation = true;
                continue;
            }
        }

        // The exception is thrown only when some method lacked line information and no location
        // was found at all; an empty list with no such method means the line has no code.
        if (absInformation && (0 == locations.size())) {
            throw new AbsentInformationException();
        }

        return locations;
    }

    /*
     * Call this one if the line number is in a non-Java source file
     */
    public void nonJavaConnect(VirtualMachine virtualMachine) {
        boolean requestClassPrepare = true;
        ReferenceType refType = null;

        List classes = virtualMachine.allClasses();
        int classNum = classes.size();
        if (0 < classNum) {
            // innerClassSuffix is only set by setNonJavaInnerClassName, which must be called
            // before connecting or this line fails on null.
            boolean lookingForInnerClass = !(innerClassSuffix.equals(""));
            if (findJspTracker(virtualMachine) != null) {
                String pattern = this.getClassPattern(virtualMachine);
                // An empty pattern means the JSP tracker could not map the source file.
                if (pattern.equals("")) {
                    //We could not resolve the breakpoint
                    node.indicateInvalidBreakpoint();
                    return;
                }
                // Only the prefix before the first '*' is used, so matching becomes a plain
                // startsWith test against loaded class names; anything after the star, including
                // the inner class suffix, is checked separately below.
                int starPosition = pattern.indexOf('*');
                if (starPosition != -1) {
                    pattern = pattern.substring(0, starPosition);
                }

                for (int n=0; n<classNum; n++) {
                    ReferenceType classType = (ReferenceType)classes.get(n);
                    String className = classType.name();
                    if (className.startsWith(pattern)) {
                        // Without an inner class suffix, any name containing '$' is skipped so the
                        // top-level class is chosen, not one of its nested classes.
                        if ((lookingForInnerClass && className.endsWith(innerClassSuffix)) ||
                                (!lookingForInnerClass && className.indexOf('$') == -1)) {
                            refType = classType;
                            break;
                        }
                    }
                }
                
            } else {
                int line = node.getLine();
                Url url = sourceUrl;
                String sourceName = url.getName();
                for (int n=0; n<classNum; n++) {
                    ReferenceType classType = (ReferenceType)classes.get(n);
                    String className = null;
                    try {
                        // sourceName() throws for classes compiled without source information; the
                        // empty catch below skips such classes instead of aborting the whole scan.
                        if (classType.sourceName().equals(sourceName)) {                            
                            className = classType.name();
                            if ((lookingForInnerClass && className.endsWith(innerClassSuffix)) ||
                                    (!lookingForInnerClass && className.indexOf('$') == -1)) {
                                // Several classes can share a source name, so the first one that
                                // has code at the line wins.
                                if (hasLocationAtLine(classType, line)) {
                                    refType = classType;
                                    break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }

        if (null != refType) {
            if (refType.isPrepared()) {
                int line = getJavaLine(refType);
                node.addBreakpointRequest(refType, line);

                //Also cover other classes loaded under the same name.
                if (includeDuplicates) {
                    breakOnDuplicateClasses(refType.virtualMachine(), refType.name(), line);
                }

                // A class-prepare request is only made when no prepared class took the breakpoint
                // now, so the breakpoint is not set twice.
                requestClassPrepare = false;
            }
        }
        if (requestClassPrepare) {
            this.nonJavaAddLoadedClassRequest(virtualMachine);
        }
    }

    /*
     * Call this one when the line number is in a non-Java source file and 
     * the corresponding class is not yet loaded.
     */
    public void nonJavaAddLoadedClassRequest(VirtualMachine virtualMachine) {
        String classNamePattern = getClassPattern(virtualMachine);
        // "" means the source could not be mapped, so no request is made.
        if (classNamePattern.equals("")) {
            //We could not resolve the breakpoint
            node.indicateInvalidBreakpoint();
            return;
        }
        ClassPrepareRequest request = virtualMachine.eventRequestManager().createClassPrepareRequest();
        request.addClassFilter(node.fixedInnerClassName(classNamePattern, virtualMachine));
        // A "*" filter would match every class the VM prepares, so the configured exclusion
        // patterns are added to cut down the events.
        if (classNamePattern.equals("*")) {
            String[] exclusionPatterns = DebugPropertyGroup.getNJPLExclusionFilter();
            for (int i = 0; i < exclusionPatterns.length; i++) {
                request.addClassExclusionFilter(node.fixedInnerClassName(exclusionPatterns[i], virtualMachine));
            }
        }
        request.putProperty(DebugEventDelegate.KEY, new LineBreakpointClassPrepareDelegate(this));
        request.enable();
        node.addClassPrepareRequest(request);
    }

    // Remembers the inner class part ('$' onwards) of the given name, or ""
    // if it has none.
    public void setNonJavaInnerClassName(String name) {
        int index = name.indexOf('$');
        if (-1 != index) {
            // For "Outer$Inner$1" the suffix is "$Inner$1", starting at the first '$'.
            innerClassSuffix = name.substring(index);
        } else {
            innerClassSuffix = "";
        }
    }

    /**
     * Constructs a handler of new or revived breakpoints.
     * 
     * @param node The node that this handler assists.
     * @param sourceUrl The source file related to the node.
     * @param includeDuplicates Flag indicating whether duplicates of the class
     *     should be watched for.
     */
    public NonJavaLineBreakpointHelper(LineBreakpointTreeNode node,
            Url sourceUrl, boolean includeDuplicates) {
        super();

        this.node = node;
        this.sourceUrl = sourceUrl;
        this.includeDuplicates = includeDuplicates;
    }

}
