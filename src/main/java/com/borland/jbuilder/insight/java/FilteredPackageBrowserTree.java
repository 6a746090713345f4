package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.primetime.node.Project;

import java.awt.event.KeyEvent;

// PackageBrowserTree that lets the package popup handle key events first; the tree only processes
// those the popup does not consume.
class FilteredPackageBrowserTree
    extends PackageBrowserTree
{
    private final PackagePopup packagePopup;

    FilteredPackageBrowserTree(PackagePopup packagePopup, Project project)
    {
        super(project);
        this.packagePopup = packagePopup;
    }

    protected void processComponentKeyEvent(KeyEvent keyEvent)
    {
        // The tree handles the event only while it has focus and only after the popup has declined
        // it.
        if(hasFocus() && !packagePopup.isKeyboardQuit(keyEvent) && !packagePopup.handleDialogKey(keyEvent))
            super.processComponentKeyEvent(keyEvent);
    }
}
