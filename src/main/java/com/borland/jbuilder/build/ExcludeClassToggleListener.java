package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExcludeClassToggleListener
    implements ActionListener {
    private final ExcludeClassPanel panel;

    ExcludeClassToggleListener(ExcludeClassPanel excludeclasspanel) {

        panel = excludeclasspanel;
    }

    public void actionPerformed(ActionEvent actionevent) {

        // Enables or disables the exclusion controls to match the check box on every click.
        ExcludeClassPanel.setPanelEnabled(panel, ExcludeClassPanel.getExcludeCheckBox(panel).isSelected());
    }
}
