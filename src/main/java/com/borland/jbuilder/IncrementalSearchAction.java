/*
 * Menu action that starts the editor's incremental search in the active node's text viewer. It is
 * enabled under the same rule as the go-to-line action.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.event.ActionEvent;

class IncrementalSearchAction
extends UpdateAction {
    IncrementalSearchAction(String name, char mnemonic, String description) {
        super(name, mnemonic, description);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Browser browser = Browser.findBrowser(actionEvent.getSource());
        Node node = browser.getActiveNode();
        if (node != null) {
            NodeViewer nodeViewer = browser.getActiveViewer(node);
            // Any other viewer type, or no active node, makes the action do nothing.
            if (nodeViewer instanceof AbstractTextNodeViewer) {
                ((AbstractTextNodeViewer)nodeViewer).getEditor().requestFocus();
                EditorActions.ACTION_IncrementalSearch.actionPerformed(actionEvent);
            }
        }
    }

    /**
     * Disabled when there is no active node or its active viewer is not an AbstractTextNodeViewer.
     */
    public void update(Object source) {
        Browser browser = Browser.findBrowser(source);
        Node node = browser.getActiveNode();
        if (node != null) {
            NodeViewer nodeViewer = browser.getActiveViewer(node);
            this.setEnabled(nodeViewer instanceof AbstractTextNodeViewer);
        } else {
            this.setEnabled(false);
        }
    }
}
