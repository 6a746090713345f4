/*
 * Forwards the action to the page's invokeRemoveDescriptor and holds no state beyond that page.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener
{
    private final EjbGrpPropertyPage page;
    
    EditActionListener(EjbGrpPropertyPage container)
    {
        this.page = container;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        EjbGrpPropertyPage.invokeRemoveDescriptor(page);
    }
}
