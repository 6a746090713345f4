package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingConstants;

/**
 *@see    EditorActions
 */
public class EditorActions$PageLeftAction extends EditorAction {

    public void actionPerformed(ActionEvent event) {
        EditorPane e = getEditorTarget(event);
        if (e != null) {
            Rectangle bounds = new Rectangle();
            e.computeVisibleRect(bounds);

            int delta = e.getScrollableBlockIncrement(bounds, SwingConstants.HORIZONTAL, 2);
            // Scrolls left by one block, never past the left edge.
            bounds.x -= delta;
            if (bounds.x < 0)
                bounds.x = 0;
            e.scrollRectToVisible(bounds);
        }
    }

    /**
     *  Constructor for the PageLeft object
     *
     *@param  name  the action name
     */
    public EditorActions$PageLeftAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(325));
        putValue("ActionGroup", EditorResources.getResourceString(360));
    }
}
