package com.borland.jbuilder.wizard.entitymodeler;

/**
 * Forwards every combo item change to the panel's onTableModelSelected handler.
 */
class ComboItemListener implements java.awt.event.ItemListener {
    private final SelectClassesPanel lst;
    ComboItemListener(SelectClassesPanel list) {
        lst = list;
    }
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        lst.onTableModelSelected( e);
    }
}
