package com.borland.primetime.node.ui;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlChooserHost;
import com.borland.primetime.vfs.ui.UrlChooserPage;

import java.awt.BorderLayout;

/**
 * Adapts a UrlChooserPage to a NodeChooserPage: URLs chosen in the wrapped page come back as
 * project nodes.
 */
class UrlNodeChooserPage extends NodeChooserPage {
    private UrlChooserPage urlPage;
    private Project project;

    /**
     * @return TOPIC_DSelectNode
     */
    public HelpTopic getHelpTopic() {
        return PrimetimeHelp.TOPIC_DSelectNode;
    }

    /**
     * Calls the same method in the UrlChooserPage this wraps.
     */
    public void setMultiSelectionEnabled(boolean multi) {
        urlPage.setMultiSelectionEnabled(multi);
    }

    /**
     * Calls the same method in the UrlChooserPage this wraps.
     */
    public void okPressed() {
        urlPage.okPressed();
    }

    /**
     * @return the Url page wrapped by this node chooser page.
     */
    public UrlChooserPage getUrlPage() {
        return urlPage;
    }

    /**
     * Simple wrapper constructor
     */
    public UrlNodeChooserPage( Project project, UrlChooserPage urlPage) {
        super();

        this.project = project;
        this.urlPage = urlPage;

        // Installing this host routes the wrapped page's close through here. Each Url becomes
        // project.getNode(url), keeping the same order and count.
        urlPage.setHost(new UrlChooserHost() {
            public void closeChooser( Url [] urls) {
                Node [] nodes = new Node[urls.length];
                for (int i=0; i<nodes.length; i++)
                    nodes[i] = UrlNodeChooserPage.this.project.getNode(urls[i]);
                // The last directory is remembered so the next chooser can open there.
                UrlChooser.setLastDir(urls);
                // The nodes are passed on through this page's own closeChooser.
                UrlNodeChooserPage.this.closeChooser(nodes);
            }
        });

        setLayout( new BorderLayout());
        add(urlPage);
    }

    /**
     * Calls the same method in the UrlChooserPage this wraps.
     */
    public void refresh() {
        urlPage.refresh();
    }
}
