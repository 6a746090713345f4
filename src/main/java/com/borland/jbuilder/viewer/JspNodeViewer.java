package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.WebViewable;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.Hideable;

import java.io.File;

import javax.swing.JComponent;

public class JspNodeViewer extends AbstractNodeViewer
    implements Hideable
{

    public void browserActivated()
    {
        if(viewerComponent != null)
            ((HTMLViewerComponent)viewerComponent).checkUpdate();
    }

    /**
     * Focus is requested only on activation, but the component checks for updates on both
     * activation and deactivation.
     */
    public void viewerActivated(boolean activated)
    {
        if(viewerComponent != null)
        {
            if(activated)
                viewerComponent.requestFocus();
            ((HTMLViewerComponent)viewerComponent).checkUpdate();
        }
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
     * Returns null until the viewer component has been created.
     */
    public String getHTMLParsedSource()
    {
        if(viewerComponent != null)
            return ((HTMLViewerComponent)viewerComponent).getHTMLParsedSource();
        else
            return null;
    }

    /**
     * The fields are updated even when no component exists yet, so a later createViewerComponent
     * uses the new address.
     */
    public void setHttpAddress(String inetAddress, int port, String relativePath)
    {
        host = inetAddress;
        this.port = port;
        path = relativePath;
        if(getViewerComponent() != null)
            ((HTMLViewerComponent)viewerComponent).setInternalURL("http://" + host + ":" + port + path);
    }

    /**
     * A node that is not WebViewable gets a component with no URL and a message on stderr.
     */
    public JComponent createViewerComponent()
    {
        HTMLViewerComponent htmlViewerComponent = new HTMLViewerComponent(context, true);
        if(context.getNode() instanceof WebViewable)
        {
            String url = "http://" + host + ":" + port + path;
            htmlViewerComponent.setInternalURL(url);
        } else
        {
            System.err.println(ResourceStrings.getResourceString(9));
        }
        return htmlViewerComponent;
    }

    public boolean canShowViewer()
    {
        return ((WebViewable)context.getNode()).isWebViewable();
    }

    public String getViewerDescription()
    {
        return ResourceStrings.getResourceString(42);
    }

    public String getViewerTitle()
    {
        return ResourceStrings.getResourceString(68);
    }

    public JspNodeViewer(Context context)
    {
        super(context);
        host = "localhost";
        port = Integer.parseInt("8080");
        path = "";
        Project node = context.getNode().getProject();
        RunConfiguration config = new RunConfiguration(node, -3);
        config.readProperties();
        String docBase = JspRunner.DOCBASE.getValue(config.getMap());
        path = context.getNode().getLongDisplayName();
        // The strict length test leaves the path untouched when the display name equals docBase.
        if(path.length() > docBase.length() && path.indexOf(docBase) == 0)
        {
            path = path.substring(docBase.length());
            if(File.separatorChar != '/')
                path = path.replace(File.separatorChar, '/');
            // The slash is added when docBase already ended with a separator, so the stripped
            // remainder does not start with one.
            if(!path.startsWith("/"))
                path = String.valueOf("/" + path);
        }
    }

    private String address;
    private String host;
    private String path;
    private int port;

    /**
     * Web-viewable nodes (JSP pages, servlet sources and classes) get this viewer; it shows once
     * the node is made web viewable.
     */
    public static void initOpenTool(byte major, byte minor)
    {
        // The anonymous factory returns null for nodes it cannot display, so no viewer is created
        // for them.
        Browser.registerNodeViewerFactory(new NodeViewerFactory() {
            public NodeViewer createNodeViewer(Context context)
            {
                return canDisplayNode(context.getNode()) ? new JspNodeViewer(context) : null;
            }

            public boolean canDisplayNode(Node node)
            {
                return node instanceof WebViewable;
            }
        });
    }
}
