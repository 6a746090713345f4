package com.borland.jbuilder.wizard.ejb;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listens for item state changes and forwards them to handleItemChanged()
 * on the owning EJBInterfacesPanel.
 *
 */
class EJBInterfacesChoiceListener implements ItemListener {
// FIELDS

/**
 * The panel that this listener cares about.
 */
private final EJBInterfacesPanel panel;

// CONSTRUCTOR

/**
 * Construct a new EJBInterfacesChoiceListener.
 *
 * @param p the panel to listen to
 */
EJBInterfacesChoiceListener(EJBInterfacesPanel p) {
   // The panel must be non-null; every event is forwarded to it without a check.
   this.panel = p;
}

// MESSAGE HANDLERS

/**
 * An item state has changed.
 */
public void itemStateChanged(ItemEvent event) {
   // Both DESELECTED and SELECTED events are passed on unfiltered, so one switch of selection can
   // call the panel twice.
   panel.handleItemChanged(event);
}

}
