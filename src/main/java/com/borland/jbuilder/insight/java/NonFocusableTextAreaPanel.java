/*
 * Returning false from isFocusTraversable keeps the area out of focus traversal, so Tab moves past
 * it.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.JTextArea;

// JTextArea that is not focus traversable.
class NonFocusableTextAreaPanel
    extends JTextArea
{

    NonFocusableTextAreaPanel(DefaultKeymapSettingsPanel settingsPanel)
    {
    }

    public boolean isFocusTraversable()
    {
        return false;
    }
}
