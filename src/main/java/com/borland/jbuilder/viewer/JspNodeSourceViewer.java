/*
 * A read-only text viewer over a fresh Buffer opened on the node's URL, wrapped in a
 * BufferSourceNodeList. canShowViewer hides it unless the node reports itself web viewable. The
 * buffer list and node view list are created once, lazily, and reused. viewerActivated reports the
 * buffer as changed to the list each time the viewer is activated, and findJspNodeViewer locates
 * the JspNodeViewer the browser holds for the same node.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.WebViewable;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.BufferNodeList;
import com.borland.primetime.viewer.Hideable;
import com.borland.primetime.viewer.NodeViewList;
import com.borland.primetime.viewer.TextNodeViewer;

import javax.swing.JComponent;

public class JspNodeSourceViewer extends TextNodeViewer
    implements Hideable
{

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The cast throws ClassCastException if the node does not implement WebViewable.
     */
    public boolean canShowViewer()
    {
        return ((WebViewable)context.getNode()).isWebViewable();
    }

    /**
     * The text structure is created by reflection through the node class's no-argument
     * constructor, and reflection failures become AssertionException. A new Buffer on the same URL
     * is used in place of the one passed in, and it is kept in this.buffer so viewerActivated can
     * report changes on it.
     */
    protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode fileNode)
    {
        try
        {
            TextFileNode textNode = (TextFileNode)fileNode;
            TextStructure ts = (TextStructure)textNode.getTextStructureClass().newInstance();
            ts.setFileNode(textNode);
            this.buffer = new Buffer(buffer.getUrl());
            bufferList = new BufferSourceNodeList(this, this.buffer, ts, null, EditorManager.getEditorKit(textNode.getEditorKitClass()), textNode.getEncoding());
            return bufferList;
        }
        catch(InstantiationException e)
        {
            throw new AssertionException();
        }
        catch(IllegalAccessException e)
        {
            throw new AssertionException();
        }
    }

    public JComponent createStructureComponent()
    {
        return null;
    }

    /**
     * Built on the first call; later calls return the same list and ignore their argument.
     */
    protected NodeViewList getNodeViewList(FileNode node)
    {
        if(nodeViewList == null)
            nodeViewList = new NodeViewList(this, node);
        return nodeViewList;
    }

    /**
     * Once the list exists, the buffer and node arguments are ignored.
     */
    protected BufferNodeList getBufferNodeList(Buffer buffer, FileNode fileNode)
    {
        if(bufferList == null)
            bufferList = (BufferSourceNodeList)createBufferNodeList(buffer, fileNode);
        return bufferList;
    }

    /**
     * Does nothing until getBufferNodeList has built the list and its buffer.
     */
    public void viewerActivated(boolean activated)
    {
        if(buffer != null && bufferList != null)
            bufferList.bufferChanged(buffer, null);
    }

    /**
     * Only a non-null result is cached, so if the browser has no JspNodeViewer yet, the lookup is
     * repeated on the next call.
     */
    JspNodeViewer findJspNodeViewer()
    {
        if(nodeViewer == null)
            nodeViewer = (JspNodeViewer)viewerContext.getBrowser().getViewerOfType(viewerContext.getNode(), jspNodeViewerClass != null ? jspNodeViewerClass : (jspNodeViewerClass = classForName("com.borland.jbuilder.viewer.JspNodeViewer")));
        return nodeViewer;
    }

    public boolean isReadOnly()
    {
        return true;
    }

    public boolean isModified()
    {
        return false;
    }

    public String getViewerDescription()
    {
        return ResourceStrings.getResourceString(41);
    }

    public String getViewerTitle()
    {
        return ResourceStrings.getResourceString(67);
    }

    /**
     * viewerContext keeps the context for findJspNodeViewer, which asks its browser for the
     * companion viewer.
     */
    public JspNodeSourceViewer(Context context)
    {
        super(context);
        nodeViewer = null;
        buffer = null;
        bufferList = null;
        viewerContext = context;
    }

    static Class jspNodeViewerClass;
    NodeViewList nodeViewList;
    private Context viewerContext;
    private BufferSourceNodeList bufferList;
    private Buffer buffer;
    private JspNodeViewer nodeViewer;
}
