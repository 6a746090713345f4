/*
 * Adapts a URL chooser page factory to the node chooser by wrapping each URL page it builds in a
 * UrlNodeChooserPage for the given project.
 */
package com.borland.primetime.node.ui;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlChooserPage;
import com.borland.primetime.vfs.ui.UrlChooserPageFactory;

class UrlNodeChooserPageFactory extends NodeChooserPageFactory {
    private UrlChooserPageFactory factory;

    /**
     * Simple wrapper method.
     */
    public NodeChooserPage createNodeChooserPage( Project project) {
        UrlChooserPage urlPage = factory.createUrlChooserPage(0);
        // The page starts in the directory last recorded by UrlChooser.setLastDir; when none is
        // recorded, setUrl is skipped.
        Url lastDir = UrlChooser.getLastDir();
        if ( lastDir != null) {
            urlPage.setUrl(lastDir);
        }
        return new UrlNodeChooserPage(project, urlPage);
    }

    /** Public constructor */
    public UrlNodeChooserPageFactory( UrlChooserPageFactory factory) {
        // The wrapped factory's name becomes this factory's name, such as a tab label.
        super(factory.getName());
        this.factory = factory;
    }
}
