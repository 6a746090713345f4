/*
 * Prints one console line for each lifecycle event of a single internal frame, as the event name,
 * a colon, then the frame's title. The title is read when each line is printed, so a retitled
 * frame shows its new title in later lines.
 */
package com.borland.primetime.ide.test;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

class InternalFrameLogger implements InternalFrameListener
{
    /**
     * Set from the constructor argument rather than taken from each event, so every line reports
     * the frame this logger was built for.
     */
    private final JInternalFrame frame;

    InternalFrameLogger(JInternalFrame f)
    {
        frame = f;
    }

    public void internalFrameDeactivated(InternalFrameEvent e)
    {
        System.out.println("deactivated:" + frame.getTitle());
    }

    public void internalFrameActivated(InternalFrameEvent e)
    {
        System.out.println("activated:" + frame.getTitle());
    }

    public void internalFrameDeiconified(InternalFrameEvent e)
    {
        System.out.println("deiconified:" + frame.getTitle());
    }

    public void internalFrameIconified(InternalFrameEvent e)
    {
        System.out.println("iconified:" + frame.getTitle());
    }

    public void internalFrameClosed(InternalFrameEvent e)
    {
        System.out.println("closed:" + frame.getTitle());
    }

    public void internalFrameClosing(InternalFrameEvent e)
    {
        System.out.println("closing:" + frame.getTitle());
    }

    public void internalFrameOpened(InternalFrameEvent e)
    {
        System.out.println("opened:" + frame.getTitle());
    }
}
