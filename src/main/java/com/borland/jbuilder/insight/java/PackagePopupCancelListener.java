/*
 * Each action event goes unchanged to onCancelAction on the package popup given at construction,
 * so the popup decides what cancelling does.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the package popup's cancel handler.
class PackagePopupCancelListener
    implements ActionListener
{
    private final PackagePopup packagePopup;

    PackagePopupCancelListener(PackagePopup packagePopup)
    {
        this.packagePopup = packagePopup;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        packagePopup.onCancelAction(actionEvent);
    }
}
