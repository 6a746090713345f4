/*
 * Sets the IIOP-only radio to the opposite of the interop radio, which mirrors
 * OrbixIDLInverseToggleListener and keeps the two choices exclusive.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixIDLToggleListener
    implements ActionListener {
    private final OrbixIDLPropertyPage panel;

    OrbixIDLToggleListener(OrbixIDLPropertyPage page) {

        panel = page;
    }

    public void actionPerformed(ActionEvent e) {

        OrbixIDLPropertyPage.getIiopOnlyRadio(panel).setSelected(!OrbixIDLPropertyPage.getInterOpRadio(panel).isSelected());
    }
}
