/*
 * A panel that returns false from isFocusTraversable, so focus traversal skips it.
 */
package com.borland.jbuilder.debugger;

import javax.swing.JPanel;

class NonFocusablePanel
    extends JPanel
{
    public boolean isFocusTraversable()
    {
        return false;
    }
}
