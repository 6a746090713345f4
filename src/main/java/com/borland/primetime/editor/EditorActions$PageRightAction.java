package com.borland.primetime.editor;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.SwingConstants;

/**
 *@see    EditorActions
 */
public class EditorActions$PageRightAction extends EditorAction {

    public void actionPerformed(ActionEvent event) {

        EditorPane e = getEditorTarget(event);
        if (e != null) {
            Rectangle bounds = new Rectangle();
            e.computeVisibleRect(bounds);

            int delta = e.getScrollableBlockIncrement(bounds, SwingConstants.HORIZONTAL, 4);
            bounds.x += delta;
            // Keeps the view inside the pane's width. Math.max keeps x at 0 when the pane is
            // narrower than the view.
            if (bounds.x + bounds.width > e.getSize().width) {
                bounds.x = Math.max(0, e.getSize().width - bounds.width);
            }
            e.scrollRectToVisible(bounds);
        }
    }

    /**
     *  Constructor for the PageRight object
     *
     *@param  name  the action name
     */
    public EditorActions$PageRightAction(String name) {
        super(name);
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(326));
        putValue("ActionGroup", EditorResources.getResourceString(360));
    }
}
