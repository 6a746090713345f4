/*
 * Menu action that hands its event to the editor's go-to-line dialog action. It is enabled only
 * while the active node is shown in a text viewer.
 */
package com.borland.jbuilder;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.awt.event.ActionEvent;

class GotoLineAction
extends UpdateAction {
    GotoLineAction(String name, char mnemonic, String description) {
        super(name, mnemonic, description);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        EditorActions.ACTION_GotoLineDialog.actionPerformed(actionEvent);
    }

    /**
     * Called with an event source, from which the owning browser is found. With no active node, or
     * a viewer that is not an AbstractTextNodeViewer, the action is disabled.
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
