/*
 * An update action that is always enabled and does nothing when it is invoked.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class NoOpUpdateAction extends UpdateAction {


    NoOpUpdateAction(String short_text, char mnemonic, String long_text) {

        super(short_text, mnemonic, long_text);

    }


    public void actionPerformed(ActionEvent event) {
        // nothing
    }


    /**
     * Enables the action on every update with no condition, so it is never shown disabled.
     */
    public void update(Object ignore) {
        this.setEnabled(true);
    }

}
