/*
 * Each action event is passed unchanged to onOkAction on the package popup fixed at construction,
 * so the popup handles confirmation itself.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to the package popup's OK handler.
class PackagePopupOkListener
    implements ActionListener
{
    private final PackagePopup packagePopup;

    PackagePopupOkListener(PackagePopup packagePopup)
    {
        this.packagePopup = packagePopup;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        packagePopup.onOkAction(actionEvent);
    }
}
