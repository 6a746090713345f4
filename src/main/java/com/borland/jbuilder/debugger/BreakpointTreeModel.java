/*
 * Keeps a project's debugger breakpoints in one list and turns saved strings, gutter clicks and
 * dialog input into breakpoint nodes stored there. Each interactive create method builds a node
 * and opens its properties dialog if the node lacks required information. It then rechecks, and
 * only a complete node is connected to all processes, added to the list and followed by a model
 * rebuild. Bulk operations (enable, delete, connect, disconnect, reset) walk the same list. The
 * tracker, when set, supplies the current VirtualMachine. The constructor seeds a catch-all
 * exception node, which deleteAllBreakpoints puts back.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.ide.GutterIcons;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.NodeViewMap;
import com.sun.jdi.Field;
import com.sun.jdi.VirtualMachine;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class BreakpointTreeModel extends DebugSaveTreeModel
{
    /**
     * The one store of breakpoint nodes; getBreakpointList and getBreakpointsOf hand out this same
     * list object, so callers see and change live state.
     */
    private ArrayList breakpoints = new ArrayList();
    private DebugJavaProcessTracker tracker = null;
    private JBProject                project;

    /**
     * Rebuilds breakpoints from saved strings; a null array is ignored, and each string is parsed
     * and handed with this model to the node class chosen by its type code.
     */
    public void addFromArray(String[] array)
    {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            ArrayList prop = DebugSaveTreeNode.parseSaveString(array[i]);
            // Strings that parse to nothing are skipped, which also keeps the bp[0] lookup below
            // in bounds.
            if (prop.size() > 0) {
                String[] bp = (String[])prop.toArray(new String[prop.size()]);
                int type = BreakpointTreeNode.getBreakpointType(bp[0]);
                // Line breakpoints (0) are always restored, types 1 to 3 only when isProEnabled,
                // and type 4 only when both isProEnabled and isEntEnabled hold because its switch
                // is nested inside; any other code is dropped silently.
                switch (type)
                    {
                    case 0: // line
                        LineBreakpointTreeNode.createFromString(bp, this);
                        break;
                    default:
                        if (JBuilderInfo.isProEnabled()) {
                            switch (type)
                                {
                                case 1: // exception
                                    ExceptionBreakpointTreeNode.createFromString(bp, this);
                                    break;
                                case 2: // method
                                    MethodBreakpointTreeNode.createFromString(bp, this);
                                    break;
                                case 3: // class
                                    ClassBreakpointTreeNode.createFromString(bp, this);
                                    break;
                                default:
                                    if (JBuilderInfo.isEntEnabled()) {
                                        switch (type)
                                            {
                                            case 4: // cross process
                                                CrossProcessBreakpointTreeNode.createFromString(bp, this);
                                                break;
                                            default:
                                                break;
                                            }
                                    }
                                    break;
                                }
                        }
                        break;
                    }
            }
        }
    }

    public boolean haveBreakpoints()
    {
        List bpList = getBreakpointList();
        return (bpList.size() > 0);
    }

    /**
     * Calls reset and then cleanUp with the given VM on every node.
     */
    public void resetBreakpoints(VirtualMachine vm)
    {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode node = (BreakpointTreeNode)breakpoints.get(i);
            node.reset();
            node.cleanUp(vm);
        }
    }

    /**
     * Asks Java insight for the enclosing class at the first non-blank character of the line;
     * blank lines, non-Java insight and any exception all yield null.
     */
    public String getClassNameFromLine(Gutter gutter, int line)
    {
        String className = null;
        try {
            EditorPane editor = gutter.getEditor();
            String lineText = editor.getTextLine(line);
            String trimmed = lineText.trim();
            if (trimmed.length() > 0) {
                Insight insightFilenode = NodeViewMap.getNodeViewer(editor)
                    .getInsight(NodeViewMap.getNode(editor));

                // column just after the first non-blank character
                int editorOffset = lineText.indexOf(trimmed.charAt(0)) + 1;
                if (insightFilenode instanceof JavaInsight) {
                    JavaInsight filenodeInsight = (JavaInsight) insightFilenode;
                    className = filenodeInsight.invokeSymbolInsight(
                        editor, line, editorOffset, 1, null).envClass;
                }
            }
        }
        catch (Exception exception) { }
        return className;
    }

    /**
     * Returns null rather than an empty array when the url is null or no line breakpoint matches
     * both the line and url.getFile(); callers test for null.
     */
    public LineBreakpointTreeNode[] findLineBreakpoints(Url url, int line)
    {
        LineBreakpointTreeNode[] result = null;
        if (url != null) {
            String filename = url.getFile();
            ArrayList foundBreakpoints = null;
            int nBps = breakpoints.size();
            boolean foundOne = false;
            for (int j = 0; j < nBps; j++) {
                BreakpointTreeNode node =
                    (BreakpointTreeNode)breakpoints.get(j);
                if ((node instanceof LineBreakpointTreeNode) &&
                    ((LineBreakpointTreeNode)node)
                                                       .equalsFileName(line, filename))
                {
                    foundOne = true;
                    if (foundBreakpoints == null) {
                        foundBreakpoints = new ArrayList();
                    }
                    foundBreakpoints.add(node);
                }
            }
            if (foundOne)
                result = (LineBreakpointTreeNode[])foundBreakpoints.toArray(
                    new LineBreakpointTreeNode[foundBreakpoints.size()]);
        }
        return result;
    }

    public void showLineBreakpointProperties(Gutter gutter, int line)
    {
        EditorPane editor = gutter.getEditor();
        FileNode node = NodeViewMap.getNode(editor);
        // Only a debuggable text file node can hold line breakpoints, so other files are ignored.
        if (node != null && DebugInfoManager.isDebuggableTextFileNode(node))
        {
            LineBreakpointTreeNode[] bpsAt =
                findLineBreakpoints(((TextFileNode)node).getUrl(), line);
            if (bpsAt != null)
            {
                // When several breakpoints share the line, only the first one found is shown, and
                // read-only.
                bpsAt[0].showBreakpointPropertiesReadOnly(gutter.getEditor(), ResourceStrings.getString(77));
            }
        }
        return;
    }

    /**
     * Creates a line breakpoint where none exists, otherwise removes every breakpoint at that
     * line.
     */
    public void toggleBreakpoint(Gutter gutter, int lineno)
    {
        EditorPane editor = gutter.getEditor();
        FileNode node = NodeViewMap.getNode(editor);
        boolean doShowBreakpointDialog = (node != null);

        if (doShowBreakpointDialog) {
            if (DebugInfoManager.isDebuggableTextFileNode(node))
            {
                Url url = ((TextFileNode)node).getUrl();
                LineBreakpointTreeNode[] bpsAt = findLineBreakpoints(url, lineno);
                if (bpsAt == null)
                {
                    // Java and JSP files need a resolved class name; if it is null or empty no
                    // breakpoint is created and the click has no effect.
                    if ((node instanceof JavaFileNode) || (node instanceof JspFileNode))
                    {
                        String className = getClassNameFromLine(gutter, lineno);
                        if (className != null && !className.equals(""))
                            createLineBreakpoint(editor, className, lineno, url, gutter);
                    } else {
                        // Other debuggable files can't be parsed for a class
                        // name, so the breakpoint is created without one.
                        createLineBreakpoint(editor, "", lineno, url, gutter);
                    }
                }
                else {
                    // The loop walks the returned array, so removeBreakpoint changing the list
                    // does not disturb it.
                    for (int i = 0; i < bpsAt.length; ++i) {
                        removeBreakpoint(bpsAt[i], gutter);
                    }
                }
            }
        }
    }


        /**
         * Drops every line breakpoint in the named file whose checkLineChanged reports true, while
         * holding the list's lock.
         */
        public void linesChanged(Gutter gutter, String filename) {
        synchronized (breakpoints) {
            for (int i = 0, n = breakpoints.size(); i < n; ++i) {
                BreakpointTreeNode node =
                    (BreakpointTreeNode)breakpoints.get(i);
                if (node instanceof LineBreakpointTreeNode) {
                    LineBreakpointTreeNode bp = (LineBreakpointTreeNode) node;
                    if (filename.equals(bp.getFileName()) &&
                        bp.checkLineChanged())
                    {
                        removeBreakpoint(bp, gutter);
                        // Removal shifts later entries down one, so both the bound and the index
                        // step back; with n=3 and a removal at i=1, i returns to 0, moves to 1 and
                        // reads the former third entry, and n becomes 2.
                        --n;
                        --i;
                    }
                }
            }
        }
    }

    /**
     * A Ctrl-click opens the read-only properties of the line's breakpoint, and any other click
     * toggles it.
     */
    public void lineClicked(Gutter gutter, int line, MouseEvent evt) {
        if (evt.isControlDown()) {
            showLineBreakpointProperties(gutter, line);
        }
        else {
            toggleBreakpoint(gutter, line);
        }
    }

    public void setProject(JBProject project)
    {
        this.project = project;
    }

    public JBProject getProject()
    {
        return project;
    }

    /**
     * Null when no tracker has been set, or whatever the tracker returns.
     */
    public VirtualMachine getVirtualMachine()
    {
        VirtualMachine vm = null;
        if (tracker != null)
            vm = tracker.virtualMachine();

        return vm;
    }

    public DebugJavaProcessTracker getTracker()
    {
        return tracker;
    }

    public void setTracker(DebugJavaProcessTracker tracker) {
        this.tracker = tracker;
    }

    public List getBreakpointList()
    {
        return breakpoints;
    }

    /**
     * Enables or disables each breakpoint in all processes, then rebuilds the tree once.
     */
    public void enableAllBreakpoints(boolean enable)
    {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode node = (BreakpointTreeNode)breakpoints.get(i);
            node.enableBreakpointAllProcesses(enable);
        }
        this.rebuildModel();
    }

    /**
     * Every node except the catch-all exception node has its gutter mark cleared with a null
     * gutter and is deleted from all processes; the list is then emptied and the catch-all node
     * put back.
     */
    public void deleteAllBreakpoints()
    {
        BreakpointTreeNode catchAllExcept = null;
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode node = (BreakpointTreeNode)breakpoints.get(i);
            if (node instanceof CatchAllExceptionBreakpointTreeNode) {
                // Keep the catch all exception node in the list
                catchAllExcept = node;
            }
            else {
                node.clearVisualBreakpoint(null);
                node.deleteBreakpointAllProcesses();
            }
        }
        breakpoints.clear();
        if (catchAllExcept != null) {
            breakpoints.add(catchAllExcept);
        }
        this.rebuildModel();
    }

    /**
     * Lets every node drop its connection to the given VM.
     */
    public void disconnectAllBreakpoints(VirtualMachine vm) {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode node = (BreakpointTreeNode)breakpoints.get(i);
            node.disconnect(vm);
        }
    }

    /**
     * Lets every node connect to the given VM, the counterpart of disconnectAllBreakpoints.
     */
    public void connectAllBreakpoints(VirtualMachine vm) {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode node = (BreakpointTreeNode)breakpoints.get(i);
            node.connect(vm);
        }
    }

    /**
     * Clears the gutter mark, deletes the breakpoint in all processes, drops it from the list and
     * rebuilds the tree, in that order.
     */
    private void removeBreakpoint(BreakpointTreeNode bp, Gutter gutter)
    {
        bp.clearVisualBreakpoint(gutter);
        bp.deleteBreakpointAllProcesses();
        breakpoints.remove(bp);
        this.rebuildModel();
    }

    /**
     * Public removal with no gutter, so clearVisualBreakpoint gets null.
     */
    public void deleteBreakpoint(BreakpointTreeNode bp)
    {
        removeBreakpoint(bp, null);
    }

    /**
     * Shared tail of both createLineBreakpoint overloads; returns the registered node, or null
     * when the node still lacks information after the dialog, in which case nothing is added or
     * connected.
     */
    private LineBreakpointTreeNode registerLineBreakpoint(
        Component component, LineBreakpointTreeNode breakpoint, Gutter gutter)
    {
        LineBreakpointTreeNode newNode = breakpoint;
        if (!breakpoint.hasAllNecessaryInfo())
            breakpoint.showBreakpointProperties(
                component, ResourceStrings.getString(20));

        // Checked again because the properties dialog may have filled in the missing fields.
        if (breakpoint.hasAllNecessaryInfo()) {
            breakpoint.connectBreakpointAllProcesses();
            breakpoints.add(breakpoint);
            this.rebuildModel();
            // A line mark is added only if the node has none, so no second gutter mark is made.
            if (breakpoint.getLineMark() == null) {
                breakpoint.markLine(true, gutter, false);
            }
        }
        else {
            newNode = null;
        }
        return newNode;
    }

    /**
     * Builds the node from a FileNode; the other overload takes a Url, and both register the same
     * way.
     */
    public LineBreakpointTreeNode createLineBreakpoint(
        Component component,
        String classname,
        int linenumber,
        FileNode node,
        Gutter gutter)
    {
        LineBreakpointTreeNode breakpoint =
            new LineBreakpointTreeNode(classname, linenumber, node, this);
        return registerLineBreakpoint(component, breakpoint, gutter);
    }

    public LineBreakpointTreeNode createLineBreakpoint(
        Component component,
        String classname,
        int linenumber,
        Url url,
        Gutter gutter)
    {
        LineBreakpointTreeNode breakpoint =
            new LineBreakpointTreeNode(classname, linenumber, url, this);
        return registerLineBreakpoint(component, breakpoint, gutter);
    }

    /**
     * Unlike the other creators, adds the node straight away with no completeness check, dialog or
     * connect call here.
     */
    public void createFieldBreakpoint(Field field)
    {
        breakpoints.add(new FieldBreakpointTreeNode(field, this));
        this.rebuildModel();
    }

    /**
     * Same check, dialog, recheck and connect sequence as line breakpoints, without gutter
     * marking; returns null if the dialog leaves the node incomplete.
     */
    public ExceptionBreakpointTreeNode createExceptionBreakpoint(
        Component component, String classname, boolean caught, boolean uncaught)
    {
        ExceptionBreakpointTreeNode exceptionBP =
            new ExceptionBreakpointTreeNode(classname, caught, uncaught, this);
        ExceptionBreakpointTreeNode newNode = exceptionBP;
        if (!exceptionBP.hasAllNecessaryInfo())
            exceptionBP.showBreakpointProperties(
                component, ResourceStrings.getString(16));

        if (exceptionBP.hasAllNecessaryInfo()) {
            exceptionBP.connectBreakpointAllProcesses();
            breakpoints.add(exceptionBP);
            this.rebuildModel();
        }
        else {
            newNode = null;
        }
        return newNode;
    }

    /**
     * Follows the exception-breakpoint pattern for a class, method and argument string, returning
     * null when information is still missing.
     */
    public CrossProcessBreakpointTreeNode createCrossProcessBreakpoint(
        Component component, String className, String methodName, String arguments)
    {
        CrossProcessBreakpointTreeNode breakpoint =
            new CrossProcessBreakpointTreeNode(className, methodName, arguments, this);
        CrossProcessBreakpointTreeNode node = breakpoint;
        if (!breakpoint.hasAllNecessaryInfo()) {
            breakpoint.showBreakpointProperties(
                component, ResourceStrings.getString(11));
        }
        if (breakpoint.hasAllNecessaryInfo()) {
            breakpoint.connectBreakpointAllProcesses();
            breakpoints.add(breakpoint);
            this.rebuildModel();
        }
        else {
            node = null;
        }
        return node;
    }

    /**
     * Follows the same pattern for method breakpoints; an incomplete node after the dialog is
     * discarded and null returned.
     */
    public MethodBreakpointTreeNode createMethodBreakpoint(
        Component component, String className, String methodName, String arguments)
    {
        MethodBreakpointTreeNode breakpoint =
            new MethodBreakpointTreeNode(className, methodName, arguments, this);
        MethodBreakpointTreeNode node = breakpoint;
        if (!breakpoint.hasAllNecessaryInfo())
            breakpoint.showBreakpointProperties(
                component, ResourceStrings.getString(24));

        if (breakpoint.hasAllNecessaryInfo()) {
            breakpoint.connectBreakpointAllProcesses();
            breakpoints.add(breakpoint);
            this.rebuildModel();
        }
        else {
            node = null;
        }
        return node;
    }

    /**
     * Class breakpoints need only a class name; they are registered the same way, or null is
     * returned.
     */
    public ClassBreakpointTreeNode createClassBreakpoint(Component component, String className)
    {
        ClassBreakpointTreeNode breakpoint =
            new ClassBreakpointTreeNode(className, this);
        ClassBreakpointTreeNode node = breakpoint;
        if (!breakpoint.hasAllNecessaryInfo())
            breakpoint.showBreakpointProperties(
                component, ResourceStrings.getString(7));

        if (breakpoint.hasAllNecessaryInfo()) {
            breakpoint.connectBreakpointAllProcesses();
            breakpoints.add(breakpoint);
            this.rebuildModel();
        }
        else {
            node = null;
        }
        return node;
    }

    /**
     * Static accessor that exposes the live list of a given model to this package.
     */
    static ArrayList getBreakpointsOf(BreakpointTreeModel model)
    {
        return model.breakpoints;
    }

    /**
     * The root is set to BreakpointChildren over this model, and the list always starts with a
     * catch-all exception node.
     */
    public BreakpointTreeModel(JBProject project)
    {
        super(new LazyTreeNode());
        tracker = null;
        setRoot(new BreakpointChildren(this));
        this.project = project;
        breakpoints.add(new CatchAllExceptionBreakpointTreeNode(this));
    }

    /**
     * Gutter mark drawn with the execution-line icon, reporting a fixed display priority relative
     * to other marks.
     */
    public static class ExecLineMark extends GutterMark
    {
        public int getDisplayPriority() {
            return 800;
        }

        public ExecLineMark()
        {
            super(true, GutterIcons.ICON_EXECLINE);
        }
    }
}
