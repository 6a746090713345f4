package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * The CVS file add entry of the Team menu while the project has no version control: shown, never
 * enabled.
 */
class DisabledFileAddAction extends UpdateAction {

    DisabledFileAddAction(String short_text, char mnemonic, String long_text, Icon icon) {
        super(short_text, mnemonic, long_text, icon);
    }

    public void actionPerformed(ActionEvent event) {
        // nothing
    }

    /**
     * Disabled on every update, so whatever enabled it before, the add entry stays greyed out.
     */
    public void update(Object ignore) {
        setEnabled(false);
    }
}
