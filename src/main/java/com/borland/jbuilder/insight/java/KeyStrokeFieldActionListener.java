/*
 * Whenever the field fires an action, its current key stroke is passed to checkKeyStroke on the
 * settings panel given at construction, so the panel checks the value again.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// On a KeyStrokeEditorTextField's action, checks its key stroke with the settings panel.
class KeyStrokeFieldActionListener
    implements ActionListener
{
    private final DefaultKeymapSettingsPanel settingsPanel;

    KeyStrokeFieldActionListener(DefaultKeymapSettingsPanel settingsPanel)
    {
        this.settingsPanel = settingsPanel;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Events from any other source are ignored without error, so the listener can share
        // registration with other components.
        if(actionEvent.getSource() instanceof KeyStrokeEditorTextField)
            settingsPanel.checkKeyStroke(((KeyStrokeEditorTextField)actionEvent.getSource()).getKeyStroke());
    }
}
