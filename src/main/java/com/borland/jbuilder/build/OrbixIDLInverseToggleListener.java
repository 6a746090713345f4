/*
 * Sets the page's interop radio to the opposite of the IIOP-only radio, so choosing IIOP-only
 * clears interop and clearing it selects interop.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixIDLInverseToggleListener
    implements ActionListener {
    private final OrbixIDLPropertyPage panel;

    OrbixIDLInverseToggleListener(OrbixIDLPropertyPage page) {

        panel = page;
    }

    public void actionPerformed(ActionEvent e) {

        OrbixIDLPropertyPage.getInterOpRadio(panel).setSelected(!OrbixIDLPropertyPage.getIiopOnlyRadio(panel).isSelected());
    }
}
