package com.borland.jbuilder.wizard.ejb;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for item state changes and forwards them to handleItemChanged()
 * on the owning EJBInterfacesPanel.
 *
 */
class EJBInterfacesSelectionListener implements ItemListener {
// FIELDS

/**
 * The panel that this listener cares about.
 */
private final EJBInterfacesPanel panel;

// CONSTRUCTOR

/**
 * Construct a new EJBInterfacesSelectionListener.
 *
 * @param p the panel to listen to
 */
EJBInterfacesSelectionListener(EJBInterfacesPanel p) {
   // The panel must be non-null; every event is forwarded to it without a check.
   this.panel = p;
}

// MESSAGE HANDLERS

/**
 * An item state has changed.
 */
public void itemStateChanged(ItemEvent event) {
   // No filtering on state change: a deselect and the following select both reach the panel as
   // separate calls.
   panel.handleItemChanged(event);
}
}
