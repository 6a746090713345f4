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
    private ArrayList breakpoints = new ArrayList();
    private DebugJavaProcessTracker tracker = null;
    private JBProject                project;

    /**
     * Each entry is parsed into fields and the first field picks the breakpoint type. Line
     * breakpoints (0) are always restored. Exception, method and class breakpoints (1 to 3) need
     * the Pro edition, and cross-process ones (4) need Enterprise. Unknown types, entries that
     * parse to no fields, and a null array are skipped without error.
     */
    public void addFromArray(String[] array)
    {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            ArrayList prop = DebugSaveTreeNode.parseSaveString(array[i]);
            if (prop.size() > 0) {
                String[] bp = (String[])prop.toArray(new String[prop.size()]);
                int type = BreakpointTreeNode.getBreakpointType(bp[0]);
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

    /**
     * The catch-all exception node added by the constructor counts here, so a fresh model already
     * reports breakpoints.
     */
    public boolean haveBreakpoints()
    {
        List bpList = getBreakpointList();
        return (bpList.size() > 0);
    }

    /**
     * Each node is reset before its resources in the given VM are cleaned up.
     */
    public void resetBreakpoints(VirtualMachine virtualmachine)
    {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode breakpointtreenode = (BreakpointTreeNode)breakpoints.get(i);
            breakpointtreenode.reset();
            breakpointtreenode.cleanUp(virtualmachine);
        }
    }

    /**
     * Returns null for a blank line, for a file whose insight is not JavaInsight, or when anything
     * in the lookup throws.
     */
    public String getClassNameFromLine(Gutter gutter, int i)
    {
        String s = null;
        try {
            EditorPane editorpane = gutter.getEditor();
            String s1 = editorpane.getTextLine(i);
            String s2 = s1.trim();
            if (s2.length() > 0) {
                Insight insightFilenode = NodeViewMap.getNodeViewer(editorpane)
                    .getInsight(NodeViewMap.getNode(editorpane));

                // column just after the first non-blank character
                int editorOffset = s1.indexOf(s2.charAt(0)) + 1;
                if (insightFilenode instanceof JavaInsight) {
                    JavaInsight filenodeInsight = (JavaInsight) insightFilenode;
                    s = filenodeInsight.invokeSymbolInsight(
                        editorpane, i, editorOffset, 1, null).envClass;
                }
            }
        }
        catch (Exception exception) { }
        return s;
    }

    /**
     * Returns null, never an empty array, when nothing matches or the url is null. Callers test
     * for null to decide whether a breakpoint exists on the line.
     */
    public LineBreakpointTreeNode[] findLineBreakpoints(Url url, int i)
    {
        LineBreakpointTreeNode[] abreakpointtreenode = null;
        if (url != null) {
            String filename = url.getFile();
            ArrayList foundBreakpoints = null;
            int nBps = breakpoints.size();
            boolean foundOne = false;
            for (int j = 0; j < nBps; j++) {
                BreakpointTreeNode breakpointtreenode =
                    (BreakpointTreeNode)breakpoints.get(j);
                if ((breakpointtreenode instanceof LineBreakpointTreeNode) &&
                    ((LineBreakpointTreeNode)breakpointtreenode)
                                                       .equalsFileName(i, filename))
                {
                    foundOne = true;
                    if (foundBreakpoints == null) {
                        foundBreakpoints = new ArrayList();
                    }
                    foundBreakpoints.add(breakpointtreenode);
                }
            }
            if (foundOne)
                abreakpointtreenode = (LineBreakpointTreeNode[])foundBreakpoints.toArray(
                    new LineBreakpointTreeNode[foundBreakpoints.size()]);
        }
        return abreakpointtreenode;
    }

    /**
     * When several breakpoints share the line, only the first one's properties are shown.
     */
    public void showLineBreakpointProperties(Gutter gutter, int i)
    {
        EditorPane editorpane = gutter.getEditor();
        FileNode filenode = NodeViewMap.getNode(editorpane);
        if (filenode != null && DebugInfoManager.isDebuggableTextFileNode(filenode))
        {
            LineBreakpointTreeNode[] bpsAt =
                findLineBreakpoints(((TextFileNode)filenode).getUrl(), i);
            if (bpsAt != null)
            {
                bpsAt[0].showBreakpointPropertiesReadOnly(gutter.getEditor(), ResourceStrings.getString(77));
            }
        }
        return;
    }

    /**
     * Clicking a line that has breakpoints removes all of them. Clicking an empty line creates
     * one. For Java and JSP files a breakpoint is created only when a class name can be resolved
     * for the line, so otherwise the click does nothing.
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
                    if ((node instanceof JavaFileNode) || (node instanceof JspFileNode))
                    {
                        String s = getClassNameFromLine(gutter, lineno);
                        if (s != null && !s.equals(""))
                            createLineBreakpoint(editor, s, lineno, url, gutter);
                    } else {
                        // Other debuggable files can't be parsed for a class
                        // name, so the breakpoint is created without one.
                        createLineBreakpoint(editor, "", lineno, url, gutter);
                    }
                }
                else {
                    for (int i = 0; i < bpsAt.length; ++i) {
                        removeBreakpoint(bpsAt[i], gutter);
                    }
                }
            }
        }
    }


        public void linesChanged(Gutter gutter, String filename) {
        // Every removal shrinks the list under the loop, so the cached size and the index both
        // step back by one to reach the element that slid into slot i.
        synchronized (breakpoints) {
            for (int i = 0, n = breakpoints.size(); i < n; ++i) {
                BreakpointTreeNode breakpointtreenode =
                    (BreakpointTreeNode)breakpoints.get(i);
                if (breakpointtreenode instanceof LineBreakpointTreeNode) {
                    LineBreakpointTreeNode bp = (LineBreakpointTreeNode) breakpointtreenode;
                    if (filename.equals(bp.getFileName()) &&
                        bp.checkLineChanged())
                    {
                        removeBreakpoint(bp, gutter);
                        --n;
                        --i;
                    }
                }
            }
        }
    }

    /**
     * A control-click opens the properties of an existing breakpoint instead of toggling it.
     */
    public void lineClicked(Gutter gutter, int line, MouseEvent evt) {
        if (evt.isControlDown()) {
            showLineBreakpointProperties(gutter, line);
        }
        else {
            toggleBreakpoint(gutter, line);
        }
    }

    public void setProject(JBProject jbproject)
    {
        project = jbproject;
    }

    public JBProject getProject()
    {
        return project;
    }

    /**
     * Returns null when no tracker has been set.
     */
    public VirtualMachine getVirtualMachine()
    {
        VirtualMachine virtualmachine = null;
        if (tracker != null)
            virtualmachine = tracker.virtualMachine();

        return virtualmachine;
    }

    public DebugJavaProcessTracker getTracker()
    {
        return tracker;
    }

    public void setTracker(DebugJavaProcessTracker debugjavaprocesstracker) {
        tracker = debugjavaprocesstracker;
    }

    /**
     * This is the model's own list, not a copy, so changes made through it change the model
     * directly.
     */
    public List getBreakpointList()
    {
        return breakpoints;
    }

    public void enableAllBreakpoints(boolean flag)
    {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode breakpointtreenode = (BreakpointTreeNode)breakpoints.get(i);
            breakpointtreenode.enableBreakpointAllProcesses(flag);
        }
        // The tree is rebuilt once after all nodes change, not once per node.
        this.rebuildModel();
    }

    public void deleteAllBreakpoints()
    {
        BreakpointTreeNode catchAllExcept = null;
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode breakpointtreenode = (BreakpointTreeNode)breakpoints.get(i);
            if (breakpointtreenode instanceof CatchAllExceptionBreakpointTreeNode) {
                // Keep the catch all exception node in the list
                catchAllExcept = breakpointtreenode;
            }
            else {
                breakpointtreenode.clearVisualBreakpoint(null);
                breakpointtreenode.deleteBreakpointAllProcesses();
            }
        }
        // The list is rebuilt from scratch and only the catch-all exception node is put back. That
        // node is never cleared or deleted from processes, so it survives "delete all".
        breakpoints.clear();
        if (catchAllExcept != null) {
            breakpoints.add(catchAllExcept);
        }
        this.rebuildModel();
    }

    public void disconnectAllBreakpoints(VirtualMachine virtualmachine) {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode breakpointtreenode = (BreakpointTreeNode)breakpoints.get(i);
            breakpointtreenode.disconnect(virtualmachine);
        }
    }

    public void connectAllBreakpoints(VirtualMachine virtualmachine) {
        int nBps = breakpoints.size();
        for (int i = 0; i < nBps; i++) {
            BreakpointTreeNode breakpointtreenode = (BreakpointTreeNode)breakpoints.get(i);
            breakpointtreenode.connect(virtualmachine);
        }
    }

    /**
     * The gutter may be null, as it is when the call comes from deleteBreakpoint. The mark is
     * cleared and the breakpoint withdrawn from every process before the node leaves the list and
     * the tree is rebuilt.
     */
    private void removeBreakpoint(BreakpointTreeNode bp, Gutter gutter)
    {
        bp.clearVisualBreakpoint(gutter);
        bp.deleteBreakpointAllProcesses();
        breakpoints.remove(bp);
        this.rebuildModel();
    }

    public void deleteBreakpoint(BreakpointTreeNode bp)
    {
        removeBreakpoint(bp, null);
    }

    /**
     * If the node lacks required data, the properties dialog is shown and the check is repeated.
     * When data is still missing, the node is neither connected nor stored, and null is returned.
     */
    private LineBreakpointTreeNode registerLineBreakpoint(
        Component component, LineBreakpointTreeNode linebreakpointtreenode, Gutter gutter)
    {
        LineBreakpointTreeNode newNode = linebreakpointtreenode;
        if (!linebreakpointtreenode.hasAllNecessaryInfo())
            linebreakpointtreenode.showBreakpointProperties(
                component, ResourceStrings.getString(20));

        if (linebreakpointtreenode.hasAllNecessaryInfo()) {
            linebreakpointtreenode.connectBreakpointAllProcesses();
            breakpoints.add(linebreakpointtreenode);
            this.rebuildModel();
            // Only lines that have no mark yet get one, so no second mark is drawn on a line that
            // already has one.
            if (linebreakpointtreenode.getLineMark() == null) {
                linebreakpointtreenode.markLine(true, gutter, false);
            }
        }
        else {
            newNode = null;
        }
        return newNode;
    }

    public LineBreakpointTreeNode createLineBreakpoint(
        Component component,
        String classname,
        int linenumber,
        FileNode node,
        Gutter gutter)
    {
        LineBreakpointTreeNode linebreakpoint =
            new LineBreakpointTreeNode(classname, linenumber, node, this);
        return registerLineBreakpoint(component, linebreakpoint, gutter);
    }

    public LineBreakpointTreeNode createLineBreakpoint(
        Component component,
        String classname,
        int linenumber,
        Url url,
        Gutter gutter)
    {
        LineBreakpointTreeNode linebreakpoint =
            new LineBreakpointTreeNode(classname, linenumber, url, this);
        return registerLineBreakpoint(component, linebreakpoint, gutter);
    }

    /**
     * Unlike the other create methods, this adds the node with no completeness check, no dialog
     * and no connection to processes.
     */
    public void createFieldBreakpoint(Field field)
    {
        breakpoints.add(new FieldBreakpointTreeNode(field, this));
        this.rebuildModel();
    }

    /**
     * Follows the same rule as line breakpoints: a dialog is shown for incomplete data, and the
     * method returns null if the data stays incomplete after it.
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
     * Returns null and stores nothing if the dialog leaves the data incomplete.
     */
    public CrossProcessBreakpointTreeNode createCrossProcessBreakpoint(
        Component component, String s, String s1, String s2)
    {
        CrossProcessBreakpointTreeNode crossprocessbreakpointtreenode =
            new CrossProcessBreakpointTreeNode(s, s1, s2, this);
        CrossProcessBreakpointTreeNode node = crossprocessbreakpointtreenode;
        if (!crossprocessbreakpointtreenode.hasAllNecessaryInfo()) {
            crossprocessbreakpointtreenode.showBreakpointProperties(
                component, ResourceStrings.getString(11));
        }
        if (crossprocessbreakpointtreenode.hasAllNecessaryInfo()) {
            crossprocessbreakpointtreenode.connectBreakpointAllProcesses();
            breakpoints.add(crossprocessbreakpointtreenode);
            this.rebuildModel();
        }
        else {
            node = null;
        }
        return node;
    }

    /**
     * Returns null and stores nothing if the dialog leaves the data incomplete.
     */
    public MethodBreakpointTreeNode createMethodBreakpoint(
        Component component, String s, String s1, String s2)
    {
        MethodBreakpointTreeNode methodbreakpointtreenode =
            new MethodBreakpointTreeNode(s, s1, s2, this);
        MethodBreakpointTreeNode node = methodbreakpointtreenode;
        if (!methodbreakpointtreenode.hasAllNecessaryInfo())
            methodbreakpointtreenode.showBreakpointProperties(
                component, ResourceStrings.getString(24));

        if (methodbreakpointtreenode.hasAllNecessaryInfo()) {
            methodbreakpointtreenode.connectBreakpointAllProcesses();
            breakpoints.add(methodbreakpointtreenode);
            this.rebuildModel();
        }
        else {
            node = null;
        }
        return node;
    }

    /**
     * Returns null and stores nothing if the dialog leaves the data incomplete.
     */
    public ClassBreakpointTreeNode createClassBreakpoint(Component component, String s)
    {
        ClassBreakpointTreeNode classbreakpointtreenode =
            new ClassBreakpointTreeNode(s, this);
        ClassBreakpointTreeNode node = classbreakpointtreenode;
        if (!classbreakpointtreenode.hasAllNecessaryInfo())
            classbreakpointtreenode.showBreakpointProperties(
                component, ResourceStrings.getString(7));

        if (classbreakpointtreenode.hasAllNecessaryInfo()) {
            classbreakpointtreenode.connectBreakpointAllProcesses();
            breakpoints.add(classbreakpointtreenode);
            this.rebuildModel();
        }
        else {
            node = null;
        }
        return node;
    }

    /**
     * Gives package code direct access to the model's own list, not a copy.
     */
    static ArrayList getBreakpointsOf(BreakpointTreeModel bptreemodel)
    {
        return bptreemodel.breakpoints;
    }

    public BreakpointTreeModel(JBProject jbproject)
    {
        // A placeholder root is passed to the superclass, and the real root is set once this model
        // exists to be handed to BreakpointChildren.
        super(new LazyTreeNode());
        tracker = null;
        setRoot(new BreakpointChildren(this));
        project = jbproject;
        // Every model starts with the catch-all exception breakpoint. deleteAllBreakpoints keeps
        // it.
        breakpoints.add(new CatchAllExceptionBreakpointTreeNode(this));
    }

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
