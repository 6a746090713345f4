package com.borland.jbuilder.insight.java;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// Passes focus on to the package popup's focus component.
class PackagePopupFocusHandler
    extends FocusAdapter
{
    private final PackagePopup packagePopup;

    PackagePopupFocusHandler(PackagePopup packagePopup)
    {
        this.packagePopup = packagePopup;
    }

    /**
     * Gaining focus is always handed on, so the popup itself never keeps it.
     */
    public void focusGained(FocusEvent focusEvent)
    {
        packagePopup.tree.requestFocus();
    }
}
