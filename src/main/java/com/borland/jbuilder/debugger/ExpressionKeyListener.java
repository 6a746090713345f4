/*
 * Passes both typed and pressed key events to the popup's static key handler and ignores key
 * releases.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class ExpressionKeyListener
    implements KeyListener
{
    private final ExpressionPopup popup;

    ExpressionKeyListener(ExpressionPopup popup)
    {
        this.popup = popup;
    }

    public void keyTyped(KeyEvent e)
    {
        ExpressionPopup.handleKeyCharOf(popup, e);
    }

    public void keyPressed(KeyEvent e)
    {
        ExpressionPopup.handleKeyCharOf(popup, e);
    }

    public void keyReleased(KeyEvent e)
    {
    }
}
