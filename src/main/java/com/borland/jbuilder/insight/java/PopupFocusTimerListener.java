package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

// Timer listener that focuses the member popup on the first tick, its focus component on the second,
// and stops the timer on the third.
class PopupFocusTimerListener
    implements ActionListener
{
    private final MemberPopup memberPopup;
    private int tickCount;

    PopupFocusTimerListener(MemberPopup memberPopup)
    {
        this.memberPopup = memberPopup;
        tickCount = 0;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        tickCount++;
        // Focus moves in two ticks so the popup is focused before its inner component asks for
        // focus.
        switch(tickCount)
        {
        case 1:
            memberPopup.requestFocus();
            break;

        case 2:
            MemberPopup.getList(memberPopup).requestFocus();
            break;

        case 3:
            ((Timer)actionEvent.getSource()).stop();
            break;
        }
    }
}
