package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

class NewFrameAction extends UpdateAction
{
    private final MenuTestFrame frame;

    NewFrameAction(MenuTestFrame menutestframe, String s, char c)
    {
        super(s, c);
        frame = menutestframe;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        System.out.println("action: A");
        JInternalFrame jinternalframe = new JInternalFrame("Frame" + frame.count++, true, true, true, true);
        jinternalframe.addInternalFrameListener(new InternalFrameLogger(jinternalframe));
        frame.desktop.add(jinternalframe);
        jinternalframe.setBounds(10, 10, 100, 100);
        jinternalframe.setVisible(true);
        frame.desktop.validate();
    }
}
