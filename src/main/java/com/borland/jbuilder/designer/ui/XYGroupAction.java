/*
 * Menu action that runs XYLayoutAssistant.matchSizes over the current selection and then commits
 * the designer. update enables it only while more than one node is selected.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class XYGroupAction extends UpdateAction {

    public void update(Object sender){
        ContextActionAdapter actionAdaptor = (ContextActionAdapter)sender;
        // With zero or one selected node the action is disabled, so actionPerformed is expected to
        // see at least two.
        super.setEnabled(actionAdaptor.subSelection.size() > 1 ? true : false);
    }

    public void actionPerformed(ActionEvent e) {
        ContextActionAdapter actionAdaptor = (ContextActionAdapter)e.getSource();
        XYLayoutAssistant.matchSizes(true, actionAdaptor.subSelection);
        actionAdaptor.view.designer.commit();
    }

    XYGroupAction(String act, char mnem, String desc, Icon image) {
        super(act, mnem, desc, image);
    }
}
