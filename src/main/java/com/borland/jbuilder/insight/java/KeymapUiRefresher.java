/*
 * Responds to any property change, without reading the event, by walking the keymap manager's
 * keymaps list and calling updateComponentTreeUI on each keymap's information panel. Existing
 * panels therefore pick up the UI delegates that are current when the event fires.
 */
package com.borland.jbuilder.insight.java;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

// Refreshes the UI of every keymap's information panel when a property changes.
class KeymapUiRefresher
    implements PropertyChangeListener
{
    private final JavaInsightKeymapManager keymapManager;

    KeymapUiRefresher(JavaInsightKeymapManager keymapManager)
    {
        this.keymapManager = keymapManager;
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        // A null list is skipped and nothing is refreshed.
        if(keymapManager.keymaps != null)
        {
            // The cast requires keymaps to be an ArrayList; any other List type would throw
            // ClassCastException here.
            for(Iterator iterator = ((ArrayList)keymapManager.keymaps).iterator(); iterator.hasNext(); )
            {
                JavaInsightKeymap keymap = (JavaInsightKeymap)iterator.next();
                // Keymaps without an information panel are passed over.
                if(keymap.getInformationPanel() != null)
                    SwingUtilities.updateComponentTreeUI(keymap.getInformationPanel());
            }

        }
    }
}
