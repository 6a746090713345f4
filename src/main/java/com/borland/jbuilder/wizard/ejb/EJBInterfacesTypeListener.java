package com.borland.jbuilder.wizard.ejb;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for item state changes and forwards them to handleItemChanged()
 * on the owning EJBInterfacesPanel.
 *
 */
class EJBInterfacesTypeListener implements ItemListener {
// FIELDS

/**
 * The panel that this listener cares about.
 */
private final EJBInterfacesPanel panel;

// CONSTRUCTOR

/**
 * Construct a new EJBInterfacesTypeListener.
 *
 * @param p the panel to listen to
 */
EJBInterfacesTypeListener(EJBInterfacesPanel p) {
   // The panel must be non-null; every event is forwarded to it without a check.
   this.panel = p;
}

// MESSAGE HANDLERS

/**
 * An item state has changed.
 */
public void itemStateChanged(ItemEvent event) {
   // Every event is forwarded, DESELECTED as well as SELECTED, so one combo box change can reach
   // the panel twice.
   panel.handleItemChanged(event);
}
}
