package com.borland.jbuilder.build;

import com.borland.jbuilder.design.datamodeler.DataModelerConfig;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class DataModelerContextProvider
    implements ContextActionProvider {
    public Action getContextAction(Browser browser, Node anode[]) {

        // Offers the action only for a single Java file whose CONTEXT_OPEN property is the string
        // "true".
        if (anode != null && anode.length == 1 && anode[0] instanceof JavaFileNode) {
            String s = DataModelerConfig.CONTEXT_OPEN.getValue(anode[0]);

            if (String.valueOf(true).equals(s))
                return OpenWithDataModelerAction.ACTION_ProjectViewGroup;
        }
        // Null means no context action for any other selection.
        return null;
    }
}
