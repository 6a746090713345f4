/*
 * Forwards every item-state change event it receives to the SelectClassesPanel given at
 * construction, through onTableModelSelected.
 */
package com.borland.jbuilder.wizard.entitymodeler;

class ComboItemListener implements java.awt.event.ItemListener {
    private final SelectClassesPanel panel;
    ComboItemListener(SelectClassesPanel panel) {
        this.panel = panel;
    }
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        panel.onTableModelSelected( e);
    }
}
