/*
 * Adds an instance of a chosen class to the Java file active in the browser, as a new designer
 * subcomponent. The constructor captures that file node and the state's project. commit builds a
 * qualified class name from the state, validates it and picks an unused subcomponent name. It then
 * adds and commits the subcomponent and commits and rereads the source file before opening the
 * designer. Each failed check shows an error dialog and throws IllegalArgumentException through
 * showErrorAndThrow.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbComponent;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class IdlUseJavaClientObjectFinish {

    /**
     * Loaded by getComponentSource on first use and then cached.
     */
    private CmtComponentSource componentSource;
    private JavaFileNode fileNode;
    private JBProject project;
    private ApplicationState appState;


    public void commit()
            throws IllegalArgumentException {
        String qualifiedClassName = null;

        // determine full-qualifed package.class name
        qualifiedClassName = appState.getClassName();
        String packageName = appState.getPackageName();
        // The package is prepended only when the class name has no dot, so package a.b with class
        // Foo gives a.b.Foo while x.Foo is kept as is. toQualifiedName then turns a file path into
        // a dotted name.
        if ((packageName != null) &&
                (qualifiedClassName.indexOf('.') == -1))
            qualifiedClassName = packageName + "." + qualifiedClassName;
        qualifiedClassName = toQualifiedName(qualifiedClassName);

        // validate
        if (qualifiedClassName.length() == 0)
            showErrorAndThrow(Messages.get(85));
        // Rejects adding the active file's own class to itself.
        if (matchesJavaFile(fileNode, qualifiedClassName))
            showErrorAndThrow(Messages.get(2));

        if (getComponentSource() == null)
            showErrorAndThrow(Messages.get(4));

        String subcomponentName = uniqueSubcomponentName();
        // uniqueSubcomponentName stops after 9998 numbered tries and then returns the taken base
        // name, which this check turns into an error.
        if (componentSource.getSubcomponent(subcomponentName) != null)
            showErrorAndThrow(Messages.get(101));

        CmtSubcomponent subcomponent = ((JbComponent) componentSource).addSubcomponent(qualifiedClassName, subcomponentName, 1, true);
        if (subcomponent == null) {
            showErrorAndThrow(Messages.get(3));
        }

        // write changes in CmtComponentSource
        componentSource.commit(true);

        // notify designer that a new subcomponent has been added
        DesignerViewer.addNode(subcomponent);

        // commit the main java file
        JotPackages jot = project.getJotPackages();
        JotSourceFile jotfile = (JotSourceFile) jot.getFile(fileNode.getUrl());
        jot.commit(jotfile);

        // re-read it
        jotfile.reRead();

        // open designer
        DesignerViewer dv = (DesignerViewer) appState.getBrowser().getViewerOfType(fileNode, DesignerViewer.class);
        // The designer is opened only when the browser has a designer viewer for this file.
        if (dv != null)
            dv.open(true);
    }


    /**
     * displays an error message and throws an exception
     * @param msg the message to display
     * @throws IllegalArgumentException always with <tt>msg</tt>
     */
    private void showErrorAndThrow(String msg)
            throws IllegalArgumentException {
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                msg,
                Messages.get(37),
                JOptionPane.ERROR_MESSAGE);
        throw new IllegalArgumentException(msg);
    }

    /**
     * checks if fullqualifiedclassname matches a java file.
     * @param node the file to match
     * @param fullQualifiedClassName the class name to match
     * @return <tt>true</tt> iff <tt>fullQualifiedClassName</tt> is the
     * file without the .java extension
     * @see JavaFileNode
     */
    private boolean matchesJavaFile(JavaFileNode node, String fullQualifiedClassName) {
        String fileNodeName = node.getLongDisplayName();
        String fileName = "";
        StringTokenizer st = new StringTokenizer(fileNodeName,
                File.separator);
        while (st.hasMoreElements()) {
            fileName += st.nextElement();
            if (st.hasMoreElements())
                fileName += ".";
        }
        return fileName.endsWith(fullQualifiedClassName + ".java");
    }

    /**
     * derives a subcomponent name from the field name that is not yet
     * used in the component source.
     */
    private String uniqueSubcomponentName() {
        // derive subcomponent name from class name
        String className = appState.getFieldName();
        // A missing field name falls back to DEFAULT_FIELD_NAME; a given one may be a file path
        // and is first converted to a dotted name.
        if (className == null)
            className = ApplicationState.DEFAULT_FIELD_NAME;
        else
            className = toQualifiedName(className);

        // strip package name
        int index = className.lastIndexOf('.');
        if (index >= 0)
            className = className.substring(index + 1);
        index = className.lastIndexOf('\\');
        if (index >= 0)
            className = className.substring(index + 1);
        index = className.lastIndexOf('/');
        if (index >= 0)
            className = className.substring(index + 1);

        // find unique subcomponent name
        if (getComponentSource() == null)
            return className;
        String subcomponentName = className;
        // A free base name is used as is; otherwise digits from 1 upward are appended, so with foo
        // and foo1 taken the result is foo2.
        if (componentSource.getSubcomponent(className) == null)
            return subcomponentName;
        for (int i = 1; i < 9999; ++i) {
            String cn = className + Integer.toString(i);
            if (componentSource.getSubcomponent(cn) == null) {
                subcomponentName = cn;
                break;
            }
        }
        return subcomponentName;
    }


    /** convenience method returning (and caching)
     * <tt>(CmtComponentSource)project.getComponents().getComponent(fileNode.getUrl())</tt>
     */
    private CmtComponentSource getComponentSource() {
        // A null lookup result is not cached, so the next call looks it up again.
        if (componentSource == null)
            componentSource = project.getComponents().getComponent(fileNode.getUrl());
        return componentSource;
    }

    /**
     * Drops a .java or .class extension and removes the first source path that is a
     * case-insensitive prefix shorter than the name, turning separators into dots. With / as
     * separator, /p/src/com/x/Foo.java under /p/src gives com.x.Foo. A name under no source path
     * only loses its extension.
     */
    private String toQualifiedName(String fileName) {
        if (fileName == null)
            return null;
        if (fileName.endsWith(".java") ||
                fileName.endsWith(".class"))
            fileName = fileName.substring(0, fileName.lastIndexOf('.'));
        Url[] paths = project.getPaths().getFullSourcePath();
        for (int i = 0; i < paths.length; i++) {
            String sourcePath = paths[i].toString();
            if (fileName.length() > sourcePath.length() &&
                    fileName.substring(0, sourcePath.length()).equalsIgnoreCase(sourcePath)) {
                fileName = fileName.substring(sourcePath.length());
                fileName = fileName.replace(File.separatorChar, '.');
                // The separator left after the source path becomes a leading dot, which is
                // dropped.
                if (fileName.charAt(0) == '.')
                    return fileName.substring(1);
                else
                    return fileName;
            }

        }
        return fileName;
    }

    public IdlUseJavaClientObjectFinish(ApplicationState state) {
        this.appState = state;
        this.project = appState.getProject();
        // Must be constructed while the active browser node is a Java file, or this cast fails.
        this.fileNode = (JavaFileNode) Browser.getActiveBrowser().getActiveNode();
    }

}
