/*
 * A scroll pane that returns false from isFocusTraversable, so focus traversal skips it.
 */
package com.borland.jbuilder.debugger;

import javax.swing.JScrollPane;

class NonFocusableScrollPane
    extends JScrollPane
{
    public boolean isFocusTraversable()
    {
        return false;
    }
}
