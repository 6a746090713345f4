/*
 * Relays each tree selection change, with its event unchanged, to onTreeSelectionChanged on the
 * ConfigureLibsDialog given at construction, which holds the handling logic.
 */
package com.borland.jbuilder.paths;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class ConfigureLibsTreeSelectionListener implements TreeSelectionListener
{
    private final ConfigureLibsDialog dialog;
    
    ConfigureLibsTreeSelectionListener(final ConfigureLibsDialog dialog) {
        this.dialog = dialog;
    }
    
    public void valueChanged(final TreeSelectionEvent treeSelectionEvent) {
        this.dialog.onTreeSelectionChanged(treeSelectionEvent);
    }
}
