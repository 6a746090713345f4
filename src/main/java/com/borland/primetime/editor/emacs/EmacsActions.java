/*
 * Emacs-style editing commands for the editor, built on EditorActions. Each command is a nested
 * EmacsAction subclass whose actionPerformed reads the EditorPane from the event, then changes the
 * caret, the per-pane Emacs mark returned by getStateInfo, the document text and the shared
 * KillRing. A single instance of each command is created in static fields and gathered into
 * customActions, and getActions merges them over the base editor actions. Several commands depend
 * on an earlier call: region commands use the mark left by set-mark or a jump, repeated kills
 * chain through KillRing.activeKillPosition, and yank-pop expects a preceding yank to have left
 * the mark at the start of the inserted text and the caret at its end.
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;

import javax.swing.Action;
import javax.swing.text.TextAction;

import com.borland.primetime.editor.EditorPane;
import java.awt.event.ActionEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.editor.EditorManager;
import javax.swing.text.Position;
import javax.swing.text.Utilities;
import com.borland.primetime.editor.EditorActions.KeymapSwitchAction;
/**
 * Holds one shared instance of every Emacs command, built in the static initializer with its
 * action-name constant from EmacsActionNames.
 */
public class EmacsActions extends EditorActions
    implements EmacsActionNames {
  public static EditorAction ACTION_IndentRegion;
  public static EditorAction ACTION_DowncaseRegion;
  public static EditorAction ACTION_UpcaseRegion;
  public static EditorAction ACTION_CapitalizeWord;
  public static EditorAction ACTION_UpcaseWord;
  public static EditorAction ACTION_DowncaseWord;
  public static EditorAction ACTION_DeleteBlankLines;
  public static EditorAction ACTION_DeleteHorizontalSpace;
  public static EditorAction ACTION_ClipboardYank;
  public static EditorAction ACTION_ClipboardKillRingSave;
  public static EditorAction ACTION_ClipboardKillRegion;
  public static EditorAction ACTION_YankPop;
  public static EditorAction ACTION_Yank;
  public static EditorAction ACTION_KillRingSave;
  public static EditorAction ACTION_KillRegion;
  public static EditorAction ACTION_KillLine;
  public static EditorAction ACTION_BackwardKillWord;
  public static EditorAction ACTION_KillWord;
  public static EditorAction ACTION_BackToIndentation;
  public static EditorAction ACTION_EndBuffer;
  public static EditorAction ACTION_BeginBuffer;
  public static EditorAction ACTION_MarkWholeBuffer;
  public static EditorAction ACTION_MarkPage;
  public static EditorAction ACTION_ExchangePointAndMark;
  public static EditorAction ACTION_SetMark;
  public static EditorAction ACTION_KeyboardQuit;
  public static EditorAction ACTION_SetEscKey;
  public static EditorAction ACTION_SetControlX;
  /**
   * Built at declaration, unlike the other ACTION fields, which are assigned in the static block
   * below; every one of them must be set before customActions is built.
   */
  public static EditorAction ACTION_DefaultEsc = new
      EmacsActions.DefaultEscAction(defaultEscAction);

  static {
    // Some classes get two instances: KillRegionAction serves the kill, save and clipboard
    // variants through its flags, MarkPageAction serves both mark-page and mark-whole-buffer, and
    // the case classes take a lowerCase flag. Every begin/end-buffer instance here passes
    // extendSelection false.
    ACTION_SetControlX = new EmacsActions.SetControlXAction(setControlXAction);
    ACTION_SetEscKey = new EmacsActions.SetEscKeyAction(setEscKeyAction);
    ACTION_KeyboardQuit = new EmacsActions.KeyboardQuitAction(keyboardQuitAction);
    ACTION_SetMark = new EmacsActions.SetMarkAction(setMarkAction);
    ACTION_ExchangePointAndMark = new
        EmacsActions.ExchangePointAndMarkAction(exchangePointAndMarkAction);
    ACTION_MarkPage = new EmacsActions.MarkPageAction(markPageAction);
    ACTION_MarkWholeBuffer = new EmacsActions.MarkPageAction(markWholeBufferAction);
    ACTION_BeginBuffer = new EmacsActions.BeginBufferAction(beginBufferAction, false);
    ACTION_EndBuffer = new EmacsActions.EndBufferAction(endBufferAction, false);
    ACTION_BackToIndentation = new
        EmacsActions.BackToIndentationAction(backToIndentationAction);
    ACTION_KillWord = new EmacsActions.KillWordAction(killWordAction);
    ACTION_BackwardKillWord = new
        EmacsActions.BackwardKillWordAction(backwardKillWordAction);
    ACTION_KillLine = new EmacsActions.KillLineAction(killLineAction);
    ACTION_KillRegion = new EmacsActions.KillRegionAction(killRegionAction, true,
        true);
    ACTION_KillRingSave = new EmacsActions.KillRegionAction(killRingSaveAction, false,
        true);
    ACTION_Yank = new EmacsActions.YankAction(yankAction, false);
    ACTION_YankPop = new EmacsActions.YankPopAction(yankPopAction);
    ACTION_ClipboardKillRegion = new
        EmacsActions.KillRegionAction(clipboardKillRegionAction, true, true);
    ACTION_ClipboardKillRingSave = new
        EmacsActions.KillRegionAction(clipboardKillRingSaveAction, false, true);
    ACTION_ClipboardYank = new EmacsActions.YankAction(clipboardYankAction,
        true);
    ACTION_DeleteHorizontalSpace = new
        EmacsActions.DeleteHorizontalSpaceAction(deleteHorizontalSpaceAction);
    ACTION_DeleteBlankLines = new
        EmacsActions.DeleteBlankLinesAction(deleteBlankLinesAction);
    ACTION_DowncaseWord = new
        EmacsActions.ChangeCaseWordAction(downcaseWordAction, true);
    ACTION_UpcaseWord = new EmacsActions.ChangeCaseWordAction(upcaseWordAction, false);
    ACTION_CapitalizeWord = new
        EmacsActions.CapitalizeWordAction(capitalizeWordAction);
    ACTION_UpcaseRegion = new EmacsActions.ChangeCaseRegionAction(upcaseRegionAction,
        false);
    ACTION_DowncaseRegion = new
        EmacsActions.ChangeCaseRegionAction(downcaseRegionAction, true);
    ACTION_IndentRegion = new
        EmacsActions.IndentRegionAction(indentRegionAction);
  }

  /**
   * Has no instance state; the commands are reached through the static fields and getActions.
   */
  public EmacsActions() {

  }

  /**
   * Static initializers run in source order, so this array must stay below the static block;
   * placed above it, it would capture null for every action assigned there.
   */
  public static final Action[] customActions =
      new Action[] {

      ACTION_DefaultEsc, ACTION_SetControlX, ACTION_SetEscKey, ACTION_KeyboardQuit,
      ACTION_SetMark, ACTION_ExchangePointAndMark,
      ACTION_MarkPage, ACTION_MarkWholeBuffer, ACTION_BeginBuffer, ACTION_EndBuffer,
      ACTION_BackToIndentation,
      ACTION_KillWord, ACTION_BackwardKillWord, ACTION_KillLine, ACTION_KillRegion,
      ACTION_KillRingSave, ACTION_Yank, ACTION_YankPop,
      ACTION_ClipboardKillRegion, ACTION_ClipboardKillRingSave, ACTION_ClipboardYank,
      ACTION_DeleteHorizontalSpace, ACTION_DeleteBlankLines,
      ACTION_DowncaseWord, ACTION_UpcaseWord, ACTION_CapitalizeWord,
      ACTION_UpcaseRegion, ACTION_DowncaseRegion, ACTION_IndentRegion

  };

  /**
   * TextAction.augmentList merges the two lists, and where an action name appears in both, the
   * entry from customActions replaces the base editor action.
   */
  public static Action[] getActions() {
    return TextAction.augmentList(EditorActions.getActions(), customActions);
  }

  /**
   * Moves the caret to the first character of the current line that is neither a space nor a tab.
   */
  public static class BackToIndentationAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          int newPos;
          int pos = target.getCaretPosition();
          Document doc = target.getDocument();

          Element map = doc.getDefaultRootElement();
          // The default root element holds one child per line, so getElementIndex(pos) picks the
          // line that contains the caret.
          Element elem = map.getElement(map.getElementIndex(pos));
          int p0 = elem.getStartOffset();
          int p1 = elem.getEndOffset();

          // A line with no characters has nowhere to move to, so the caret is left alone.
          if (p1 - p0 <= 0) {
            return;
          }

          // Falls back to the line start if the scan below finds no non-blank character.
          newPos = p0;

          Segment seg = new Segment();
          doc.getText(p0, p1 - p0, seg);
          // The segment includes the line break, which is not a space or tab, so on a line of only
          // blanks the caret lands just before the line break. Example: for "  \tx" starting at
          // offset 10, the scan stops at index 3 and the caret goes to 13.
          for (int i=seg.offset; i < seg.offset + seg.count; i++) {
            char ch = seg.array[i];
            if (ch!=' ' && ch!='\t') {
              newPos = i-seg.offset+p0;
              break;
            }
          }
          target.setCaretPosition(newPos);
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public BackToIndentationAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(31));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Deletes from the caret back to the start of the word and records the deleted text in the kill
   * ring.
   */
  public static class BackwardKillWordAction extends EmacsAction
      implements EmacsActions.EmacsKillAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int end = target.getCaretPosition();
          int start = TextUtilities.getWordStart(target, end);
          if (end != start) {
            // A previous kill that left activeKillPosition equal to this caret position means the
            // text is passed to addPrevious instead of add, so consecutive backward kills build up
            // one entry.
            if (KillRing.activeKillPosition == end) { // extending active region
              KillRing.addPrevious(target.getText(start, end - start));
            }
            else {
              KillRing.add(target.getText(start, end - start));
            }
            // Records where this kill left the caret, so the next backward kill starting from
            // there extends the same entry.
            KillRing.activeKillPosition = start;
            // The remove and caret move are enclosed in one startUndoGroup/endUndoGroup pair.
            target.startUndoGroup();
            target.getDocument().remove(start, end - start);
            target.setCaretPosition(start);
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public BackwardKillWordAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(32));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Jumps to offset 0 after leaving the Emacs mark at the old caret, so exchange-point-and-mark
   * can return there.
   */
  public static class BeginBufferAction extends EmacsAction {
    /**
     * When true, moveCaretPosition extends the selection to the buffer start instead of just
     * moving the caret.
     */
    private boolean extendSelection = false;

    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          // The mark is set before the caret moves so that it captures the pre-jump position.
          getStateInfo(target).setEmacsMark(target.getCaretPosition());
          if (extendSelection) {
            target.moveCaretPosition(0);
          }
          else {
            target.setCaretPosition(0);
          }
          EditorManager.showStatusMessage(target, PageTabs.getString(62), false, true);
        } catch (BadLocationException badLoc) {
          badLoc.printStackTrace();
        }
      }
    }

    public BeginBufferAction(String name, boolean extendSelection) {
      super(name);
      this.extendSelection = extendSelection;
      if (extendSelection) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(51));
      }
      else {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(33));
      }
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Capitalizes text from the caret to the end of the word: the span is lowercased and then its
   * first character uppercased, so "hELLO" becomes "Hello". The caret then moves to the word end.
   */
  public static class CapitalizeWordAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int caretPos = target.getCaretPosition();
          int wordEnd = TextUtilities.getWordEnd(target, caretPos);
          // Only runs when the word end lies after the caret, so chars is never empty when its
          // first element is replaced.
          if (caretPos < wordEnd) {
            Document doc = target.getDocument();
            // Starting at the caret rather than at the word start means a caret inside a word
            // capitalizes only the part from the caret on.
            String selText = doc.getText(caretPos, wordEnd - caretPos);
            char[] chars = selText.toLowerCase().toCharArray();
            chars[0] = Character.toUpperCase(chars[0]);
            selText = new String(chars);
            // The remove and insert share one undo group.
            target.startUndoGroup();
            doc.remove(caretPos, wordEnd - caretPos);
            doc.insertString(caretPos, selText, null);
            target.setCaretPosition(wordEnd);
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public CapitalizeWordAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(34));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Upper- or lowercases the region between the caret and the Emacs mark.
   */
  public static class ChangeCaseRegionAction extends EmacsAction {
    private boolean lowerCase = false;
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int caretPos = target.getCaretPosition();
          // The region is empty when the caret sits on the mark, and nothing is changed then.
          int mark = getStateInfo(target).getEmacsMark();
          if (caretPos != mark) {
            Document doc = target.getDocument();
            // The region runs from the lower to the higher of mark and caret, so it works in
            // either direction; e.g. mark 20 and caret 8 give start 8 and end 20.
            int start = mark < caretPos ? mark : caretPos;
            int end = mark < caretPos ? caretPos : mark;

            String text = doc.getText(start, end - start);
            text = lowerCase ? text.toLowerCase() : text.toUpperCase();

            target.startUndoGroup();
            doc.remove(start, end - start); // remove the region
            doc.insertString(start, text, null); // insert the new text
            // The case-changed text is inserted where the region was, and the mark or caret that
            // lay at the region's start is set again afterwards.
            if (mark < caretPos) {
              getStateInfo(target).setEmacsMark(mark); // restore mark
            }
            else {
              // set the caret pos to caretPos
              target.setCaretPosition(caretPos);
            }
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public ChangeCaseRegionAction(String name, boolean lowerCase) {
      super(name);
      this.lowerCase = lowerCase;
      if (lowerCase) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(48));
      }
      else {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(57));
      }
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Upper- or lowercases the text from the caret to the end of the current word, then puts the
   * caret at that end, so repeated use walks forward word by word.
   */
  public static class ChangeCaseWordAction extends EmacsAction {
    /**
     * Selects toLowerCase when true and toUpperCase when false.
     */
    private boolean lowerCase = false;
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int start = target.getCaretPosition();
          int end = TextUtilities.getWordEnd(target, start);
          if (start < end) {
            Document doc = target.getDocument();
            String text = doc.getText(start, end - start);
            text = lowerCase ? text.toLowerCase() : text.toUpperCase();
            target.startUndoGroup();
            doc.remove(start, end - start);
            doc.insertString(start, text, null);
            target.setCaretPosition(end);
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public ChangeCaseWordAction(String name, boolean lowerCase) {
      super(name);
      this.lowerCase = lowerCase;
      if (lowerCase) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(49));
      }
      else {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(58));
      }
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Puts the pane back on the main "Emacs" keymap and blanks the status line, undoing the prefix
   * keymaps installed by set-control-x and set-esc-key.
   */
  public static class DefaultEscAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        target.setKeymap(EditorManager.getKeymap("Emacs"));
        EditorManager.showStatusMessage(target, " ", false, false);
      }
    }

    public DefaultEscAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(35));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Deletes blank lines around the caret in three cases. On a non-blank line it deletes the run of
   * blank lines directly below. On an isolated blank line it deletes that line. Inside a run of
   * blank lines it keeps the caret's line and deletes the rest of the run above and below.
   */
  public static class DeleteBlankLinesAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int p0, p1;
          Document doc = target.getDocument();
          Element map = doc.getDefaultRootElement();
          int pos = target.getCaretPosition();

          int lines = map.getElementCount();
          int lineIndex = map.getElementIndex(pos);
          // The line index is taken from the caret offset through the default root element, whose
          // children are lines.
          Element lineElem = map.getElement(lineIndex);

          if (!TextUtilities.isBlankLine(target, lineElem)) { // not in blank line
            if (lineIndex+1 < lines) {
              lineElem = map.getElement(lineIndex+1);
              if (TextUtilities.isBlankLine(target, lineElem)) { // next line blank
                p0 = lineElem.getStartOffset();
                // The last line element can end one past the document length, so end offsets are
                // clamped to getLength() before removing.
                p1 = Math.min(lineElem.getEndOffset(), doc.getLength());
                lineIndex++;
                // Widens p1 through each following blank line and stops at the first non-blank
                // line or at the end of the document.
                while (lineIndex < lines) {
                  lineElem = map.getElement(lineIndex++);
                  if (TextUtilities.isBlankLine(target, lineElem)) {
                    p1 = Math.min(lineElem.getEndOffset(), doc.getLength());
                    continue;
                  }
                  else {
                    break;
                  }
                }
                target.startUndoGroup();
                doc.remove(p0, p1 - p0);
                // The removed range lies entirely after the caret, so the old caret offset is
                // still valid.
                target.setCaretPosition(pos);
                target.endUndoGroup();
              }
            }

            return;
          }

          // index0 and index1 are post-decremented and post-incremented as the neighbours are
          // read, so the loops below continue from the line beyond each neighbour.
          int index0 = lineIndex-1;
          int index1 = lineIndex+1;
          Element prevLine = (index0 >= 0) ? map.getElement(index0--) : null;
          Element nextLine = (index1 < lines) ? map.getElement(index1++) : null;
          boolean prevLineBlank = prevLine != null &&
              TextUtilities.isBlankLine(target, prevLine);
          boolean nextLineBlank = nextLine != null &&
              TextUtilities.isBlankLine(target, nextLine);

          if (!prevLineBlank && !nextLineBlank) { // one blank line
            p0 = lineElem.getStartOffset();
            p1 = Math.min(lineElem.getEndOffset(), doc.getLength());
            target.startUndoGroup();
            doc.remove(p0, p1 - p0);
            target.endUndoGroup();
          }
          else { // multiple blank lines
            // note cursor position for future
            Position where = target.getDocument().createPosition(lineElem.getStartOffset());
            target.startUndoGroup();
            // The blank lines below are removed before those above, so the offsets already read
            // for the lines above are not shifted by the first removal.
            if (nextLineBlank) {
              p0 = nextLine.getStartOffset();
              p1 = Math.min(nextLine.getEndOffset(), doc.getLength());
              while (index1 < lines) {
                Element lElem = map.getElement(index1++);
                if (TextUtilities.isBlankLine(target, lElem)) {
                  p1 = Math.min(lElem.getEndOffset(), doc.getLength());
                  continue;
                }
                else {
                  break;
                }
              }
              doc.remove(p0, p1 - p0); // remove next region
            }
            if (prevLineBlank) { // remove preceding blank lines
              p0 = prevLine.getStartOffset();
              p1 = prevLine.getEndOffset();
              while (index0 >= 0) {
                Element lElem = map.getElement(index0--);
                if (TextUtilities.isBlankLine(target, lElem)) {
                  p0 = lElem.getStartOffset();
                  continue;
                }
                else {
                  break;
                }
              }
              doc.remove(p0, p1 - p0);
            }

            // where is a document Position made before the removals, so it follows the kept line's
            // start even after the lines above are deleted.
            target.setCaretPosition(where.getOffset());
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public DeleteBlankLinesAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(36));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Deletes the run of spaces and tabs on both sides of the caret within its line and leaves the
   * caret where the run began.
   */
  public static class DeleteHorizontalSpaceAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int caretPos = target.getCaretPosition();
          int start = caretPos;
          int end = caretPos;
          Element lineElement = TextUtilities.getLineElement(target, caretPos);
          int lineStartOffset = lineElement.getStartOffset();
          int lineEndOffset = lineElement.getEndOffset();
          Document doc = target.getDocument();
          // The line's end offset is clamped to the document length so getText does not reach past
          // the last character.
          lineEndOffset = Math.min(lineEndOffset, doc.getLength());
          String text = target.getText(lineStartOffset, lineEndOffset - lineStartOffset);
          char[] chars = text.toCharArray();
          // Scans backward from the character before the caret. A caret at the line start gives
          // -1, which skips the loop and leaves start at the caret.
          int pos = caretPos - lineStartOffset - 1;
          // A non-blank character at pos puts start just after it; a run of blanks reaching column
          // 0 puts start at the line start.
          for (; pos >= 0; pos--) {
            if (chars[pos] == ' ' || chars[pos] == '\t') {
              if (pos == 0) {
                start = lineStartOffset;
                break;
              }
            }
            else {
              start = lineStartOffset + pos + 1;
              start = Math.min(start, caretPos);
              break;
            }
          }
          // Scans forward from the caret, and end becomes the offset of the first non-blank
          // character. Example: in "ab   cd" with the caret at 4, start is 2 and end is 5, so
          // three blanks are removed.
          pos = caretPos - lineStartOffset;
          for (; pos < chars.length; pos++) {
            if (chars[pos] == ' ' || chars[pos] == '\t') {
              continue;
            }
            else {
              end = lineStartOffset + pos;
              break;
            }
          }
          // When the caret touches no blanks, start equals end and the document is not changed.
          if (start != end) {
            target.startUndoGroup();
            target.getDocument().remove(start, end - start);
            target.setCaretPosition(start);
            target.endUndoGroup();
          }
          target.replaceSelection(null);
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public DeleteHorizontalSpaceAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(37));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Marks actions that kill text; KillWord, BackwardKillWord, KillLine and KillRegion implement
   * it.
   */
  public static interface EmacsKillAction {
    // marker interface
  }

  /**
   * Defined as a marker type; no action in this class implements it.
   */
  public static interface EmacsUniversalArgAction {
    // marker interface
  }

  /**
   * Marks the yank actions; YankAction and YankPopAction implement it.
   */
  public static interface EmacsYankAction {
    // marker interface
  }

  /**
   * Jumps to the end of the document after leaving the Emacs mark at the old caret, like
   * BeginBufferAction with the target offset getLength().
   */
  public static class EndBufferAction extends EmacsAction {
    private boolean extendSelection = false;

    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          // Sets the mark before moving so the old position can be reached with
          // exchange-point-and-mark.
          getStateInfo(target).setEmacsMark(target.getCaretPosition());
          int pos = target.getDocument().getLength();
          if (extendSelection) {
            target.moveCaretPosition(pos);
          }
          else {
            target.setCaretPosition(pos);
          }
          EditorManager.showStatusMessage(target, PageTabs.getString(62), false, true);
        } catch (BadLocationException badLoc) {
          badLoc.printStackTrace();
        }
      }
    }

    public EndBufferAction(String name, boolean extendSelection) {
      super(name);
      this.extendSelection = extendSelection;
      if (extendSelection) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(52));
      }
      else {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(38));
      }
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Swaps the caret and the Emacs mark.
   */
  public static class ExchangePointAndMarkAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          // The caret is read before it moves, because that old value becomes the new mark.
          int caretPos = target.getCaretPosition();
          target.setCaretPosition(getStateInfo(target).getEmacsMark());
          getStateInfo(target).setEmacsMark(caretPos);
        } catch (BadLocationException badLoc) {
          badLoc.printStackTrace();
        }
      }
    }

    public ExchangePointAndMarkAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(39));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Indents every line touched by the region between the caret and the Emacs mark by one block
   * indent. A Swing selection, when present, is handed to ACTION_IndentBlock instead.
   */
  public static class IndentRegionAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        if (!target.isEditable() || !target.isEnabled()) {
          return;
        }

        // A non-empty selection takes priority over the Emacs mark.
        if (target.getSelectionStart() != target.getSelectionEnd()) {
          EditorActions.ACTION_IndentBlock.actionPerformed(evt);
          return;
        }

        // The undo group is opened here, so the early return when caret equals mark below closes
        // it first.
        target.startUndoGroup();
        try {
          // With spaces, the indent is getBlockIndent() space characters inserted at each line
          // start. With tabs, the whitespace is rebuilt per line in the loop below, and this
          // string is not used.
          String indent = null;
          if (!EditorManager.isBooleanOptionValue("useTabChar")) {
            char[] spaces = new char[EditorManager.getBlockIndent()];
            for (int ii = 0; ii < spaces.length; ii++) {
              spaces[ii] = ' ';
            }
            indent = new String(spaces);
          }
          else indent = new String("");
          Document doc = target.getDocument();
          Element map = doc.getDefaultRootElement();
          int caretPos = target.getCaretPosition();
          int emacsMark = getStateInfo(target).getEmacsMark();
          if (caretPos == emacsMark) {
            target.endUndoGroup();
            return;
          }
          int selStart, selEnd;
          if (caretPos < emacsMark) {
            selStart = caretPos;
            selEnd = emacsMark;
          }
          else {
            selStart = emacsMark;
            selEnd = caretPos;
          }
          // The lines are found from the ordered region ends, e.g. caret 40 and mark 10 give
          // selStart 10 and selEnd 40.
          int firstLine = map.getElementIndex(selStart);
          int lastLine = map.getElementIndex(selEnd);
          // A region ending exactly at a line start does not reach into that line, so that line is
          // left unindented.
          if (selEnd == map.getElement(lastLine).getStartOffset()) {
            lastLine--;
          }

          Segment segment = new Segment();
          int bii = EditorManager.getBlockIndent();
          int tsz = EditorManager.getTabSize();
          // Walks the lines from last to first, so each edit at a line start leaves the offsets of
          // the earlier lines unchanged.
          for (int x = lastLine; x >= firstLine; x--) {
            Element line = map.getElement(x);
            int start = line.getStartOffset();
            if (EditorManager.isBooleanOptionValue("useTabChar")) {
              doc.getText(start, line.getEndOffset() - start, segment);
              // Measures the display width of the leading whitespace: a tab advances column to the
              // next multiple of tsz, a space adds one, and the first other character, including
              // the line break, ends the scan with pos on it.
              int column = 0, firstReal = -1, pos = segment.offset;
              for (; pos < segment.offset + segment.count; pos++) {
                if (x == firstLine && firstReal < 0 && pos-segment.offset >= selStart-start) {
                  firstReal = column;
                }
                char ch = segment.array[pos];
                if (ch == '\t') {
                  // Example: with tsz 4, a tab at column 2 jumps to column 4.
                  column += tsz - column%tsz;
                }
                else if (ch == ' ') {
                  column++;
                }
                else {
                  break; // no more white
                }
              }
              // rebuild the leading whitespace with tabs first, then spaces
              int dblh = column + bii;
              // The new width column + bii is written as whole tabs followed by the remaining
              // spaces. Example: column 4, bii 2 and tsz 4 give width 6, which is one tab and two
              // spaces, so newSpaces is 3.
              int newSpaces = (dblh / tsz) + dblh%tsz;
              char[] whitespace = new char[newSpaces];
              dblh /= tsz;
              for (int dd = 0; dd < newSpaces; dd++) {
                whitespace[dd] = (dd < dblh) ? '\t' : ' ';
              }
              // hgt is the count of old leading whitespace characters, which are removed before
              // the rebuilt whitespace is inserted at the line start.
              int hgt = pos - segment.offset;
              if (hgt > 0) {
                doc.remove(start, hgt);
              }
              String insText = new String(whitespace);
              doc.insertString(start, insText, null);
            }
            else {
              // In space mode the existing leading whitespace is kept and the block indent is
              // added before it.
              doc.insertString(start, indent, null);
            }
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
        target.endUndoGroup();
      }
    }

    public IndentRegionAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(40));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Cancels a pending state: the pane's Emacs state mode is reset to 0 and the toolkit beeps.
   */
  public static class KeyboardQuitAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        getStateInfo(target).mode = 0;
        target.getToolkit().beep();
      }
    }

    public KeyboardQuitAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(41));
      putValue("ActionGroup", PageTabs.getString(56));
    }

  }

  /**
   * Deletes from the caret to the end of the row and adds the text to the kill ring. At the row
   * end it takes the next character instead.
   */
  public static class KillLineAction extends EmacsAction
      implements EmacsActions.EmacsKillAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int start = target.getCaretPosition();
          int end = Utilities.getRowEnd(target, start);
          // With the caret already at the row end, end advances by one, limited to getLength() -
          // 1, so the kill takes the line break and joins the next line.
          if (start == end) {
            end = Math.min(target.getDocument().getLength() - 1, end + 1);
          }
          if (start != end) {
            // A caret still at the position of the previous forward kill sends the text to
            // addFollowing, so repeated kill-line builds up one kill-ring entry.
            if (KillRing.activeKillPosition == start) { // extending active region
              KillRing.addFollowing(target.getText(start, end - start));
            }
            else {
              KillRing.add(target.getText(start, end - start));
              // Only a new kill records its position; when extending, the caret stays at start
              // after the removal, so the stored value already matches.
              KillRing.activeKillPosition = start;
            }
            target.startUndoGroup();
            target.getDocument().remove(start, end - start);
            target.setCaretPosition(start);
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public KillLineAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(42));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Acts on the region between the caret and the Emacs mark. It can copy the region to the system
   * clipboard, and it either deletes it into the kill ring or only saves it there.
   */
  public static class KillRegionAction extends EmacsAction
      implements EmacsActions.EmacsKillAction {
    /**
     * Every instance built in this class passes true, so the region always goes through the pane's
     * copy() too.
     */
    private boolean copyToClipboard = false;
    private boolean deleteSource = false;

    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          int caretPos = target.getCaretPosition();
          int mark = getStateInfo(target).getEmacsMark();
          if (caretPos != mark) {
            Document doc = target.getDocument();
            int start = mark < caretPos ? mark : caretPos;
            int end = mark < caretPos ? caretPos : mark;

            String text = doc.getText(start, end - start);

            // copy() works on the Swing selection, so the region is selected first. This moves the
            // caret, which the save branch below puts back.
            if (copyToClipboard) {
              target.setCaretPosition(start);
              target.moveCaretPosition(end);
              target.copy();
            }

            // The kill branch changes the document only when the pane is editable; otherwise
            // nothing is added to the kill ring.
            if (deleteSource) {
              if (target.isEditable()) {
                KillRing.add(text);
                // After the region is removed the caret sits at start, which lets a following kill
                // command extend this entry.
                KillRing.activeKillPosition = start;
                target.startUndoGroup();
                doc.remove(start, end - start); // remove the region
                target.setCaretPosition(start);
                target.endUndoGroup();
              }
            }
            else {
              KillRing.add(text);
              // A plain save sets activeKillPosition to -1, so the next kill starts a new entry
              // rather than extending this one.
              KillRing.activeKillPosition = -1;
              target.setCaretPosition(caretPos);
            }
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public KillRegionAction(String name, boolean deleteSource, boolean
                                   copyToClipboard) {
      super(name);
      this.deleteSource = deleteSource;
      this.copyToClipboard = copyToClipboard;

      if (copyToClipboard && deleteSource) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(44));
      }
      else if (copyToClipboard && !deleteSource) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(46));
      }
      else if (!copyToClipboard && deleteSource) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(45));
      }
      else {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(43));
      }

      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Deletes from the caret to the end of the word and records the text in the kill ring.
   */
  public static class KillWordAction extends EmacsAction
      implements EmacsActions.EmacsKillAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          int start = target.getCaretPosition();
          int end = TextUtilities.getWordEnd(target, start);
          if (start != end) {
            // After a previous forward kill at this same offset, addFollowing is used, so repeated
            // kill-word builds up one entry; activeKillPosition is left unchanged because the
            // caret stays at start.
            if (KillRing.activeKillPosition == start) { // extending active region
              KillRing.addFollowing(target.getText(start, end - start));
            }
            else {
              KillRing.add(target.getText(start, end - start));
              KillRing.activeKillPosition = start;
            }
            target.startUndoGroup();
            target.getDocument().remove(start, end - start);
            target.setCaretPosition(start);
            target.endUndoGroup();
          }
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public KillWordAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(47));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Sets the mark at the end of the document and the caret at offset 0, so the region spans the
   * whole buffer; both the mark-page and mark-whole-buffer instances use this class.
   */
  public static class MarkPageAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          int pos = target.getDocument().getLength();
          getStateInfo(target).setEmacsMark(pos);
          target.setCaretPosition(0);
        } catch (BadLocationException badLoc) {
          badLoc.printStackTrace();
        }
      }
    }

    public MarkPageAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(50));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Installs the "Control-X" keymap as a prefix map and shows "Ctrl-X " in the status line;
   * DefaultEscAction switches back to "Emacs".
   */
  public static class SetControlXAction extends EmacsAction
      implements EditorActions.KeymapSwitchAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        target.setKeymap(EditorManager.getKeymap("Control-X"));
        EditorManager.showStatusMessage(target, "Ctrl-X ", false, false);
      }
    }

    public SetControlXAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(53));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Installs the "Escape" prefix keymap and shows "Escape " in the status line, in the same way as
   * SetControlXAction.
   */
  public static class SetEscKeyAction extends EmacsAction
      implements EditorActions.KeymapSwitchAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        target.setKeymap(EditorManager.getKeymap("Escape"));
        EditorManager.showStatusMessage(target, "Escape ", false, false);
      }
    }

    public SetEscKeyAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(54));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Sets the Emacs mark at the caret, which region commands such as kill-region, case-change and
   * indent-region then read.
   */
  public static class SetMarkAction extends EmacsAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          int pos = target.getCaretPosition();
          getStateInfo(target).setEmacsMark(pos);
          EditorManager.showStatusMessage(target, PageTabs.getString(62), false, true);
        } catch (BadLocationException badLoc) {
          badLoc.printStackTrace();
        }
      }
    }

    public SetMarkAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(55));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Inserts the newest kill-ring text, or pastes from the system clipboard, at the caret. It
   * leaves the mark at the start of the insertion and the caret at its end for YankPopAction.
   */
  public static class YankAction extends EmacsAction
      implements EmacsActions.EmacsYankAction {
    /**
     * When true, the pane's paste() is used and the kill ring is not read.
     */
    private boolean fromClipboard = false;

    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null && target.isEditable()) {
        try {
          // The caret is read before inserting, because that offset becomes the mark bounding the
          // inserted text.
          int caretPos = target.getCaretPosition();
          if (fromClipboard) {
            target.paste();
          }
          else {
            Document doc = target.getDocument();
            String text = KillRing.get();
            // When KillRing.get() returns null, the method returns before touching the mark or the
            // yank flags.
            if (text == null) {
              return;
            }
            target.startUndoGroup();
            doc.insertString(caretPos, text, null);
            target.setCaretPosition(caretPos + text.length());
            target.endUndoGroup();
          }

          // Mark at the old caret and caret at the end of the insertion is the span that
          // YankPopAction replaces. Setting activeKillPosition to -1 keeps a following kill from
          // extending an older entry.
          getStateInfo(target).setEmacsMark(caretPos);
          KillRing.activeYank = true;
          KillRing.activeKillPosition = -1;
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public YankAction(String name, boolean fromClipboard) {
      super(name);
      this.fromClipboard = fromClipboard;
      if (fromClipboard) {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(59));
      }
      else {
        putValue(Action.LONG_DESCRIPTION, PageTabs.getString(60));
      }
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }

  /**
   * Replaces the text of the last yank with the result of KillRing.getPrevious(). It relies on the
   * span between the mark and the caret being that yanked text.
   */
  public static class YankPopAction extends EmacsAction
      implements EmacsActions.EmacsYankAction {
    public void actionPerformed(ActionEvent evt) {
      EditorPane target = getEditorTarget(evt);
      if (target != null) {
        try {
          // Does nothing unless a yank has set KillRing.activeYank.
          if (!KillRing.activeYank) {
            return;
          }
          Document doc = target.getDocument();
          int caretPos = target.getCaretPosition();
          int mark = getStateInfo(target).getEmacsMark();
          String text = KillRing.getPrevious();
          target.startUndoGroup();
          // Removes from the mark to the caret; this assumes the caret still lies after the mark,
          // as YankAction left them.
          doc.remove(mark, caretPos - mark);
          doc.insertString(mark, text, null);
          target.setCaretPosition(mark + text.length());
          // The mark is set to the start of the replacement and the caret to its end, so a further
          // yank-pop can replace this text again.
          getStateInfo(target).setEmacsMark(mark);
          target.endUndoGroup();
        } catch (BadLocationException badLoc) {
          target.getToolkit().beep();
        }
      }
    }

    public YankPopAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, PageTabs.getString(61));
      putValue("ActionGroup", PageTabs.getString(56));
    }
  }
}
