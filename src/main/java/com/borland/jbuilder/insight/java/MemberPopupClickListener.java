/*
 * Each mouse press, with any button or click count, is passed unchanged to handleMouseClick on the
 * member popup given at construction.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Forwards mouse presses to the member popup.
class MemberPopupClickListener
    extends MouseAdapter
{
    private final MemberPopup memberPopup;

    MemberPopupClickListener(MemberPopup memberPopup)
    {
        this.memberPopup = memberPopup;
    }

    public void mousePressed(MouseEvent mouseEvent)
    {
        memberPopup.handleMouseClick(mouseEvent);
    }
}
