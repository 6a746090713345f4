/*
 * Any property change, whatever its name, copies the current UIManager label foreground,
 * background and font onto descriptionArea and errorArea, so those two text areas are drawn with
 * label styling.
 */
package com.borland.jbuilder.insight.java;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

// On a property change, reapplies the UIManager "Label.*" colors and font to the settings panel's two text components.
class LabelColorUpdateListener
    implements PropertyChangeListener
{
    private final DefaultKeymapSettingsPanel settingsPanel;

    LabelColorUpdateListener(DefaultKeymapSettingsPanel settingsPanel)
    {
        this.settingsPanel = settingsPanel;
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        // Values are read from UIManager each time the event fires rather than cached, so they
        // follow whatever defaults are installed at that moment. A key missing from the defaults
        // yields null.
        settingsPanel.descriptionArea.setForeground(UIManager.getColor("Label.foreground"));
        settingsPanel.descriptionArea.setBackground(UIManager.getColor("Label.background"));
        settingsPanel.descriptionArea.setFont(UIManager.getFont("Label.font"));
        settingsPanel.errorArea.setForeground(UIManager.getColor("Label.foreground"));
        settingsPanel.errorArea.setBackground(UIManager.getColor("Label.background"));
        settingsPanel.errorArea.setFont(UIManager.getFont("Label.font"));
    }
}
