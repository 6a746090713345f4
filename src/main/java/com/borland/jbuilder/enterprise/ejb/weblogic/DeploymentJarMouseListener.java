package com.borland.jbuilder.enterprise.ejb.weblogic;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This is a mouse listener for the deployment jar dialog. It passes a double click without the meta button on to the
 * dialog.
 *  
 */
class DeploymentJarMouseListener extends MouseAdapter
{
    private final DeploymentJarDialog dialog;

    DeploymentJarMouseListener( DeploymentJarDialog dialog )
    {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed( MouseEvent evt )
    {
        // Only the second press of a double click with a non-meta button is passed on; later
        // presses with a click count above 2 are ignored.
        if ((!evt.isMetaDown()) && (evt.getClickCount() == 2))
        {
            DeploymentJarDialog.handleOk(dialog);
        }
    }
}
