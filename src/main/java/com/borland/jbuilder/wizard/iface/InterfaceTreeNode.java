/*
 * Wraps packages, files and interface classes as Swing tree nodes that fill themselves lazily for
 * the interface browser. A package node's children are loaded once, on the first getChildCount or
 * getChildAt, as its sub-packages followed by the public interfaces found in that package. Wrapper
 * nodes for those children are then built one at a time as they are requested. childObjects and
 * childNodes stay aligned by index, and ChildEnumeration walks them through getChildAt.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class InterfaceTreeNode
        extends DefaultMutableTreeNode {
    private final InterfaceBrowserTree tree;
    /**
     * Parallel to childObjects; a null slot means that child's wrapper has not been built yet.
     */
    private InterfaceTreeNode childNodes[];
    private Object childObjects[];
    /**
     * Either a Node or a JotClass; it decides whether children may exist and which icon the
     * renderer shows.
     */
    private Object dataObject;

    static Object getData(InterfaceTreeNode node) {
        return node.dataObject;
    }

    public Enumeration children() {
        return new ChildEnumeration(tree, this);
    }

    /**
     * Avoids loading children where it can: a loaded node uses its count, a Node reporting no
     * display children caches empty arrays so later calls skip the lookup, and a JotClass is a
     * leaf.
     */
    public boolean isLeaf() {
        if (childObjects != null)
            return childObjects.length == 0;
        if (dataObject instanceof Node) {
            if (((Node) dataObject).hasDisplayChildren())
                return false;
            else {
                childObjects = Node.EMPTY_ARRAY;
                childNodes = new InterfaceTreeNode[0];
            }
        }
        return true;
    }

    public boolean getAllowsChildren() {
        return dataObject instanceof Node;
    }

    public int getIndex(TreeNode node) {
        for (int i = 0; i < childNodes.length; i++)
            if (node == childNodes[i])
                return i;

        return -1;
    }

    public int getChildCount() {
        loadChildren();
        return childNodes.length;
    }

    public TreeNode getChildAt(int i) {
        loadChildren();
        // A Node child gets a wrapper named by its display name; an interface found by the package
        // scan gets a JotClass wrapper named by its short class name.
        if (childNodes[i] == null)
            if (childObjects[i] instanceof Node)
                childNodes[i] = new InterfaceTreeNode(tree, (Node) childObjects[i]);
            else
                childNodes[i] = new InterfaceTreeNode(tree, (JotClass) childObjects[i]);
        return childNodes[i];
    }

    public InterfaceTreeNode(InterfaceBrowserTree browserTree, JotClass interfaceClass) {
        tree = browserTree;
        setUserObject(JotNames.getShortClassName(interfaceClass.getName()));
        dataObject = interfaceClass;
    }

    public InterfaceTreeNode(InterfaceBrowserTree browserTree, Node node) {
        tree = browserTree;
        String name = node.getDisplayName();
        // Source and class files are shown without their extension: "Widget.java" becomes
        // "Widget", and since lastIndexOf is used, "a.b.java" becomes "a.b".
        if (node instanceof JavaFileNode || node instanceof ClassFileNode) {
            int dot = name.lastIndexOf('.');
            if (dot != -1)
                name = name.substring(0, dot);
        }
        setUserObject(name);
        dataObject = node;
    }

    private void loadChildren() {
        if (!(dataObject instanceof Node)) {
            childObjects = new Node[0];
            childNodes = new InterfaceTreeNode[0];
            return;
        }
        // Runs only while childObjects is unset; it first holds all display children, which are
        // then filtered to sub-packages plus interfaces.
        if (childObjects == null) {
            childObjects = ((Node) dataObject).getDisplayChildren();
            // Children are the sub-packages plus the public interfaces of this package
            ArrayList children = new ArrayList();
            for (int i = 0; i < childObjects.length; i++)
                if (childObjects[i] instanceof PackageNode)
                    children.add(childObjects[i]);

            JotPackages packages = InterfaceWizard.project.getJotPackages();
            try {
                ArrayList files = packages.getFilesArray(((PackageNode) dataObject).getName(), 1);
                for (int j = 0; j < files.size(); j++) {
                    JotFile classFile = (JotFile) files.get(j);
                    // Keeps the file name up to ".class": "Shape.class" gives "Shape", which is
                    // looked up as the file's package + "." + "Shape".
                    String className = classFile.getName().substring(0, classFile.getName().indexOf(".class"));
                    JotClass interfaceClass = classFile.getClass(classFile.getPackage() + "." + className);
                    if (interfaceClass != null && interfaceClass.isInterface() && Modifier.isPublic(interfaceClass.getModifiers()))
                        children.add(interfaceClass);
                }

                // Reached only if every lookup succeeded; if one throws, the error is printed and
                // childObjects keeps the unfiltered display children.
                childObjects = children.toArray(new Object[children.size()]);
            } catch (Exception exception) {
                System.err.println(exception.toString() + " geting children of " + ((PackageNode) dataObject).getName());
                exception.printStackTrace();
            }
            // Sized from whichever childObjects array is left, so the two arrays match by index.
            if (childNodes == null)
                childNodes = new InterfaceTreeNode[childObjects.length];
        }
    }
}
