package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixIDLInverseToggleListener
    implements ActionListener {
    private final OrbixIDLPropertyPage panel;

    OrbixIDLInverseToggleListener(OrbixIDLPropertyPage orbixidlpropertypage) {

        panel = orbixidlpropertypage;
    }

    public void actionPerformed(ActionEvent actionevent) {

        // The inverse of the other toggle listener: the interop button is always set opposite to
        // the IIOP-only button.
        OrbixIDLPropertyPage.getInterOpRadio(panel).setSelected(!OrbixIDLPropertyPage.getIiopOnlyRadio(panel).isSelected());
    }
}
