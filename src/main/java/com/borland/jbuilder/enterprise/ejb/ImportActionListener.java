/*
 * Forwards the action to the page's invokeExtractDescriptors and holds no state beyond that page.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportActionListener implements ActionListener
{
    private final EjbGrpPropertyPage page;
    
    ImportActionListener(EjbGrpPropertyPage container)
    {
        this.page = container;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        EjbGrpPropertyPage.invokeExtractDescriptors(page);
    }
}
