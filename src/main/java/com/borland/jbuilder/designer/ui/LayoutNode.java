/*
 * Builds a tree of LayoutNode objects that mirrors how the designed UI's subcomponents nest, by
 * reading the source model's calls and property settings. buildLayoutTree classifies each
 * subcomponent into a kind, links root-pane containers to their content panes, and stores
 * setLayout arguments. It also turns add and addTab calls into parent–child links, while button
 * groups only record which components they hold. The nodes left without a parent are returned,
 * which covers top-level windows as well as components never added anywhere; subMap, keyed by
 * subcomponent, is the state every pass shares.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtComponents;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.cmt.jb.JbMethod;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotTags;
import com.borland.jbuilder.jot.JotTypeop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

class LayoutNode extends DefaultMutableTreeNode {
    CmtSubcomponent subcomponent;
    /**
     * Subcomponent passed to setLayout on this node, or on a root pane that delegates to this
     * node.
     */
    CmtSubcomponent layoutChild;
    int kind;
    /**
     * Set when an add call attaches this node to a container; a second attach is refused.
     */
    NodeAddCall addCall;
    /**
     * Set only for components added to a button group; it does not count as having a parent when
     * orphans are collected.
     */
    ContainerAddRecord addRecord;
    /**
     * For a root pane, the subcomponent that receives its children and layout.
     */
    CmtSubcomponent delegate;
    /**
     * True once this node is placed under a root pane as its delegate.
     */
    boolean embedded;
    /**
     * Kinds produced by classifyKind; ORPHAN is given only to nodes created for add-call arguments
     * that have no node of their own.
     */
    static final int LAYOUT = 1;
    static final int COMPONENT = 2;
    static final int ORPHAN = 3;
    static final int CONTAINER = 4;
    static final int ROOT_PANE = 5;
    static final int WINDOW = 6;
    static final int NONE = 0;
    static final String ADD_TAB_METHOD = "addTab";
    static final String ADD_METHOD = "add";
    static final String SET_LAYOUT_METHOD = "setLayout";
    static final String NODE_MEM_ADD_NAME = "NodeMemAdd";
    static Class buttonGroupClass;
    static Class menuBarClass;
    static Class menuItemClass;
    static Class popupMenuClass;
    static Class componentClass;
    static Class containerClass;
    static Class dialogClass;
    static Class rootPaneClass;
    static Class windowClass;
    /**
     * Caches read by the static block; they are null when it runs, so every class is loaded there.
     */
    static Class componentCache;
    static Class containerCache;
    static Class dialogCache;
    static Class rootPaneCache;
    static Class windowCache;
    static Class menuBarCache;
    static Class menuItemCache;
    static Class popupMenuCache;
    static Class buttonGroupCache;

    static {
        componentClass = (componentCache == null)
                ? (componentCache = classForName("java.awt.Component"))
                : componentCache;
        containerClass = (containerCache == null)
                ? (containerCache = classForName("java.awt.Container"))
                : containerCache;
        dialogClass = (dialogCache == null) ? (dialogCache = classForName("java.awt.Dialog")) : dialogCache;
        rootPaneClass = (rootPaneCache == null)
                ? (rootPaneCache = classForName("javax.swing.RootPaneContainer"))
                : rootPaneCache;
        windowClass = (windowCache == null) ? (windowCache = classForName("java.awt.Window")) : windowCache;
        menuBarClass = (menuBarCache == null) ? (menuBarCache = classForName("javax.swing.JMenuBar")) : menuBarCache;
        menuItemClass = (menuItemCache == null) ? (menuItemCache = classForName("javax.swing.JMenuItem")) : menuItemCache;
        popupMenuClass = (popupMenuCache == null) ? (popupMenuCache = classForName("javax.swing.JPopupMenu")) : popupMenuCache;
        buttonGroupClass = (buttonGroupCache == null) ? (buttonGroupCache = classForName("javax.swing.ButtonGroup")) : buttonGroupCache;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so a failed lookup stops class
     * initialisation instead of leaving a null field.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The order of the checks decides the kind. A JFrame is both a RootPaneContainer and a Window
     * and becomes ROOT_PANE because that test comes first, a plain java.awt.Dialog becomes NONE,
     * and menu bars, menu items and popups are NONE although they are containers. Outside the
     * component hierarchy only ButtonGroup is kept, as LAYOUT, so that its add calls are recorded.
     * Null or any Throwable yields NONE.
     */
    static int classifyKind(Class type) {
        try {
            if (type == null) {
                return NONE;
            }
            if (!componentClass.isAssignableFrom(type)) {
                if (buttonGroupClass.isAssignableFrom(type)) {
                    return LAYOUT;
                }
                return NONE;
            }
            if (type.isArray()) {
                return NONE;
            }
            if (rootPaneClass.isAssignableFrom(type)) {
                return ROOT_PANE;
            }
            if (windowClass != null && windowClass.isAssignableFrom(type)) {
                if (dialogClass != null && dialogClass.isAssignableFrom(type)) {
                    return NONE;
                }
                return WINDOW;
            }
            if (((menuBarClass != null) && menuBarClass.isAssignableFrom(type)) || ((menuItemClass != null) && menuItemClass.isAssignableFrom(type)) || ((popupMenuClass != null) && popupMenuClass.isAssignableFrom(type))) {
                return NONE;
            }
            if (containerClass.isAssignableFrom(type)) {
                return CONTAINER;
            }
            return COMPONENT;
        } catch (Throwable t) {
            return NONE;
        }
    }

    /**
     * A subcomponent declared as an array is dropped even if its live class is a component. A
     * CONTAINER is demoted to COMPONENT when the component model says it is not a container, so
     * its method calls are never scanned for adds.
     */
    static int classifySubcomponent(CmtSubcomponent sub) {
        int kind = classifyKind(sub.getComponent().getLiveClazz());
        if (sub.getDeclaredClass() != null && sub.getDeclaredClass().isArray()) {
            return NONE;
        }
        if ((kind == CONTAINER)
                && !sub.getComponent().isContainer()) {
            return COMPONENT;
        }
        return kind;
    }

    /**
     * Only nodes held in map are checked, so ORPHAN nodes created for unmapped containees are
     * never returned. LAYOUT nodes are skipped because button groups are not visual parents.
     */
    static ArrayList collectOrphans(CmtSubcomponent[] subs, HashMap map) {
        ArrayList orphans = new ArrayList();
        LayoutNode node;
        for (int i = 0; i < subs.length; i++) {
            node = (LayoutNode)map.get(subs[i]);
            if (node != null &&
                (node.addCall == null) &&
                !node.embedded &&
                (node.kind != LAYOUT)) {
                orphans.add(node);
            }
        }
        return orphans;
    }

    /**
     * Debug text of the form [name kind layoutType addText]; the last two parts appear only when
     * they are set.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("[");
        buf.append(subcomponent.getName());
        buf.append(" " + kind);
        if (layoutChild != null) {
            buf.append(" " + layoutChild.getComponent().getType());
        }
        if (addCall != null) {
            buf.append(" " + addCall.getValueText());
        }
        buf.append("]");
        return buf.toString();
    }

    LayoutNode(CmtSubcomponent sub, int kind) {
        subcomponent = sub;
        this.kind = kind;
        addCall = null;
        addRecord = null;
        layoutChild = null;
        delegate = null;
        embedded = false;
    }

    /**
     * Handles one call on a button group. Only add with exactly one argument counts, and only when
     * that argument has a node. The node's addRecord is set but no tree link is made, so the
     * component still needs a real add call to leave the orphan list.
     */
    static void recordAddCall(LayoutNode node, CmtMethodCall addCall,
                              CmtComponent source, HashMap map) {
        String methodName = addCall.getMethodName();
        if (!methodName.equals(ADD_METHOD)) {
            return;
        }
        CmtValue[] values = addCall.getArguments();
        if (values.length != 1) {
            return;
        }
        CmtSubcomponent cont = values[0].getSubcomponent();
        LayoutNode containee = (LayoutNode)map.get(cont);
        if (containee != null) {
            containee.addRecord = new ContainerAddRecord(cont, addCall,
                node.subcomponent);
        }
        return;
    }

    static ArrayList buildLayoutTree(CmtComponents comps, CmtComponentSource
        source, CmtMethodSource unused) {
        System.currentTimeMillis();
        HashMap subMap = new HashMap();
        HashMap rootMap = new HashMap();
        ArrayList list;
        Collection roots;
        Iterator i;
        CmtSubcomponent[] subs = source.getSubcomponents();
        // First pass: gives a node to every subcomponent whose kind is not NONE; subcomponents
        // without a node return null from later lookups. Root panes are also indexed by name for
        // the initializer match below.
        for (int index = 0; index < subs.length; index++) {
            int kind = classifySubcomponent(subs[index]);
            if (kind == NONE) {
                continue;
            }
            LayoutNode node = new LayoutNode(subs[index], kind);
            subMap.put(subs[index], node);
            if (kind == ROOT_PANE) {
                rootMap.put(subs[index].getName(), node);
            }
        }
        roots = subMap.values();
        i = roots.iterator();
        LayoutNode c;
        LayoutNode n;
        JotExpression initJot;
        String objName;
        int tag;
        CmtMethodCall[] method;
        LayoutNode parent;
        LayoutNode child;
        // Second pass links root panes to their content panes, starting either from the root
        // pane's contentPane setting or from a container's initializer.
        while (i.hasNext()) {
            n = (LayoutNode)i.next();
            if (n.kind == ROOT_PANE) {
                CmtPropertyState state = n.subcomponent.getPropertyState("contentPane");
                if (state != null) {
                    CmtPropertySetting s = state.getPropertySetting();
                    if (s != null) {
                        // The contentPane value text names either a no-argument method or a
                        // subcomponent. "getPanel1()" has '(' at index 9, so method getPanel1 is
                        // looked up, while "panel1" has no '(' and is looked up by name. A '(' at
                        // position 0 also falls through to the name lookup.
                        String valueSource = s.getValueSource();
                        int index = valueSource.indexOf('(');
                        CmtSubcomponent content = null;
                        if (index > 0) {
                            JbMethod contentMethod = (JbMethod)source.getMethod(
                                valueSource.substring(0, index), new JotClass[0]);
                            if (contentMethod != null) {
                                content = contentMethod.getSubcomponent();
                            }
                        } else {
                            content = source.getSubcomponent(valueSource);
                        }
                        if (content != null) {
                            LayoutNode node = (LayoutNode)subMap.get(content);
                            // The delegate is recorded even when the content pane has no node; a
                            // setLayout on this root pane then stores nothing.
                            n.delegate = content;
                            if (node != null) {
                                n.add(node);
                                node.embedded = true;
                            }
                        }
                    }
                }
            }
            if (n.kind != CONTAINER) {
                continue;
            }
            // A container whose initializer has the form x.m(), where x names a root pane and m
            // equals that root pane's container delegate, becomes that root pane's delegate and
            // child. One wrapping expression carrying the first tag is unwrapped before the
            // method-call tag is required.
            initJot = n.subcomponent.getInitializer();
            if (initJot == null) {
                continue;
            }
            if (((JotTags)initJot).getTag() == 524331) {
                initJot = ((JotTypeop)initJot).getExpr();
            }
            if (initJot == null ||
                ((JotTags)initJot).getTag() != 524320) {
                continue;
            }
            objName = ((JotMethodCall)initJot).getObjectName();
            String methodName = ((JotMethodCall)initJot).getMethodName();
            c = (LayoutNode)rootMap.get(objName);
            if ((methodName != null) &&
                (c != null) &&
                methodName.equals(c.subcomponent.getComponent().
                              getContainerDelegate())) {
                c.delegate = n.subcomponent;
                c.add(n);
                n.embedded = true;
            }
        }
        ArrayList initMethods = ((JbComponent)source).getInitMethods();
        for (int index = 0; index < initMethods.size(); index++) {
            CmtMethodSource methodSource = (CmtMethodSource)initMethods.
                                               get(index);
            if (methodSource == null) {
                continue;
            }
            methodSource.getMethodCalls();
        }
        // Third pass reads the method calls of each node that is not a COMPONENT. Button groups go
        // to recordAddCall, while containers, root panes and windows are scanned for setLayout,
        // add and addTab.
        i = roots.iterator();
        while (i.hasNext()) {
            n = (LayoutNode)i.next();
            if (n.kind == COMPONENT) {
                continue;
            }
            CmtSubcomponent layout;
            layout = n.subcomponent;
            CmtMethodCall setLayoutCall, addCall, callElt;
            CmtValue[] arguments;
            CmtSubcomponent arg;
            for (method = n.subcomponent.getMethodCalls(), tag = 0;
                    tag < method.length; tag++) {
                callElt = method[tag];
                if (n.kind == LAYOUT) {
                    recordAddCall(n, callElt, source, subMap);
                    continue;
                }
                if ((setLayoutCall = NodeAddCall.matchCall(callElt,
                    SET_LAYOUT_METHOD)) != null) {
                    if (layout != null) {
                        arguments = setLayoutCall.getArguments();
                        if (arguments.length == 1) {
                            arg = arguments[0].getSubcomponent();
                            if (arg != null) {
                                // layout is this node's own subcomponent, so parent starts as n. A
                                // root pane hands the layout to its delegate's node instead, and
                                // nothing is stored if that delegate has no node.
                                parent = (LayoutNode)subMap.get(layout);
                                if (parent.delegate != null) {
                                    parent = (LayoutNode)subMap.get(parent.
                                        delegate);
                                }
                                if (parent != null) {
                                    parent.layoutChild = arg;
                                }
                            }
                        }
                    }
                    continue;
                }
                // addTab is accepted by name alone, whatever matchCall would decide; in either
                // case NodeAddCall is built from the raw call.
                addCall = NodeAddCall.matchCall(callElt, ADD_METHOD);
                if (addCall == null && callElt.
                    getMethodName().equals(ADD_TAB_METHOD)) {
                    addCall = callElt;
                }
                if (addCall == null) {
                    continue;
                }
                try {
                    // The tree parent comes from the call's container, which need not be n, and a
                    // call whose container has no node is ignored.
                    NodeAddCall node = new NodeAddCall(callElt, source);
                    parent = (LayoutNode)subMap.get(node.container);
                    if (parent != null) {
                        child = (LayoutNode)subMap.get(node.containee);
                        if (child != null) {
                            // A component may be added only once. The second add prints a warning
                            // and throws, and the catch below drops just this call, which leaves
                            // the first parent in place.
                            if (child.addCall != null) {
                                System.err.println("Warning: Component " +
                                                   node.containee.getName() +
                                                   " added to both " +
                                                   child.addCall.container.
                                                   getName() + " and " +
                                                   node.container.getName());
                                throw new IllegalArgumentException("Component added more than once");
                            }
                            child.addCall = node;
                            parent.add(child);
                        } else {
                            // A containee with no node of its own, such as one classified NONE,
                            // still appears in the tree as an ORPHAN leaf but stays out of subMap.
                            LayoutNode containee = new LayoutNode(node.containee,
                                ORPHAN);
                            containee.addCall = node;
                            parent.add(containee);
                        }
                    }
                } catch (IllegalArgumentException e) {
                }
            }
        }
        // Nodes that neither an add call nor embedding attached are returned as the roots of the
        // built tree.
        list = collectOrphans(subs, subMap);
        return list;
    }
}
