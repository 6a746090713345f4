/*
 * Presses go to isKeyboardQuit and typed characters go to handleDialogKey. Both return values are
 * dropped here, whereas the filtered tree uses them to decide whether it sees the key.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Forwards keyPressed and keyTyped to the package popup.
class PackagePopupKeyListener
    extends KeyAdapter
{
    private final PackagePopup packagePopup;

    PackagePopupKeyListener(PackagePopup packagePopup)
    {
        this.packagePopup = packagePopup;
    }

    public void keyPressed(KeyEvent keyEvent)
    {
        packagePopup.isKeyboardQuit(keyEvent);
    }

    public void keyTyped(KeyEvent keyEvent)
    {
        packagePopup.handleDialogKey(keyEvent);
    }
}
