/*
 * A resource bundle whose entire content is one string array, assigned to the inherited strings
 * field when the bundle is constructed. The entries are positional, so inserting or reordering
 * them changes what any lookup by position returns.
 */
package com.borland.jbuilder.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{

    public ResTable()
    {
        // Some entries are single letters, and some are message patterns with a {0} placeholder
        // that is filled in at use. A few patterns also carry HTML markup for display in an HTML
        // view.
        strings = (new String[] {
            "Back", "b", "Back to last page", "Browse Symbol", "Browse symbol at cursor", "b", "C++", "Use the C++ scanner for syntax highlighting", "C", "The JspNodeViewer can only open a WebViewable node", 
            "Cancel", "<H4>Cannot open project: {0}</H4>File not found", "Stub source code for class", "Class", "Deployment descriptor {0}", "EJB Deployment Descriptor Source", "EJB DD Source", "Error", "Find", "Find Text", 
            "Forward", "f", "Forward to next page", "HTML", "Use the HTML scanner for syntax highlighting", "I", "HTML Viewer", "Help", "Home", "Return home", 
            "h", "IDL", "Use the IDL scanner for syntax highlighting", "I", "Archive Contents Viewer", "Content", "Java", "Use the Java scanner for syntax highlighting", "j", "JavaDoc viewer", 
            "Doc", "Source for live view of file from web server", "Live view of file from web server", "No Source in Browser", "None", "Do not syntax highlight this document", "N", "Options", "Refresh", "r", 
            "Refresh the browser", "SQL", "Use the SQL scanner for syntax highlighting", "S", "Search again", "Search Again", "a", "Search from start of file", "Select scanner [Testing]", "{0} bytes", 
            "Stop", "s", "Stop the request", "Text to find:", "Transfer interrupted.", "<H4>Unable to open location: {0}<BR></H4>", "View", "Web View Source", "Web View", "XML Viewer"
        });
    }
}
