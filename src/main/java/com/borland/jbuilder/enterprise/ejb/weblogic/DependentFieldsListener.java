package com.borland.jbuilder.enterprise.ejb.weblogic;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listener for the WebLogic build property page. It enables two dependent fields of the page while a check box is
 * selected.
 *  
 */
class DependentFieldsListener implements ChangeListener
{
    private final WebLogicBuildPropertyPage page;

    /**
     * The page is held for the listener's lifetime, and every state change reads the current check
     * box, so no state is cached between events.
     */
    DependentFieldsListener( WebLogicBuildPropertyPage webLogicBuildPropertyPage )
    {
        page = webLogicBuildPropertyPage;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged( ChangeEvent e )
    {
        // Both fields follow the second check box only; the first check box is not consulted here,
        // so a disabled but still selected second box keeps them enabled.
        WebLogicBuildPropertyPage.getCompilerPathField(page).setEnabled(WebLogicBuildPropertyPage.getSecondCheckBox(page).isSelected());
        WebLogicBuildPropertyPage.getSecondDependentComponent(page).setEnabled(WebLogicBuildPropertyPage.getSecondCheckBox(page).isSelected());
    }
}
