/*
 * Forwards each change of the property page's slider to onDelayChanged, so the delay label always
 * shows the current value.
 */
package com.borland.jbuilder.node.idl;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener
{
    private final IDLStructurePropertyPage page;

    SliderChangeListener(IDLStructurePropertyPage page)
    {
        this.page = page;
    }

    public void stateChanged(ChangeEvent e)
    {
        IDLStructurePropertyPage.onDelayChanged(page);
    }
}
