/*
 * Each time a key stroke field gains focus, its current key stroke is passed to checkKeyStroke on
 * the stored settings panel, so the panel checks the value on entry to the field.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

// When a KeyStrokeEditorTextField gains focus, checks its key stroke with the settings panel.
class KeyStrokeFieldFocusListener
    extends FocusAdapter
{
    private final DefaultKeymapSettingsPanel settingsPanel;

    KeyStrokeFieldFocusListener(DefaultKeymapSettingsPanel settingsPanel)
    {
        this.settingsPanel = settingsPanel;
    }

    public void focusGained(FocusEvent focusEvent)
    {
        // Focus events from components of other types are ignored.
        if(focusEvent.getSource() instanceof KeyStrokeEditorTextField)
            settingsPanel.checkKeyStroke(((KeyStrokeEditorTextField)focusEvent.getSource()).getKeyStroke());
    }
}
