/*
 * Enables or disables the IDL controls of an OrbixIDLPropertyPage to match its process-IDL check
 * box on each action event.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrbixIDLCheckListener
    implements ActionListener {
    private final OrbixIDLPropertyPage panel;

    OrbixIDLCheckListener(OrbixIDLPropertyPage page) {

        panel = page;
    }

    public void actionPerformed(ActionEvent e) {

        OrbixIDLPropertyPage.setControlsEnabled(panel, OrbixIDLPropertyPage.getProcessIdlCheck(panel).isSelected());
    }
}
