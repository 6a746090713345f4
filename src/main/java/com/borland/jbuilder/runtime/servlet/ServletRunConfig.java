/*
 * Registers itself with WebRunConfigManager when initOpenTool runs, and supplies the servlet
 * property page factory for suitable nodes. It also declares the node properties under category
 * "servletrun" that ServletRunConfigPropertyPage reads and writes.
 */
package com.borland.jbuilder.runtime.servlet;

import com.borland.jbuilder.node.WebViewable;
import com.borland.jbuilder.runtime.WebRunConfig;
import com.borland.jbuilder.runtime.WebRunConfigManager;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyPageFactory;

public class ServletRunConfig implements WebRunConfig {

    public static final String CATEGORY="servletrun";
    public static final NodeProperty ALIAS = new NodeProperty(CATEGORY,"servlet.Alias","");
    /**
     * PARAMETERS and PARAMETER_VALUES are parallel arrays, so the name at index i pairs with the
     * value at index i.
     */
    public static final NodeArrayProperty PARAMETERS = new NodeArrayProperty(CATEGORY,"servlet.InitParamNames");
    public static final NodeArrayProperty PARAMETER_VALUES = new NodeArrayProperty(CATEGORY,"servlet.InitParamValues");
    /**
     * The flag is stored as the text "true" or "false" and defaults to "false".
     */
    public static final NodeProperty CONTEXT_RUNDEBUG = new NodeProperty(CATEGORY, "servlet.ContextRunDebug", String.valueOf(false));

    public PropertyPageFactory getPageFactory(Object node) {
        // The node must be both a FileNode and a WebViewable.MaybeServlet; otherwise null is
        // returned and no page is offered.
        if (! (node instanceof FileNode) ||
            ! (node instanceof WebViewable.MaybeServlet)) {
                return null;
            }
        return new ServletRunConfigPageFactory(node, ServletRunConfigPropertyPage.PAGE_NAME);
    }

    public static void initOpenTool(byte major, byte minor) {
        WebRunConfigManager.registerConfig(new ServletRunConfig());
    }
}
