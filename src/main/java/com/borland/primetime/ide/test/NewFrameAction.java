/*
 * Menu action that prints a line, then opens a new 100 by 100 internal frame on the owner's
 * desktop, titled from the owner's shared counter and logged by an InternalFrameLogger.
 */
package com.borland.primetime.ide.test;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

class NewFrameAction extends UpdateAction
{
    private final MenuTestFrame frame;

    NewFrameAction(MenuTestFrame owner, String text, char mnemonic)
    {
        super(text, mnemonic);
        frame = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        System.out.println("action: A");
        // Post-increment: with count at 0 the title is "Frame0" and count becomes 1; the four
        // flags make the frame resizable, closable, maximizable and iconifiable.
        JInternalFrame internalFrame = new JInternalFrame("Frame" + frame.count++, true, true, true, true);
        internalFrame.addInternalFrameListener(new InternalFrameLogger(internalFrame));
        frame.desktop.add(internalFrame);
        internalFrame.setBounds(10, 10, 100, 100);
        internalFrame.setVisible(true);
        // Revalidates the desktop so the newly added frame is laid out.
        frame.desktop.validate();
    }
}
