/*
 * Calls synchronizeList on the PathSetPanel given at construction for every change event, ignoring
 * the event's contents.
 */
package com.borland.jbuilder.paths;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener2 implements ChangeListener
{
    private final PathSetPanel panel;
    
    TabChangeListener2(final PathSetPanel panel) {
        this.panel = panel;
    }
    
    public void stateChanged(final ChangeEvent changeEvent) {
        this.panel.synchronizeList();
    }
}
