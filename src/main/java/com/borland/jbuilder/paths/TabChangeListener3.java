package com.borland.jbuilder.paths;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Synchronizes the panel's list whenever the observed state changes.
 */
class TabChangeListener3 implements ChangeListener {
	
	private final LibPathSetPanel libPanel;

    TabChangeListener3(LibPathSetPanel libPanel) {
        this.libPanel = libPanel;
    }

    /**
     * Any state change resynchronizes the whole list, and the event itself is not read.
     */
    public void stateChanged(ChangeEvent e) {
    	libPanel.synchronizeList();
    }
}
