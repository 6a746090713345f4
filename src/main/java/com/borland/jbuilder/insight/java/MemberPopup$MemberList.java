package com.borland.jbuilder.insight.java;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * List used by MemberPopup; remembers the current index while nothing is selected.
 */
public class MemberPopup$MemberList extends JList {
    /**
     * Stays -1 until MemberPopup sets it.
     */
    private int currentIndex = -1; // used to restore selection

    public boolean isFocusTraversable() {
	return MemberPopup.isLinux();
    } // end isFocusTraversable()

    public int getCurrentIndex() {
	return currentIndex;
    } // end getCurrentIndex()

    public void setCurrentIndex(int index) {
	currentIndex = index;
    } // end setCurrentIndex()

    public boolean getScrollableTracksViewportWidth() {
	// Makes the list match the viewport width, so no horizontal scroll bar appears.
	return true;
    }

    /**
     * Reuses the arrow-key actions for the keypad arrows.
     */
    protected void fixSolarisKeyboardActions() {
	registerKeyboardAction(getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0)), 
			       KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),
			       JComponent.WHEN_FOCUSED);
	registerKeyboardAction(getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)), 
			       KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),
			       JComponent.WHEN_FOCUSED);
    }

    public MemberPopup$MemberList () {
	super();
	// Runs after super(), which has installed the default key actions it copies.
	fixSolarisKeyboardActions();
    }
}
