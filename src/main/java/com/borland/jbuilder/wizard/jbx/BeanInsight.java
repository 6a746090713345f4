package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.BrowserAction;

public class BeanInsight {
    private static BrowserAction action = new BeanInsight$BeanInsightAction();

    /**
     * OpenTools entry point; the version arguments are ignored and the action is added to the
     * standard Tools group.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        JBuilderMenu.GROUP_ToolsStandard.add(action);
    }
}
