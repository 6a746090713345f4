package com.borland.jbuilder.insight.java;

import javax.swing.JTextArea;

// JTextArea that is not focus traversable.
class NonFocusableTextArea
    extends JTextArea
{

    /**
     * The settings panel argument is not used.
     */
    NonFocusableTextArea(DefaultKeymapSettingsPanel settingsPanel)
    {
    }

    public boolean isFocusTraversable()
    {
        return false;
    }
}
