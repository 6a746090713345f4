/*
 * Passes every item-state change to the EJBInterfacesPanel it was built with, whose
 * handleItemChanged does all the work; the listener keeps no state beyond that reference.
 */
package com.borland.jbuilder.wizard.ejb;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * EJBInterfacesItemListener
 *
 */
class EJBInterfacesItemListener implements ItemListener {
    private final EJBInterfacesPanel interfacesPanel;

    EJBInterfacesItemListener(EJBInterfacesPanel interfacesPanel) {
        this.interfacesPanel = interfacesPanel;
    }

    public void itemStateChanged(ItemEvent e) {
        interfacesPanel.handleItemChanged(e);
    }

}
