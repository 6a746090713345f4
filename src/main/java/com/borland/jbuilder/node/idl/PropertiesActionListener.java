/*
 * Connects the Properties item in the structure view's popup to IDLStructure.openProperties for
 * the structure this listener was created with.
 */
package com.borland.jbuilder.node.idl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesActionListener
    implements ActionListener
{
    private final IDLStructure structure;

    PropertiesActionListener(IDLStructure structure)
    {
        this.structure = structure;
    }

    public void actionPerformed(ActionEvent e)
    {
        IDLStructure.openProperties(structure);
    }
}
