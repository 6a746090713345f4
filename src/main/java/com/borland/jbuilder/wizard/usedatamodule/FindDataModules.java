/*
 * Finds the data module classes in a project other than the selected node's own class, and fills
 * caller-supplied lists with them. find() walks the project tree from the root, descending into
 * package nodes. For each Java file node it turns the file URL into a dotted class name against
 * the project's source roots and resolves it to a JotClass. DmDesignerModel then decides whether
 * that class is a data module. find() must run before the lookup helpers, because it sets
 * sourceRoots and classesByName, which they read.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.designer.dm.DmDesignerModel;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FindDataModules {

    JBProject project;

    CmtComponentSource componentSource;
    Node node;
    /**
     * Caller-owned vectors filled in step, so entry i of classNames names the class whose file
     * node is entry i of fileNodes.
     */
    Vector classNames, fileNodes;
    /**
     * Keys are the names added to classNames: short when the class shares the source's package,
     * full otherwise.
     */
    HashMap classesByName;
    ArrayList results;

    /**
     * Set in find from the project's full source path; stripExtension strips these prefixes to
     * build dotted class names.
     */
    Url[] sourceRoots;

    static Class dataModuleClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
	 * message.
	 */
	static Class loadClass(String nm) {
		try {
			return Class.forName(nm);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
    /**
     * Compares the two classes by their file names after stripExtension, and returns false when
     * the selected node has no component source.
     */
    public boolean isSameClassAsNode(JotClass jc) {
        CmtComponentSource node = getComponentSource();
        if (node==null) {
            return false;
        }


        String nodeName = stripExtension(componentSource.getFile().getName());
        String jcName = stripExtension(jc.getFile().getName());
        return nodeName.equals(jcName);
    }

    /**
     * Looks up the component for the node's URL on the first call and caches it; it stays null
     * while node is null.
     */
    public CmtComponentSource getComponentSource() {
        if ((componentSource==null) &&(this.node!=null)) {
            componentSource = project.getComponents().
                    getComponent(((FileNode)node).getUrl() );
        }
        return componentSource;
    }

    /**
     * Checks the classes already found, then the project's packages; an exception from the package
     * lookup is swallowed, so a miss is logged and yields null.
     */
    public JotClass getClassExtended(String className) {

        indexOfClassName(className);
        JotClass known = (JotClass)classesByName.get(className);
        if (known!=null) {
            return known;
        }

        try {
            JotClass slow = findClassOnClassPath(className);
            if (slow!=null) {
                return slow;
            }
        } catch (Exception ex) {
        }

        System.err.println ("-- could not find "+className+" on classPath -- ");
        return null;
    }

    private JotClass findClassForUrl(Url url) {
        // For example, a URL file "/p/src/com/x/Foo.java" with source root "/p/src" gives
        // "com.x.Foo".
        String name = stripExtension(url.getFile());
        return getClassExtended(name);
    }

    private JotClass findClassOnClassPath(String className) {
        JotPackages pkgs = project.getComponents().getPackages();

        String fullClassName = stripExtension(className);
        JotClass found = pkgs.getClass(fullClassName, 1);
        if (found != null) {
            return found;
        }

        if (fullClassName.indexOf('.') > 0) {
            // contains a package name...short name wouldn't have a '.' in it
            return null;
        }

        if (getComponentSource()==null) {
            return null;
        }

        return found;
    }

    /**
     * Reads the cached componentSource field directly, so it is false unless the source was
     * already loaded; both package names must be non-null and equal.
     */
    public boolean samePackageAsSource(JotClass jc) {
        if (componentSource==null) {
            return false;
        }
        String selPackage = componentSource.getSourceFile().getPackage();
        String found = jc.getFile().getPackage();
        if ((selPackage!=null) && (found!=null)) {
            if (selPackage.equals(found)) {
                return true;
            }
        }
        return false;
    }



    /**
     * Drops a .java or .class suffix, then removes the first source root that prefixes the string
     * (case-insensitive), turns '/' into '.' and drops a leading dot. A string matching no root
     * comes back with only the suffix removed. Needs sourceRoots set, which find does.
     */
    public String stripExtension(String s) {
        if (s==null) {
            return null;
        }
        if (s.endsWith(".java") || s.endsWith(".class")) {
            s = s.substring(0, s.lastIndexOf('.'));
        }
        for (int i=0; i<sourceRoots.length; i++) {
            String prefix = sourceRoots[i].getFile();
            // The length check leaves at least one character after the prefix, so charAt(0) below
            // cannot fail.
            if (s.length()> prefix.length() &&
                s.substring(0, prefix.length()).equalsIgnoreCase(prefix)) {
                s = s.substring(prefix.length()).replace('/','.');
                if (s.charAt(0) == '.') {
                    s = s.substring(1);
                }
                return s;
            }

        }

        return s;
    }


    /**
     * Linear equals search; returns -1 when the name is absent.
     */
    private int indexOfClassName(String name) {
        int n = classNames.size();
        for (int i=0; i<n; i++) {
            if (classNames.elementAt(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The catch covers the whole loop, so a failure stops the rest of this level's children;
     * nested levels each have their own catch.
     */
    private void collectDataModules(Node node, ArrayList results) {
        try {
            Node[] nodes = node.getChildren();
            for (int i=0; i<nodes.length; i++) {
                if (nodes[i] instanceof PackageNode) {
                    collectDataModules(nodes[i], results);
                } else
                if (nodes[i] instanceof JavaFileNode) {
                    FileNode fn = (FileNode)nodes[i];

                    // Shows each file in the status bar, filling the {0} of string 16 with the
                    // node's display name.
                    Browser.getActiveBrowser().getStatusView().setText(
                            Strings.format(UseDataModuleText.getString(16),
                                           new Object[] {fn.getDisplayName()}));



                    JotClass clazz = findClassForUrl(fn.getUrl());
                    if (clazz==null) {
                        continue;
                    }
                    JotClass jc = DmDesignerModel.getDataModuleJotClass(
                            clazz, project.getComponents(),
                            getComponentSource());
                    // The duplicate test looks up the full class name, even though the stored key
                    // may be the short name.
                    if ((jc!=null) &&
                        !isSameClassAsNode(jc) &&
                        (classesByName.get(jc.getName())==null)) {

                        // it's a data module and not the node's own class

                        results.add(jc);

                        String className = jc.getName();
                        if (samePackageAsSource(jc)) {
                            className = JotNames.getShortClassName(className);
                        }
                        classesByName.put(className, jc);

                        this.classNames.add(className);
                        this.fileNodes.add( nodes[i]);
                    }

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Empties the caller's containers and builds a fresh map on each call, so the results show
     * only this scan. The status text is cleared once the walk ends.
     */
    public void find(Vector classNames, Vector fileNodes, ArrayList results) {
        this.classNames = classNames;
        this.fileNodes = fileNodes;
        this.results = results;

        this.classNames.removeAllElements();
        this.fileNodes.removeAllElements();
        this.results.clear();

        this.classesByName = new HashMap();

        sourceRoots = project.getPaths().getFullSourcePath();

        collectDataModules(this.project, this.results);

        Browser.getActiveBrowser().getStatusView().setText("");
    }

    /**
     * Only classNames and the map are emptied; fileNodes and results keep their contents. The
     * project is dropped, so this object cannot scan again.
     */
    public void shutDown() {

        if (classNames!=null) {
            classNames.removeAllElements();
        }

        if (classesByName!=null) {
            classesByName.clear();
        }

        project = null;
        node = null;
        componentSource = null;
        sourceRoots = null;
    }

    public FindDataModules(Node node, JBProject props) {
        this.node = node;
        this.project = props;

        // Prepares the project's Jot classes before any lookup; node is the selection whose own
        // class is left out of the results.
        DmDesignerModel.makeOurJotClasses(this.project.getComponents(), false);

    }
 }
