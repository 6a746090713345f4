/*
 * Shows the HTML javadoc page for a Java source or class node. createViewerComponent rebuilds the
 * fully qualified class name from the node's path relative to the project's source path (for
 * source files) or class path (for class files). findJavadocUrl then looks that name up on the doc
 * path, falling back to a page in the install tree. Activation and release are passed on to the
 * HTMLViewerComponent once it exists.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.AbstractNodeViewer;

import javax.swing.JComponent;

public class JavadocViewer extends AbstractNodeViewer
{

    public void viewerActivated(boolean activated)
    {
        if(viewerComponent != null)
            ((HTMLViewerComponent)viewerComponent).checkUpdate();
    }

    public void releaseViewer()
    {
        if(viewerComponent != null)
            ((HTMLViewerComponent)viewerComponent).releaseViewer();
    }

    public JComponent createStructureComponent()
    {
        return null;
    }

    /**
     * Only the first path root that yields a relative path is used. For example, relpath
     * "com/acme/Foo.java" becomes "com.acme.Foo". Any other node type keeps the empty array and
     * gets a component with no page loaded. A relpath with no '.' makes substring fail, and the
     * catch prints the trace and still returns the component.
     */
    public JComponent createViewerComponent()
    {
        HTMLViewerComponent vc = new HTMLViewerComponent(context);
        FileNode fileNode = (FileNode)context.getNode();
        JBProject project = (JBProject)fileNode.getProject();
        try
        {
            Url classPath[] = Url.EMPTY_ARRAY;
            if(fileNode instanceof JavaFileNode)
                classPath = project.getPaths().getFullSourcePath();
            else
            if(fileNode instanceof ClassFileNode)
                classPath = project.getPaths().getFullClassPath();
            for(int i = 0; i < classPath.length; i++)
            {
                String relpath = classPath[i].getRelativePath(fileNode.getUrl(), 1);
                if(relpath != null)
                {
                    String classname = relpath.substring(0, relpath.lastIndexOf('.')).replace('/', '.');
                    Url javadocUrl = findJavadocUrl(project, classname);
                    vc.setBuffer(VFS.getBuffer(javadocUrl));
                    break;
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return vc;
    }

    /**
     * Tries the nested form first (com/acme/Foo.html), then the flat form (com.acme.Foo.html),
     * then the NoJavadoc page. It returns null only when an exception was thrown and printed.
     */
    private Url findJavadocUrl(JBProject project, String className)
    {
        try
        {
            Url docUrls[] = project.getPaths().getFullDocPath();
            Url javadocUrl = project.findPathUrl(docUrls, className.replace('.', '/') + ".html");
            if(javadocUrl == null)
                javadocUrl = project.findPathUrl(docUrls, className + ".html");
            if(javadocUrl == null)
                javadocUrl = PropertyManager.getInstallRootUrl().getRelativeUrl("doc/NoJavadoc.html");
            return javadocUrl;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    public String getViewerDescription()
    {
        return ResourceStrings.getResourceString(39);
    }

    public String getViewerTitle()
    {
        return ResourceStrings.getResourceString(40);
    }

    public JavadocViewer(Context context)
    {
        super(context);
    }
}
