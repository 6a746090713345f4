package com.borland.jbuilder.insight.java;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Starts the auto popup timer for certain characters typed in an editor pane; other characters stop
// the running timer and may restart it for member completion.
class AutoPopupKeyListener extends KeyAdapter
{
    private final JavaInsight insight;

    AutoPopupKeyListener(JavaInsight insight)
    {
        this.insight = insight;
    }

    public void keyTyped(KeyEvent keyEvent)
    {
        if(!(keyEvent.getSource() instanceof EditorPane))
            return;
        EditorPane editorPane = (EditorPane)keyEvent.getSource();
        char c = keyEvent.getKeyChar();
        switch(c)
        {
        case '\n':
            break;

        case ' ':
        case '.':
            // Only plain space or dot start the timer in mode 2; with any modifier they fall
            // through to default.
            if(keyEvent.getModifiers() == 0)
            {
                insight.startAutoPopupTimer(editorPane, 2, c);
                break;
            }
            // with modifiers these are handled like any other character
        default:
            // No modifier or Shift only stops a running timer; other combinations leave it alone.
            if((keyEvent.getModifiers() == 0 || keyEvent.getModifiers() == InputEvent.SHIFT_MASK) && JavaInsight.getAutoPopupTimer(insight) != null)
            {
                JavaInsight.getAutoPopupTimer(insight).stop();
                // The timer restarts in mode 4 only when members in the popup are enabled and
                // member completion is available.
                if(JavaInsightSettings.getInstance().AUTO_COMPLETE_MEMBERS_INPOPUP.getBoolean() && JavaInsight.getMemberInsight(insight) != null && JavaInsight.getMemberInsight(insight).isAvailable())
                    insight.startAutoPopupTimer(editorPane, 4, c);
            }
            break;

        // An open parenthesis always starts mode 1, whatever the modifiers.
        case '(':
            insight.startAutoPopupTimer(editorPane, 1, c);
            break;
        }
    }
}
