/*
 * Forwards mouse presses to the popup's editor handler, and other mouse events keep MouseAdapter's
 * empty defaults.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ExpressionPopupMouseAdapter
    extends MouseAdapter
{
    private final ExpressionPopup popup;

    ExpressionPopupMouseAdapter(ExpressionPopup popup)
    {
        this.popup = popup;
    }

    public void mousePressed(MouseEvent e)
    {
        popup.editor_mousePressed(e);
    }
}
