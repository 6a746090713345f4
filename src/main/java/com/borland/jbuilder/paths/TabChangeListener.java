/*
 * Calls synchronizeList on the ProjectPathSetPanel given at construction for every change event,
 * ignoring the event's contents.
 */
package com.borland.jbuilder.paths;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener
{
    private final ProjectPathSetPanel panel;
    
    TabChangeListener(final ProjectPathSetPanel panel) {
        this.panel = panel;
    }
    
    public void stateChanged(final ChangeEvent changeEvent) {
        this.panel.synchronizeList();
    }
}
