/*
 * Supplies the open-with-data-modeler action as the context action for a selection, but only when
 * that selection qualifies.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.design.datamodeler.DataModelerConfig;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class DataModelerContextProvider
    implements ContextActionProvider {
    public Action getContextAction(Browser browser, Node nodes[]) {

        // Only a single selected JavaFileNode qualifies, so a null array, a multi-selection or any
        // other node type returns null.
        if (nodes != null && nodes.length == 1 && nodes[0] instanceof JavaFileNode) {
            String contextOpen = DataModelerConfig.CONTEXT_OPEN.getValue(nodes[0]);

            // The setting is compared as text with "true", so a null or any other value yields no
            // action.
            if (String.valueOf(true).equals(contextOpen))
                return OpenWithDataModelerAction.ACTION_ProjectViewGroup;
        }
        return null;
    }
}
