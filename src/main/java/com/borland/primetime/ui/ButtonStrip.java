/*
 * Lines buttons up as a group. They go into an inner panel with a one-row GridLayout, which gives
 * them equal sizes and 6-pixel gaps, and that panel sits in the outer FlowLayout, which aligns the
 * whole group.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ButtonStrip extends JPanel
{
    FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT);
    JPanel buttonPanel;

    /**
     * removeAll and both remove methods act on the inner panel, so the inner panel itself stays in
     * place.
     */
    public void removeAll()
    {
        buttonPanel.removeAll();
    }

    public void remove(Component component)
    {
        buttonPanel.remove(component);
    }

    public void remove(int index)
    {
        buttonPanel.remove(index);
    }

    /**
     * Any value other than HORIZONTAL or VERTICAL is reported on standard error and leaves the
     * layout unchanged.
     */
    public void setOrientation(int orientation)
    {
        switch(orientation)
        {
            case SwingConstants.HORIZONTAL:
            {
                buttonPanel.setLayout(new GridLayout(1, 0, 6, 0));
                break;
            }

            case SwingConstants.VERTICAL:
            {
                buttonPanel.setLayout(new GridLayout(0, 1, 0, 6));
                break;
            }

            default:
            {
                System.err.println("Invalid orientation: " + orientation);
                break;
            }
        }
    }

    public void setAlignment(int align)
    {
        flowLayout.setAlignment(align);
    }

    public Component add(Component comp)
    {
        return buttonPanel.add(comp);
    }

    public ButtonStrip()
    {
        this(FlowLayout.RIGHT);
    }

    public ButtonStrip(int align)
    {
        this(align, 5);
    }

    public ButtonStrip(int align, int buttonInset)
    {
        // buttonInset becomes both gaps of the FlowLayout, and the RIGHT here is replaced by align
        // just below.
        flowLayout = new FlowLayout(FlowLayout.RIGHT, buttonInset, buttonInset);
        buttonPanel = new JPanel(new GridLayout(1, 0, 6, 0));
        setAlignment(align);
        setLayout(flowLayout);
        // super.add is needed because add is overridden to send components to the inner panel.
        super.add(buttonPanel);
    }
}
