package com.borland.jbuilder.enterprise.ejb.weblogic;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener for the WebLogic build property page. It enables a check box of the page while another check box is
 * selected.
 *  
 */
class EnableStateListener implements ChangeListener
{
    private final WebLogicBuildPropertyPage page;

    /**
     * The page passed here is the one whose check boxes are read and changed on each event.
     */
    EnableStateListener( WebLogicBuildPropertyPage webLogicBuildPropertyPage )
    {
        page = webLogicBuildPropertyPage;

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged( ChangeEvent ev )
    {
        // Runs on every state change of the first box, so the second box's enabled flag always
        // mirrors its selection; the second box's own selection is left untouched.
        WebLogicBuildPropertyPage.getSecondCheckBox(page).setEnabled(WebLogicBuildPropertyPage.getFirstCheckBox(page).isSelected());
    }
}
