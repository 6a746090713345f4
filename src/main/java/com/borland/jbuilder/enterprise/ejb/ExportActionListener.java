/*
 * Forwards the action to the page's invokeAddDescriptorFiles and holds no state beyond that page.
 */
package com.borland.jbuilder.enterprise.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener
{
    private final EjbGrpPropertyPage page;
    
    ExportActionListener(EjbGrpPropertyPage container)
    {
        this.page = container;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        EjbGrpPropertyPage.invokeAddDescriptorFiles(page);
    }
}
