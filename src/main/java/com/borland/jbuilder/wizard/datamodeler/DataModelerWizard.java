/*
 * Registers DataModelerAction in the standard Tools menu group when initOpenTool runs. Each time
 * the action fires, it opens a new, empty data modeler dialog on the browser.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import java.awt.Image;

public class DataModelerWizard
{
    private static BrowserAction action = new DataModelerAction();

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        JBuilderMenu.GROUP_ToolsStandard.add(action);
    }

    Image image;

    public static class DataModelerAction extends BrowserAction
    {
        public void actionPerformed(Browser browser)
        {
            try
            {
                // The modal constructor blocks until the dialog closes; any exception it throws is
                // discarded.
                DataModelerDialog dm = new DataModelerDialog(browser, null, false, false, null);
            }
            catch (Exception e)
            {}
        }

        public DataModelerAction()
        {
            super(Messages.getString(29),
                  Messages.getString(30).charAt(0),
                  Messages.getString(31));
        }
    }
}
