/*
 * Only a press whose click count is exactly 2 commits the popup's selection. Single presses and
 * further presses in the same burst do nothing here.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Commits the package popup's selection on double-click.
class PackagePopupClickListener
    extends MouseAdapter
{
    private final PackagePopup packagePopup;

    PackagePopupClickListener(PackagePopup packagePopup)
    {
        this.packagePopup = packagePopup;
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
        if(mouseEvent.getClickCount() == 2)
            packagePopup.confirmSelection();
    }
}
