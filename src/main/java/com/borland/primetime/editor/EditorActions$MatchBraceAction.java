package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 *@see    EditorActions
 */
public class EditorActions$MatchBraceAction extends EditorAction {
    /**
     *  If true, the selection is extended to the matching brace instead of
     *  moving to it.
     */
    private boolean extendSelection;

    public void actionPerformed(ActionEvent event) {

        EditorPane e = getEditorTarget(event);
        if (e == null)
            return;
        try {
            int curPos = e.getCaretPosition();
            // Reads the character at the caret. At the end of the document this throws; the
            // exception is printed and nothing moves.
            char ch = e.getText(curPos, 1).charAt(0);
            char bracket;
            boolean forward = true;

            // An opening bracket searches forward for its closer, a closing bracket searches
            // backward. Any other character does nothing.
            switch (ch) {
                case '(':
                    bracket = ')';
                    break;
                case ')':
                    bracket = '(';
                    forward = false;
                    break;
                case '{':
                    bracket = '}';
                    break;
                case '}':
                    bracket = '{';
                    forward = false;
                    break;
                case '[':
                    bracket = ']';
                    break;
                case ']':
                    bracket = '[';
                    forward = false;
                    break;
                default:
                    return;
            }
            // -1 means no match was found, and the caret is left alone.
            int pos = EditorActions.findMatchingBracket(curPos, forward, e.getDocument(), ch, bracket);
            if (pos == -1)
                return;

            if (extendSelection) {
                // Forward: the anchor goes just after the opening bracket and the dot moves to the
                // match.
                if (forward) {
                    e.setCaretPosition(curPos + 1);
                    e.moveCaretPosition(pos);
                }
                else {
                    // Backward: the mark is kept and the dot moves just past the matching opening
                    // bracket.
                    e.moveCaretPosition(pos + 1);
                }
            }
            else {
                e.gotoOffset(pos, false, 7);
            }
        }
        catch (Exception exc) {
            exc.printStackTrace();
         }
    }

    /**
     *  Constructor for the MatchBracket object
     *
     *@param  name  the name of the match action
     *@param  extendSelection  true if to extend selection
     */
    public EditorActions$MatchBraceAction(String name, boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
        // The extending variant uses the same action group string as the other selection-extending
        // actions.
        if (extendSelection) {
            putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(397));
            putValue("ActionGroup", EditorResources.getResourceString(406));
        }
        else {
            putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(306));
            putValue("ActionGroup", EditorResources.getResourceString(361));
        }
    }
}
