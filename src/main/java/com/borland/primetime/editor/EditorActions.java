/*
 * Defines the editor's keyboard actions as shared static instances, which a static initializer
 * creates once and publishes through public fields and the customActions array that getActions
 * returns. Most nested action classes first get the target EditorPane from the event with
 * getEditorTarget and do nothing when it is null. Many caret-movement actions also read the pane's
 * modal keymap state, so that character, column, incremental and line selection modes extend or
 * reshape the selection instead of only moving the caret. Editing actions bracket their document
 * changes with the pane's undo group or undo segment calls. The private helpers
 * findMatchingBracket and getIndentation scan the document line by line for the brace,
 * closing-brace and smart-indent actions. Two lists record which IDE and editor actions may have
 * their keystrokes rebound.
 */
package com.borland.primetime.editor;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

import java.awt.event.ActionEvent;
import javax.swing.text.Caret;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;
import java.awt.Point;
import java.awt.Rectangle;
import com.borland.primetime.ide.Browser;
import javax.swing.text.JTextComponent;
import javax.swing.text.AbstractDocument;
import java.awt.Toolkit;
import javax.swing.SwingConstants;
import javax.swing.text.Position;
/**
 * This class provides real instances of the various editor actions and
 * keeps the lists of actions whose keystrokes can be bound.
 */
public class EditorActions implements EditorActionNames {

  /**
   * List of actions that can have their keyboard shortcuts changed
   */
  static ArrayList bindableIdeActions;
  /**
   * Editor-level counterpart of the IDE list. addBindableEditorAction fills it and does not check
   * for duplicates, so the same Action can appear more than once; remove then takes out only the
   * first copy.
   */
  static ArrayList bindableEditorActions;

  /**
   * Returns the document offset of the bracket `left` that balances the `right` bracket at
   * startPos, or -1 when there is none, when the caret sits in a line comment, or when reading the
   * text throws. The scan runs line by line through the default root element, skipping brackets
   * inside block comments and quoted literals, and it never counts the bracket at startPos itself.
   * The backward scan starts from the character before startPos; the forward scan, when startPos
   * is nonzero, from the character after it.
   */
  private static int findMatchingBracket(int startPos, boolean forward,
                                            Document doc, char right, char left) {
    // Counts extra `right` brackets seen since the start. A `left` only matches at depth zero, so
    // in "((x))" the inner pair is skipped and the outer one is returned.
    int depth = 0;
    int pos = startPos;

    Element lineElement;
    Element root = doc.getDefaultRootElement();
    int numLines = root.getElementCount();
    int currentLine = root.getElementIndex(pos);

    Segment segment = new Segment();
    // Declared outside the line loops so that a block comment opened on one line stays in effect
    // on the following lines; the quote flags, by contrast, are reset for each line.
    boolean comment = false;
    try {
      if (forward) {
        // Each line is fetched whole, including its trailing newline, so segment.count covers the
        // newline and the scan never reads past the line's text.
        while ((currentLine < numLines)) {
          lineElement = root.getElement(currentLine);
          int lineStart = lineElement.getStartOffset();
          doc.getText(lineStart,
                      (lineElement.getEndOffset() - lineStart), segment);
          char p = '\0';
          if (startPos != 0) {
            // no match when the start position lies inside a line comment
            startPos = (startPos - lineStart) + 1;
            for (int j = segment.offset; j < (segment.offset + startPos); ++j) {
              if ((p == '/') && (segment.array[j] == '/')) {
                return -1;
              }
              p = segment.array[j];
            }
            // The previous-character tracker is cleared so the literal and comment scan starts
            // fresh at the new column; a "//" split across the start column is not seen.
            p = '\0';
          }
          boolean escaped = false;
          boolean squoted = false;
          boolean dquoted = false;
          for (pos = segment.offset + startPos;
               pos < (segment.offset + segment.count); ++pos) {
            char c = segment.array[pos];
            // A quote directly after an odd run of backslashes counts as escaped and toggles no
            // quote state. Each backslash flips `escaped`, so in "\\\\" the pair cancels out and a
            // following quote is treated normally.
            if ((escaped) && (((c == '\'') || (c == '"')))) {
              escaped = false;
            }
            else if (c == '\\') {
              escaped = !escaped;
            }
            else {
              escaped = false;
              if ((c == '*') && (p == '/')) {
                comment = true; // begin c-style comment
              }
              else if ((c == '/') && (p == '*')) {
                comment = false; // end c-style comment
              }
              else if (comment) {
                ;
              }
              else if ((c == '/') && (p == '/')) {
                break; // end of line comment
              }
              else if ((c == '\'') && (!dquoted)) {
                squoted = !squoted;
              }
              else if (squoted) {
                ;
              }
              else if (c == '"') {
                dquoted = !dquoted;
              }
              else if (dquoted) {
                ;
              }
              else if (c == right) {
                depth += 1;
              }
              else if (c == left) {
                if (depth == 0) {
                  // Converts the array index back to a document offset. Example: in "a(b)c" at
                  // offset 0, a forward search from the '(' at 1 starts at column 2, skips 'b' and
                  // finds ')' at pos - segment.offset == 3.
                  return (lineStart + pos) - segment.offset;
                }
                depth -= 1;
              }
            }
            p = c;
          }
          ++currentLine;
          // Every line after the first is scanned from its start.
          startPos = 0;
        }
      }
      else {
        // On the first line the scan is bounded by the caret; on earlier lines it covers the whole
        // line.
        boolean firstLine = true;
        while (currentLine >= 0) {
          lineElement = root.getElement(currentLine);
          int lineStart = lineElement.getStartOffset();
          doc.getText(lineStart,
                      (lineElement.getEndOffset() - lineStart), segment);
          if (firstLine) {
            // On the first line, pos becomes the caret's column, so the bracket at startPos is
            // excluded from the backward scan.
            pos = startPos - lineStart;
          }
          else {
            pos = segment.count;
          }
          char p = '\0';

          // stop the scan before a line comment
          int j;
          // Scans left to right up to pos for a "//" before walking backwards. On the caret's
          // line, a "//" means the caret is inside a comment and the search fails. On earlier
          // lines, the backward walk starts before the comment.
          for (j = segment.offset; j < (segment.offset + pos); ++j) {
            char c = segment.array[j];
            if ((p == '/') && (c == '/')) {
              if (firstLine) {
                return -1;
              }
              // j lands on the second '/' of "//"; stepping back once leaves it on the first, so
              // the backward loop starts at the character just before the comment.
              --j;
              break;
            }
            p = c;
          }

          char pp = '\0';
          boolean squoted = false;
          boolean dquoted = false;
          // Walks right to left from just before j; pp holds the character to the right of c.
          for (pos = j - 1; pos >= segment.offset; --pos) {
            char c = segment.array[pos];
            // A backslash next to another backslash is skipped entirely, so an escaped backslash
            // such as "\\\\" before a quote does not cancel that quote's toggle.
            if (!(c == '\\') || ((pp != '\\') && ((pos <= segment.offset) ||
                (segment.array[pos - 1] != '\\')))) {
              // Reading backwards, a quote is seen before the backslash that escapes it. When that
              // backslash arrives with pp being the quote, the state is toggled again, undoing the
              // earlier toggle, so \' and \" leave the quote state unchanged.
              if ((c == '\\') && (pp == '\'')) {
                squoted = !squoted;
              }
              else if ((c == '\\') && (pp == '"')) {
                dquoted = !dquoted;
              }
              else if ((c == '*') && (pp == '/')) {
                comment = true; // begin c-style comment
              }
              else if ((c == '/') && (pp == '*')) {
                comment = false; // end c-style comment
              }
              else if (comment) {
                ;
              }
              else if ((c == '\'') && (!dquoted)) {
                squoted = !squoted;
              }
              else if (squoted) {
                ;
              }
              else if (c == '"') {
                dquoted = !dquoted;
              }
              else if (dquoted) {
                ;
              }
              else if (c == right) {
                depth += 1;
              }
              else if (c == left) {
                if (depth == 0) {
                  // Example: in "a(b)c" with the caret on ')' at 3, j ends at 3, pos walks 2 ('b')
                  // then 1 ('('), and 1 is returned.
                  return (lineStart + pos) - segment.offset;
                }
                depth -= 1;
              }
            }
            pp = c;
          }
          --currentLine;
          firstLine = false;
        }
      }
    }
    catch (Exception exc) {
      // Any failure, such as a BadLocationException from getText, is printed and the method falls
      // through to return -1.
      exc.printStackTrace();
    }
    return -1;
  }

  private static int getIndentation(int line, Document doc) {
    try {
      Element buffer = doc.getDefaultRootElement();
      Segment segment = new Segment();
      int tabSize = EditorManager.getTabSize();
      while (line >= 0) {
        Element lineElement = buffer.getElement(line);
        int lineBegin = lineElement.getStartOffset();
        doc.getText(lineBegin,
                    (lineElement.getEndOffset() - lineBegin), segment);
        int indent = 0;
        out:
        for (int i = segment.offset;
             i < (segment.offset + segment.count); ++i) {
          char c = segment.array[i];
          if ((c == '*') ||
              ((c == '/') && (segment.array[i + 1] == '*') &&
               (segment.array[i + 2] == '*'))) {
            if (c == '*') {
              i += 1;
              indent += 1;
            }
            else {
              i += 3;
              indent += 3;
            }

            if (!TextUtilities.isBlankLine(segment.array, i,
                                           (segment.offset + segment.count - i))) {
              for (; i < (segment.offset + segment.count); ++i) {
                c = segment.array[i];
                if (c == '\t') {
                  // Advances to the next tab stop. Example: with tab size 4 and indent 2, a tab
                  // adds 4 - 2 = 2, giving column 4.
                  indent += tabSize - (indent % tabSize);
                }
                else if (c == ' ') {
                  indent += 1;
                }
                else {
                  // Returns the column of the first text after the comment marker, so callers can
                  // align a new line with it.
                  return indent;
                }
              }
              break out;
            }

            if (c == '*') {
              // Inside a javadoc style comment with a blank
              // line, any other asterisks to the left of
              // this one are treated as space characters
              return -1;
            }
            else {
              // Outside a javadoc style comment with a blank
              // line, normal indentation rules are used
              break out;
            }
          }
          else if (c == '\t') {
            indent += tabSize - (indent % tabSize);
          }
          else if (c == ' ') {
            indent += 1;
          }
          else {
            if (!TextUtilities.isBlankLine(segment.array, segment.offset,
                                           segment.count)) {
              return indent;
            }
            else {
              // lines that have only whitespace are not
              // considered when calculating the indentation
              // in auto indent mode, blank lines can also
              // have javadoc style asterisks in them.
              break out;
            }
          }
        }
        --line;
      }
    }
    catch (Exception exc) {}
    // Reached when every line up to the first is blank, or when an exception was swallowed by the
    // empty catch above.
    return -1;
  }

  //////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////
  ////////////                                        //////////////////
  ////////////    IDE ACTION MANAGEMENT METHODS       //////////////////
  ////////////                                        //////////////////
  //////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////

  public static boolean isBindableIdeAction(Action act) {
    // Compares by identity (==), whereas removeBindableIdeAction relies on ArrayList.remove, which
    // uses equals.
    for (int i = 0; i < bindableIdeActions.size(); ++i) {
      if (bindableIdeActions.get(i) == act) {
        return true;
      }
    }
    return false;
  }

  /**
   * toArray fills the presized array and returns it, so each call yields a new array; changing it
   * does not change the list.
   */
  public static Action[] getBindableIdeActions() {
    Action[] acts = new Action[bindableIdeActions.size()];
    return (Action[])bindableIdeActions.toArray(acts);
  }

  /**
   * Stop an action from having its keystrokes managed.
   */
  public static void removeBindableIdeAction(Action act) {
    // ArrayList.remove drops only the first matching entry, so an action added twice stays
    // bindable once.
    bindableIdeActions.remove(act);
  }

  /**
   * Allow an action to have its keystrokes managed.
   */
  public static void addBindableIdeAction(Action act) {
    // Records a null keymap name in the action's "KeymapName" list.
    addBindableIdeAction(act, null);
  }

  /**
   * Allow an action to have its keystrokes bound to a given keymap from within
   * the ide.
   */
  public static void addBindableIdeAction(Action act, String key_map_name) {
    // The "KeymapName" property must hold an ArrayList or be unset, since it is cast directly.
    // Each call appends one name to the same list, so an action added to both the IDE and editor
    // lists, or added twice, gathers every name, nulls included.
    ArrayList key_map_names = (ArrayList)act.getValue("KeymapName");
    if (key_map_names == null) {
      key_map_names = new ArrayList();
    }
    key_map_names.add(key_map_name);
    act.putValue("KeymapName", key_map_names);
    // Added without a duplicate check, so the action may appear several times in the list.
    bindableIdeActions.add(act);
  }

  //////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////
  ////////////                                         /////////////////
  ////////////  EDITOR ACTION MANAGEMENT METHODS       /////////////////
  ////////////                                         /////////////////
  //////////////////////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////

  public static Action[] getBindableEditorActions() {
    // Returns a new array each call, built the same way as getBindableIdeActions.
    Action[] acts = new Action[bindableEditorActions.size()];
    return (Action[])bindableEditorActions.toArray(acts);
  }

  /**
   * Stop an action from having its keystrokes managed.
   */
  public static void removeBindableEditorAction(Action act) {
    // Removes only the first equal entry, as on the IDE side.
    bindableEditorActions.remove(act);
  }

  /**
   * Allow an action to have its keystrokes managed.
   */
  public static void addBindableEditorAction(Action act) {
    // Same as the two-argument form with a null keymap name.
    addBindableEditorAction(act, null);
  }

  /**
   * Allow an action to have its keystrokes bound to a given keymap.
   */
  public static void addBindableEditorAction(Action act, String key_map_name) {
    // Shares the "KeymapName" list with addBindableIdeAction, so names from both kinds of
    // registration end up in one list.
    ArrayList key_map_names = (ArrayList)act.getValue("KeymapName");
    if (key_map_names == null) {
      key_map_names = new ArrayList();
    }
    key_map_names.add(key_map_name);
    act.putValue("KeymapName", key_map_names);
    bindableEditorActions.add(act);
  }

  /*****************************************************************
   *                                                               *
   *     ACTION FRAMEWORK                                          *
   *                                                               *
   *****************************************************************/
  public static final Action[] customActions; // an array of all the actions

  /**
   * Each field starts null and is assigned in the static block below. Java runs static field
   * initializers and static blocks in textual order, so these null assignments happen before the
   * block; moving the block above the declarations would let the nulls overwrite the actions. The
   * fields are public and not final, but customActions keeps the instances created here even if a
   * field is later reassigned.
   */
  public static EditorAction ACTION_ClosingCurlyBrace = null;
  public static EditorAction ACTION_TransposeChars = null;
  public static EditorAction ACTION_TransposeWords = null;
  public static EditorAction ACTION_TransposeLines = null;
  public static EditorAction ACTION_DefaultKeyTyped = null;
  public static EditorAction ACTION_PreviousTabStop = null;
  public static EditorAction ACTION_PreviousIndent = null;
  public static EditorAction ACTION_CommentLine = null;
  public static EditorAction ACTION_StripTrailingSpace = null;
  public static EditorAction ACTION_UnTabKey = null;
  public static EditorAction ACTION_TabKey = null;
  public static EditorAction ACTION_InsertTab = null;
  public static EditorAction ACTION_Recenter = null;
  public static EditorAction ACTION_ReverseIncrementalSearch = null;
  public static EditorAction ACTION_IncrementalSearch = null;
  public static EditorAction ACTION_ReplaceDialog = null;
  public static EditorAction ACTION_SearchSelectedBackward = null;
  public static EditorAction ACTION_SearchSelectedForward = null;
  public static EditorAction ACTION_SearchAgainBackward = null;
  public static EditorAction ACTION_SearchAgainForward = null;
  public static EditorAction ACTION_SearchAgainInReverse = null;
  public static EditorAction ACTION_SearchAgain = null;
  public static EditorAction ACTION_SearchDialog = null;
  public static EditorAction ACTION_Paste = null;
  public static EditorAction ACTION_Copy = null;
  public static EditorAction ACTION_Cut = null;
  public static EditorAction ACTION_OpenLine = null;
  public static EditorAction ACTION_LowerCaseWord = null;
  public static EditorAction ACTION_UpperCaseWord = null;
  public static EditorAction ACTION_ToggleCase = null;
  public static EditorAction ACTION_LowerCase = null;
  public static EditorAction ACTION_UpperCase = null;
  public static EditorAction ACTION_Redo = null;
  public static EditorAction ACTION_Undo = null;
  public static EditorAction ACTION_SmartBackspace = null;
  public static EditorAction ACTION_SmartIndent = null;
  public static EditorAction ACTION_OutdentBlock = null;
  public static EditorAction ACTION_IndentBlock = null;
  public static EditorAction ACTION_DeleteBeginWord = null;
  public static EditorAction ACTION_DeleteWord = null;
  public static EditorAction ACTION_DeleteEndLine = null;
  public static EditorAction ACTION_DeleteBeginLine = null;
  public static EditorAction ACTION_DeleteLine = null;
  public static EditorAction ACTION_DeleteSelection = null;
  public static EditorAction ACTION_DeleteNextChar = null;
  public static EditorAction ACTION_DeletePrevChar = null;
  public static EditorAction ACTION_ToggleInsertMode = null;
  public static EditorAction ACTION_SelectAll = null;
  public static EditorAction ACTION_SelectMultiLine = null;
  public static EditorAction ACTION_SelectLine = null;
  public static EditorAction ACTION_SelectWord = null;
  public static EditorAction ACTION_SelectionMatchBrace = null;
  public static EditorAction ACTION_SelectionEnd = null;
  public static EditorAction ACTION_SelectionBegin = null;
  public static EditorAction ACTION_SelectionPageDown = null;
  public static EditorAction ACTION_SelectionPageUp = null;
  public static EditorAction ACTION_SelectionBottomOfScreen = null;
  public static EditorAction ACTION_SelectionTopOfScreen = null;
  public static EditorAction ACTION_SelectionEndLine = null;
  public static EditorAction ACTION_SelectionBeginLine = null;
  public static EditorAction ACTION_SelectionNextWord = null;
  public static EditorAction ACTION_SelectionPreviousWord = null;
  public static EditorAction ACTION_SelectionEndWord = null;
  public static EditorAction ACTION_SelectionBeginWord = null;
  public static EditorAction ACTION_SelectionDown = null;
  public static EditorAction ACTION_SelectionUp = null;
  public static EditorAction ACTION_SelectionBackward = null;
  public static EditorAction ACTION_SelectionForward = null;
  public static EditorAction ACTION_GotoBookmarkDialog = null;
  public static EditorAction ACTION_ClearBookmarks = null;
  public static EditorAction ACTION_PreviousBookmark = null;
  public static EditorAction ACTION_NextBookmark = null;
  public static EditorAction ACTION_GotoBookmark9 = null;
  public static EditorAction ACTION_GotoBookmark8 = null;
  public static EditorAction ACTION_GotoBookmark7 = null;
  public static EditorAction ACTION_GotoBookmark6 = null;
  public static EditorAction ACTION_GotoBookmark5 = null;
  public static EditorAction ACTION_GotoBookmark4 = null;
  public static EditorAction ACTION_GotoBookmark3 = null;
  public static EditorAction ACTION_GotoBookmark2 = null;
  public static EditorAction ACTION_GotoBookmark1 = null;
  public static EditorAction ACTION_GotoBookmark0 = null;
  public static EditorAction ACTION_SetBookmark9 = null;
  public static EditorAction ACTION_SetBookmark8 = null;
  public static EditorAction ACTION_SetBookmark7 = null;
  public static EditorAction ACTION_SetBookmark6 = null;
  public static EditorAction ACTION_SetBookmark5 = null;
  public static EditorAction ACTION_SetBookmark4 = null;
  public static EditorAction ACTION_SetBookmark3 = null;
  public static EditorAction ACTION_SetBookmark2 = null;
  public static EditorAction ACTION_SetBookmark1 = null;
  public static EditorAction ACTION_SetBookmark0 = null;
  public static EditorAction ACTION_ToggleBookmark = null;
  public static EditorAction ACTION_MatchBrace = null;
  public static EditorAction ACTION_GotoLineDialog = null;
  public static EditorAction ACTION_ScrollDown = null;
  public static EditorAction ACTION_ScrollUp = null;
  public static EditorAction ACTION_End = null;
  public static EditorAction ACTION_Begin = null;
  public static EditorAction ACTION_PageRight = null;
  public static EditorAction ACTION_PageLeft = null;
  public static EditorAction ACTION_PageDown = null;
  public static EditorAction ACTION_PageUp = null;
  public static EditorAction ACTION_BottomOfScreen = null;
  public static EditorAction ACTION_TopOfScreen = null;
  public static EditorAction ACTION_EndLine = null;
  public static EditorAction ACTION_BeginLine = null;
  public static EditorAction ACTION_PreviousWord = null;
  public static EditorAction ACTION_NextWord = null;
  public static EditorAction ACTION_EndWord = null;
  public static EditorAction ACTION_BeginWord = null;
  public static EditorAction ACTION_Down = null;
  public static EditorAction ACTION_Up = null;
  public static EditorAction ACTION_Backward = null;
  /**
   * The only action built in its declaration; it exists before the static block runs and is the
   * first element of customActions.
   */
  public static EditorAction ACTION_Forward = new ForwardAction(forwardAction,
      false);

  static {
    // create all actions
    ACTION_Backward = new BackwardAction(backwardAction, false);
    // Each caret-movement class is built twice: here with select false, and in the selection group
    // below with true, so that one class serves both plain movement and selection extension.
    ACTION_Up = new UpAction(upAction, false);
    ACTION_Down = new DownAction(downAction, false);
    ACTION_BeginWord = new BeginWordAction(beginWordAction, false);
    ACTION_EndWord = new EndWordAction(endWordAction, false);
    ACTION_NextWord = new NextWordAction(nextWordAction, false);
    ACTION_PreviousWord = new PreviousWordAction(previousWordAction, false);
    ACTION_BeginLine = new BeginLineAction(beginLineAction, false);
    ACTION_EndLine = new EndLineAction(endLineAction, false);
    ACTION_TopOfScreen = new TopOfScreenAction(topOfScreenAction, false);
    ACTION_BottomOfScreen = new BottomOfScreenAction(bottomOfScreenAction,
                                                     false);
    ACTION_PageUp = new PageUpAction(pageUpAction, false);
    ACTION_PageDown = new PageDownAction(pageDownAction, false);
    // Horizontal paging and scrolling take no select flag; they move the view and, for vertical
    // scrolling, only nudge the caret.
    ACTION_PageLeft = new PageLeftAction(pageLeftAction);
    ACTION_PageRight = new PageRightAction(pageRightAction);
    ACTION_Begin = new BeginAction(beginAction, false);
    ACTION_End = new EndAction(endAction, false);
    ACTION_ScrollUp = new ScrollUpAction(scrollUpAction);
    ACTION_ScrollDown = new ScrollDownAction(scrollDownAction);
    // A few actions, such as this one, pass their own fixed name from EditorActionNames instead of
    // taking one here.
    ACTION_GotoLineDialog = new GotoLineDialogAction();
    ACTION_MatchBrace = new MatchBraceAction(matchBraceAction, false);
    ACTION_ToggleBookmark = new ToggleBookmarkAction(toggleBookmarkAction);
    // Bookmark slots 0 to 9 get one set and one goto action each, and the slot number passed
    // matches the digit in the name.
    ACTION_SetBookmark0 = new SetBookmarkAction(setBookmark0Action, 0);
    ACTION_SetBookmark1 = new SetBookmarkAction(setBookmark1Action, 1);
    ACTION_SetBookmark2 = new SetBookmarkAction(setBookmark2Action, 2);
    ACTION_SetBookmark3 = new SetBookmarkAction(setBookmark3Action, 3);
    ACTION_SetBookmark4 = new SetBookmarkAction(setBookmark4Action, 4);
    ACTION_SetBookmark5 = new SetBookmarkAction(setBookmark5Action, 5);
    ACTION_SetBookmark6 = new SetBookmarkAction(setBookmark6Action, 6);
    ACTION_SetBookmark7 = new SetBookmarkAction(setBookmark7Action, 7);
    ACTION_SetBookmark8 = new SetBookmarkAction(setBookmark8Action, 8);
    ACTION_SetBookmark9 = new SetBookmarkAction(setBookmark9Action, 9);
    ACTION_GotoBookmark0 = new GotoBookmarkAction(gotoBookmark0Action, 0);
    ACTION_GotoBookmark1 = new GotoBookmarkAction(gotoBookmark1Action, 1);
    ACTION_GotoBookmark2 = new GotoBookmarkAction(gotoBookmark2Action, 2);
    ACTION_GotoBookmark3 = new GotoBookmarkAction(gotoBookmark3Action, 3);
    ACTION_GotoBookmark4 = new GotoBookmarkAction(gotoBookmark4Action, 4);
    ACTION_GotoBookmark5 = new GotoBookmarkAction(gotoBookmark5Action, 5);
    ACTION_GotoBookmark6 = new GotoBookmarkAction(gotoBookmark6Action, 6);
    ACTION_GotoBookmark7 = new GotoBookmarkAction(gotoBookmark7Action, 7);
    ACTION_GotoBookmark8 = new GotoBookmarkAction(gotoBookmark8Action, 8);
    ACTION_GotoBookmark9 = new GotoBookmarkAction(gotoBookmark9Action, 9);
    ACTION_NextBookmark = new NextBookmarkAction(nextBookmarkAction);
    ACTION_PreviousBookmark = new PreviousBookmarkAction(previousBookmarkAction);
    ACTION_ClearBookmarks = new ClearBookmarksAction(clearBookmarksAction);
    ACTION_GotoBookmarkDialog = new GotoBookmarkDialogAction(
        gotoBookmarkDialogAction);
    // Selection variants reuse the movement classes with select or extendSelection set to true.
    ACTION_SelectionForward = new ForwardAction(selectionForwardAction, true);
    ACTION_SelectionBackward = new BackwardAction(selectionBackwardAction,
                                                  true);
    ACTION_SelectionUp = new UpAction(selectionUpAction, true);
    ACTION_SelectionDown = new DownAction(selectionDownAction, true);
    ACTION_SelectionBeginWord = new BeginWordAction(selectionBeginWordAction,
                                                    true);
    ACTION_SelectionEndWord = new EndWordAction(selectionEndWordAction,
                                                true);
    ACTION_SelectionPreviousWord = new PreviousWordAction(
        selectionPreviousWordAction, true);
    ACTION_SelectionNextWord = new NextWordAction(selectionNextWordAction,
                                                  true);
    ACTION_SelectionBeginLine = new BeginLineAction(selectionBeginLineAction,
                                                    true);
    ACTION_SelectionEndLine = new EndLineAction(selectionEndLineAction, true);
    ACTION_SelectionTopOfScreen = new TopOfScreenAction(
        selectionTopOfScreenAction, true);
    ACTION_SelectionBottomOfScreen = new BottomOfScreenAction(
        selectionBottomOfScreenAction, true);
    ACTION_SelectionPageUp = new PageUpAction(selectionPageUpAction, true);
    ACTION_SelectionPageDown = new PageDownAction(selectionPageDownAction,
                                                  true);
    ACTION_SelectionBegin = new BeginAction(selectionBeginAction, true);
    ACTION_SelectionEnd = new EndAction(selectionEndAction, true);
    ACTION_SelectionMatchBrace = new MatchBraceAction(selectionMatchBraceAction,
        true);
    ACTION_SelectWord = new SelectWordAction();
    // The same class covers a one-shot line selection (false) and a modal line-selection toggle
    // (true); see SelectLineAction.
    ACTION_SelectLine = new SelectLineAction(selectLineAction, false);
    ACTION_SelectMultiLine = new SelectLineAction(selectMultiLineAction, true);
    ACTION_SelectAll = new SelectAllAction();
    ACTION_ToggleInsertMode = new ToggleInsertModeAction(toggleInsertModeAction);
    ACTION_DeletePrevChar = new DeletePrevCharAction(deletePrevCharAction);
    ACTION_DeleteNextChar = new DeleteNextCharAction(deleteNextCharAction);
    ACTION_DeleteSelection = new DeleteSelectionAction(deleteSelectionAction);
    ACTION_DeleteLine = new DeleteLineAction(deleteLineAction);
    ACTION_DeleteBeginLine = new DeleteBeginLineAction(deleteBeginLineAction);
    ACTION_DeleteEndLine = new DeleteEndLineAction(deleteEndLineAction);
    ACTION_DeleteWord = new DeleteWordAction(deleteWordAction);
    ACTION_DeleteBeginWord = new DeleteBeginWordAction(deleteBeginWordAction);
    ACTION_IndentBlock = new IndentBlockAction(indentBlockAction);
    ACTION_OutdentBlock = new OutdentBlockAction(outdentBlockAction);
    ACTION_SmartIndent = new SmartIndentAction(smartIndentAction);
    ACTION_SmartBackspace = new SmartBackspaceAction(smartBackspaceAction);
    ACTION_Undo = new UndoAction(undoAction);
    ACTION_Redo = new RedoAction(redoAction);
    ACTION_UpperCase = new UpperCaseAction(upperCaseAction);
    ACTION_LowerCase = new LowerCaseAction(lowerCaseAction);
    ACTION_ToggleCase = new ToggleCaseAction(toggleCaseAction);
    // true makes the word upper case and false lower case.
    ACTION_UpperCaseWord = new ChangeWordCaseAction(upperCaseWordAction, true);
    ACTION_LowerCaseWord = new ChangeWordCaseAction(lowerCaseWordAction, false);
    ACTION_OpenLine = new OpenLineAction(openLineAction);
    ACTION_Cut = new CutAction();
    ACTION_Copy = new CopyAction();
    ACTION_Paste = new PasteAction();
    ACTION_SearchDialog = new SearchDialogAction();
    // Direction codes for SearchAgainAction: 0 repeats in the saved direction, 1 reverses it for
    // one search, 2 forces forward and 3 forces backward.
    ACTION_SearchAgain = new SearchAgainAction(searchAgainAction, 0);
    ACTION_SearchAgainInReverse = new SearchAgainAction(
        searchAgainInReverseAction, 1);
    ACTION_SearchAgainForward = new SearchAgainAction(searchAgainForwardAction,
        2);
    ACTION_SearchAgainBackward = new SearchAgainAction(
        searchAgainBackwardAction, 3);
    // true searches forward for the selected text and false backward.
    ACTION_SearchSelectedForward = new SearchSelectedAction(
        searchSelectedForwardAction, true);
    ACTION_SearchSelectedBackward = new SearchSelectedAction(
        searchSelectedBackwardAction, false);
    ACTION_ReplaceDialog = new ReplaceDialogAction();
    // true makes the incremental search run forward and false makes it run backward.
    ACTION_IncrementalSearch = new IncrementalSearchAction(incrSearchAction,
        true);
    ACTION_ReverseIncrementalSearch = new IncrementalSearchAction(
        reverseIncrSearchAction, false);
    ACTION_Recenter = new RecenterAction(recenterAction);
    ACTION_InsertTab = new InsertTabAction(insertTabAction);
    ACTION_TabKey = new TabKeyAction(tabKeyAction);
    ACTION_UnTabKey = new UnTabKeyAction(unTabKeyAction);
    ACTION_StripTrailingSpace = new StripTrailingSpaceAction(
        stripTrailingSpaceAction);
    ACTION_CommentLine = new CommentLineAction(commentLineAction);
    // Both instances pass true, so both step back by the block indent rather than by the tab size.
    ACTION_PreviousIndent = new PreviousIndentAction(previousIndentAction,
        true);
    ACTION_PreviousTabStop = new PreviousIndentAction(previousTabStopAction,
        true);
    // Several actions, ClosingCurlyBraceAction among them, call this instance to insert typed text
    // when they have nothing special to do.
    ACTION_DefaultKeyTyped = new DefaultKeyTypedAction();
    ACTION_TransposeLines = new TransposeLinesAction(transposeLinesAction);
    ACTION_TransposeWords = new TransposeWordsAction(transposeWordsAction);
    ACTION_TransposeChars = new TransposeCharsAction(transposeCharsAction);
    ACTION_ClosingCurlyBrace = new ClosingCurlyBraceAction(
        closingCurlyBraceAction);
    // Lists every action built above in a fixed order; getActions hands out this array itself.
    customActions = new Action[] {
        ACTION_Forward, ACTION_Backward, ACTION_Up, ACTION_Down,
        ACTION_BeginWord, ACTION_EndWord, ACTION_NextWord, ACTION_PreviousWord,
        ACTION_BeginLine, ACTION_EndLine, ACTION_TopOfScreen,
        ACTION_BottomOfScreen, ACTION_PageUp, ACTION_PageDown, ACTION_PageLeft,
        ACTION_PageRight, ACTION_Begin, ACTION_End, ACTION_ScrollUp,
        ACTION_ScrollDown, ACTION_GotoLineDialog, ACTION_MatchBrace,
        ACTION_ToggleBookmark, ACTION_SetBookmark0, ACTION_SetBookmark1,
        ACTION_SetBookmark2, ACTION_SetBookmark3, ACTION_SetBookmark4,
        ACTION_SetBookmark5, ACTION_SetBookmark6, ACTION_SetBookmark7,
        ACTION_SetBookmark8, ACTION_SetBookmark9, ACTION_GotoBookmark0,
        ACTION_GotoBookmark1, ACTION_GotoBookmark2, ACTION_GotoBookmark3,
        ACTION_GotoBookmark4, ACTION_GotoBookmark5, ACTION_GotoBookmark6,
        ACTION_GotoBookmark7, ACTION_GotoBookmark8, ACTION_GotoBookmark9,
        ACTION_NextBookmark, ACTION_PreviousBookmark, ACTION_ClearBookmarks,
        ACTION_GotoBookmarkDialog, ACTION_SelectionForward,
        ACTION_SelectionBackward, ACTION_SelectionUp, ACTION_SelectionDown,
        ACTION_SelectionBeginWord, ACTION_SelectionEndWord,
        ACTION_SelectionPreviousWord, ACTION_SelectionNextWord,
        ACTION_SelectionBeginLine, ACTION_SelectionEndLine,
        ACTION_SelectionTopOfScreen, ACTION_SelectionBottomOfScreen,
        ACTION_SelectionPageUp, ACTION_SelectionPageDown, ACTION_SelectionBegin,
        ACTION_SelectionEnd, ACTION_SelectionMatchBrace, ACTION_SelectWord,
        ACTION_SelectLine, ACTION_SelectMultiLine, ACTION_SelectAll,
        ACTION_ToggleInsertMode, ACTION_DeletePrevChar, ACTION_DeleteNextChar,
        ACTION_DeleteSelection, ACTION_DeleteLine, ACTION_DeleteBeginLine,
        ACTION_DeleteEndLine, ACTION_DeleteWord, ACTION_DeleteBeginWord,
        ACTION_IndentBlock, ACTION_OutdentBlock, ACTION_SmartIndent,
        ACTION_SmartBackspace, ACTION_Undo, ACTION_Redo, ACTION_UpperCase,
        ACTION_LowerCase, ACTION_ToggleCase, ACTION_UpperCaseWord,
        ACTION_LowerCaseWord, ACTION_OpenLine, ACTION_Cut, ACTION_Copy,
        ACTION_Paste, ACTION_SearchDialog, ACTION_SearchAgain,
        ACTION_SearchAgainInReverse, ACTION_SearchAgainForward,
        ACTION_SearchAgainBackward, ACTION_SearchSelectedForward,
        ACTION_SearchSelectedBackward, ACTION_ReplaceDialog,
        ACTION_IncrementalSearch, ACTION_ReverseIncrementalSearch,
        ACTION_Recenter, ACTION_InsertTab, ACTION_TabKey, ACTION_UnTabKey,
        ACTION_StripTrailingSpace, ACTION_CommentLine, ACTION_PreviousIndent,
        ACTION_PreviousTabStop, ACTION_DefaultKeyTyped, ACTION_TransposeLines,
        ACTION_TransposeWords, ACTION_TransposeChars, ACTION_ClosingCurlyBrace
    };
    // Created after every action exists, so nothing above touches either list.
    bindableEditorActions = new ArrayList();
    bindableIdeActions = new ArrayList();
  }

  /**
   * Returns the shared array itself, not a copy, so writing into it changes what every caller
   * sees.
   */
  public static Action[] getActions() {
    return customActions;
  }

  /**
   * Moves the caret one position left through NextVisualPositionAction and adjusts the behaviour
   * to the pane's modal selection mode.
   */
  public static class BackwardAction
    extends EditorActions.NextVisualPositionAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null) {
        return;
      }
      // Without modal selection support, or with no state info, it behaves as a plain left move.
      ModalKeymap.ModeStateInfo modeInfo = editor.getKeymapStateInfo();
      if ((modeInfo != null) && (modeInfo.hasModalSelection))
      {
        int mode = modeInfo.getMode();
        // Leaving line selection means the move below runs with the original select flag, dropping
        // back to ordinary caret movement.
        if (mode == ModalKeymap.ModeStateInfo.LINE_SELECTION) {
          modeInfo.setMode(ModalKeymap.ModeStateInfo.DEFAULT);
        }
        else if ((mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION) || (mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION))
        {
          Caret caret = editor.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          // a one-character selection is flipped so that the caret sits at its start
          if (mark + 1 == dot)
          {
            editor.setCaretPosition(dot);
            editor.moveCaretPosition(mark);
          }
        }
        // select is a field of a single static instance shared by every editor, so it is forced to
        // true only for this one call and restored right after; leaving it set would make later
        // plain moves select.
        boolean oldSelect = this.select;
        if (modeInfo.getMode() != ModalKeymap.ModeStateInfo.DEFAULT) {
          this.select = true;
        }
        super.actionPerformed(event);
        this.select = oldSelect;
      }
      else
      {
        super.actionPerformed(event);
      }
    }
  
    public BackwardAction(String name, boolean select)
    {
      // 7 is SwingConstants.WEST, the direction handed to NextVisualPositionAction.
      super(name, select, 7);
      if (select)
      {
        // The select flag chooses both the long description and the "ActionGroup" value; the other
        // selecting and plain pairs in this class split their strings the same way.
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(385));
        putValue("ActionGroup", ResourceMessages.getMessage(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(152));
        putValue("ActionGroup", ResourceMessages.getMessage(192));
      }
    }
  }

  /**
   * Moves the caret to offset 0, either collapsing or extending the selection, with a separate
   * path that keeps whole lines selected in line-selection mode.
   */
  public static class BeginAction
    extends EditorAction
  {
    /**
     * Fixed at construction; true for the selection-extending instance.
     */
    private boolean extendSelection;
  
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null) {
        return;
      }
      ModalKeymap.ModeStateInfo modeInfo = editor.getKeymapStateInfo();
      if ((modeInfo != null) && (modeInfo.hasModalSelection))
      {
        try
        {
          int mode = modeInfo.getMode();
          if (mode == ModalKeymap.ModeStateInfo.LINE_SELECTION)
          {
            // line selection mode: keep whole lines selected
            Caret caret = editor.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
            // Captured before the caret moves, because the selection below may be re-anchored at
            // the end of the anchor's original row.
            int markRowEnd = Utilities.getRowEnd(editor, mark);
            // Extends the selection to the document start. If the selection already ran backwards
            // (dot <= mark), the result is kept as it is.
            editor.moveCaretPosition(0);
            if (dot <= mark) {
              return;
            }
            int position = editor.getCaretPosition();
            // For a forward line selection, the dot is now 0, so this branch runs only when the
            // mark is also 0. Otherwise the anchor moves to the end of its row. Example: mark 10
            // at a row start, dot 20, and that row ending at 20 give mark 20 and dot 0, so whole
            // lines stay selected.
            if (caret.getDot() >= mark)
            {
              editor.moveCaretPosition(Utilities.getRowEnd(editor, position));
            }
            else
            {
              editor.setCaretPosition(markRowEnd);
              editor.moveCaretPosition(Utilities.getRowStart(editor, position));
            }
            return;
          }
          // Character, column and incremental modes always extend to offset 0, whatever
          // extendSelection says.
          if ((this.extendSelection) || (mode == ModalKeymap.ModeStateInfo.CHAR_SELECTION) || (mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION) || (mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION)) {
            editor.moveCaretPosition(0);
          } else {
            editor.setCaretPosition(0);
          }
          return;
        }
        catch (BadLocationException e) {}
        return;
      }
      // Plain path without modal selection.
      if (this.extendSelection) {
        editor.moveCaretPosition(0);
      } else {
        editor.setCaretPosition(0);
      }
    }
  
    BeginAction(String name, boolean extendSelection)
    {
      super(name);
      this.extendSelection = extendSelection;
      if (extendSelection)
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(386));
        putValue("ActionGroup", ResourceMessages.getMessage(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(156));
        putValue("ActionGroup", ResourceMessages.getMessage(192));
      }
    }
  }

  /**
   * Moves the caret to the start of its line, or, with the "smartHome" option, to the first
   * non-blank character.
   */
  public static class BeginLineAction
    extends EditorAction
  {
    private boolean extendSelection;
  
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null) {
        return;
      }
      try
      {
        // Saved because the flag is forced on for modal selection and has to be restored for the
        // next use of this shared instance.
        boolean oldExtendSelection = this.extendSelection;
        ModalKeymap.ModeStateInfo modeInfo = editor.getKeymapStateInfo();
        if ((modeInfo != null) && (modeInfo.hasModalSelection))
        {
          int mode = modeInfo.getMode();
          // In line mode, the caret at a row start needs no change. When mark and dot share one
          // line, that line is re-selected from its end back to its start; a selection spanning
          // lines is left untouched.
          if (mode == ModalKeymap.ModeStateInfo.LINE_SELECTION)
          {
            int position = editor.getCaretPosition();
            if (Utilities.getRowStart(editor, position) == position) {
              return;
            }
            Document document = editor.getDocument();
            Element root = document.getDefaultRootElement();
            Caret caret = editor.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
            int markLine = root.getElementIndex(mark);
            int dotLine = root.getElementIndex(dot);
            if (markLine == dotLine)
            {
              editor.setCaretPosition(Utilities.getRowEnd(editor, mark));
              editor.moveCaretPosition(Utilities.getRowStart(editor, dot));
            }
            return;
          }
          if ((mode == ModalKeymap.ModeStateInfo.CHAR_SELECTION) || (mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION) || (mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION)) {
            this.extendSelection = true;
          }
        }
        int position = editor.getCaretPosition();
        Document document = editor.getDocument();
        Element root = document.getDefaultRootElement();
        Element line = root.getElement(root.getElementIndex(position));
        int lineStart = line.getStartOffset();
        // The length includes the trailing newline, so it is at least 1 for any real line element.
        int lineLength = line.getEndOffset() - lineStart;
        if (lineLength <= 0)
        {
          this.extendSelection = oldExtendSelection;
          return;
        }
        int target = lineStart;
        if (EditorManager.isBooleanOptionValue("smartHome"))
        {
          // jump to the first non-blank character unless the caret is already there
          Segment segment = new Segment();
          document.getText(lineStart, lineLength, segment);
          int index = segment.offset;
          while (index < segment.offset + segment.count)
          {
            char c = segment.array[index];
            // Stops at the first character that is neither space nor tab. On a line of only
            // whitespace, that is the newline itself. Example: on "    \n" the first non-blank is
            // the '\n' at column 4.
            if ((c != ' ') && (c != '\t'))
            {
              int firstNonBlank = lineStart + index - segment.offset;
              // When the caret already sits on the first non-blank, target keeps lineStart.
              // Repeated presses therefore alternate between column 0 and the start of the text.
              // Example: in "    foo", the caret at 9 goes to 4, and from 4 to 0.
              if (position == firstNonBlank) {
                break;
              }
              target = firstNonBlank;
            
              break;
            }
            index++;
          }
        }
        if (this.extendSelection) {
          editor.moveCaretPosition(target);
        } else {
          editor.setCaretPosition(target);
        }
        // Restored on the normal path; the early return above restores it as well.
        this.extendSelection = oldExtendSelection;
      }
      catch (BadLocationException e)
      {
        editor.getToolkit().beep();
      }
    }
  
    public BeginLineAction(String name, boolean extendSelection)
    {
      super(name);
      this.extendSelection = extendSelection;
      if (extendSelection)
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(387));
        putValue("ActionGroup", ResourceMessages.getMessage(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(157));
        putValue("ActionGroup", ResourceMessages.getMessage(192));
      }
    }
  }

  /**
   * Moves to the start of the word at the caret as TextUtilities.getWordStart computes it, either
   * extending the selection or not.
   */
  public static class BeginWordAction
    extends EditorAction
  {
    private boolean extendSelection;
  
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null) {
        try
        {
          // A BadLocationException from the word lookup only beeps, leaving the caret where it
          // was.
          int wordStart = TextUtilities.getWordStart(editor, editor.getCaretPosition());
          if (this.extendSelection) {
            editor.moveCaretPosition(wordStart);
          } else {
            editor.setCaretPosition(wordStart);
          }
        }
        catch (BadLocationException e)
        {
          editor.getToolkit().beep();
        }
      }
    }
  
    public BeginWordAction(String name, boolean extendSelection)
    {
      super(name);
      this.extendSelection = extendSelection;
      if (extendSelection)
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(388));
        putValue("ActionGroup", ResourceMessages.getMessage(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(158));
        putValue("ActionGroup", ResourceMessages.getMessage(192));
      }
    }
  }

  /**
   * Moves the caret to the last fully visible line while keeping its x position; in modal modes
   * the result is then snapped to row ends.
   */
  public static class BottomOfScreenAction
    extends EditorAction
  {
    private boolean extendSelection;
  
    /**
     * Holds the geometry; actionPerformed wraps it with modal-selection handling.
     */
    public void realActionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor != null)
      {
        Rectangle visible = new Rectangle();
      
        editor.computeVisibleRect(visible);
        int position = editor.getCaretPosition();
        try
        {
          if (position != -1)
          {
            Rectangle caretRect = editor.modelToView(position);
            // The component height modulo the font height gives the height of the partly shown
            // line at the bottom, which is skipped.
            int partialLine = (editor.getHeight() % editor.getFontHeight());
            // middle of the last fully visible line
            int y = visible.y + visible.height - partialLine - editor.getFontHeight() / 2;
            Point point = new Point(caretRect.x, y);
            // viewToModel at the caret's x keeps roughly the same column on the target line.
            int target = editor.viewToModel(point);
            if (this.extendSelection) {
              editor.moveCaretPosition(target);
            } else {
              editor.setCaretPosition(target);
            }
          }
        }
        catch (BadLocationException e)
        {
          editor.getToolkit().beep();
        }
      }
    }
  
    public void actionPerformed(ActionEvent event)
    {
      try
      {
        EditorPane editor = getEditorTarget(event);
        if (editor == null) {
          return;
        }
        ModalKeymap.ModeStateInfo modeInfo = editor.getKeymapStateInfo();
        if ((modeInfo != null) && (modeInfo.hasModalSelection))
        {
          boolean oldExtendSelection = this.extendSelection;
          int mode = modeInfo.getMode();
          // Line mode forces extension, then reshapes the selection so that it covers whole rows;
          // the three branches follow.
          if (mode == ModalKeymap.ModeStateInfo.LINE_SELECTION)
          {
            Caret caret = editor.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
            int markRowStart = Utilities.getRowStart(editor, mark);
            this.extendSelection = true;
            realActionPerformed(event);
            this.extendSelection = oldExtendSelection;
            int position = editor.getCaretPosition();
            // The selection ran forward, so the new dot is pushed to its row end.
            if (mark <= dot) {
              editor.moveCaretPosition(Utilities.getRowEnd(editor, position));
            } else if (caret.getDot() < mark) {
              editor.moveCaretPosition(Utilities.getRowStart(editor, position));
            } else {
              // The dot crossed the anchor, so the anchor is re-set to the start of its row and
              // the dot goes to its row end.
              editor.setCaretPosition(markRowStart);
              editor.moveCaretPosition(Utilities.getRowEnd(editor, position));
            }
          }
          else if ((this.extendSelection) || (mode == ModalKeymap.ModeStateInfo.CHAR_SELECTION) || (mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION) || (mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION))
          {
            // Non-line selection modes always extend, and the dot then moves to the end of its
            // row.
            this.extendSelection = true;
            realActionPerformed(event);
            this.extendSelection = oldExtendSelection;
            editor.moveCaretPosition(Utilities.getRowEnd(editor, editor.getCaretPosition()));
          }
          else
          {
            // Default mode with modal selection: a plain move, followed by a jump to the row end.
            realActionPerformed(event);
            editor.setCaretPosition(Utilities.getRowEnd(editor, editor.getCaretPosition()));
          }
          return;
        }
        realActionPerformed(event);
      }
      catch (BadLocationException e) {}
    }
  
    public BottomOfScreenAction(String name, boolean extendSelection)
    {
      super(name);
      this.extendSelection = extendSelection;
      if (extendSelection)
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(389));
        putValue("ActionGroup", ResourceMessages.getMessage(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(170));
        putValue("ActionGroup", ResourceMessages.getMessage(192));
      }
    }
  }

  /**
   * Replaces the word found from TextUtilities.getPreviousWord at the caret with its upper- or
   * lower-case form and then restores the caret or selection.
   */
  public static class ChangeWordCaseAction
    extends EditorAction
  {
    private boolean toUpperCase;
  
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if ((editor == null) || (!editor.isEditable()) || (!editor.isEnabled())) {
        return;
      }
      try
      {
        Caret caret = editor.getCaret();
        int dot = caret.getDot();
        int mark = caret.getMark();
        // The word starts where getPreviousWord(dot) points and ends at getWordEnd of that start.
        int wordStart = TextUtilities.getPreviousWord(editor, dot);
        int wordEnd = TextUtilities.getWordEnd(editor, wordStart);
        Document document = editor.getDocument();
        String word = editor.getText(wordStart, wordEnd - wordStart);
        // The remove and the insert sit between startUndoGroup and endUndoGroup.
        editor.startUndoGroup();
        document.remove(wordStart, wordEnd - wordStart);
        String changed = this.toUpperCase ? word.toUpperCase() : word.toLowerCase();
        document.insertString(wordStart, changed, null);
        // The saved offsets are reapplied: the mark first, then the dot is dragged, so an existing
        // selection is rebuilt over the same offsets.
        if (dot != mark)
        {
          editor.setCaretPosition(mark);
          editor.moveCaretPosition(dot);
        }
        else
        {
          editor.setCaretPosition(dot);
        }
        editor.endUndoGroup();
      }
      catch (BadLocationException e)
      {
        editor.getToolkit().beep();
      }
    }
  
    public ChangeWordCaseAction(String name, boolean toUpperCase)
    {
      super(name);
      this.toUpperCase = toUpperCase;
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(198));
      putValue("ActionGroup", ResourceMessages.getMessage(195));
    }
  }

  public static class ClearBookmarksAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      // Hands the active Browser and the possibly null editor to BookmarkManager without checking
      // either.
      BookmarkManager.clearBookmarks(Browser.getActiveBrowser(), editor);
    }
  
    public ClearBookmarksAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(202));
      putValue("ActionGroup", ResourceMessages.getMessage(169));
    }
  }

  /**
   * Handles a typed '}'. With the "alignClosingCurlyBrace" option on and only whitespace before
   * the caret, it rewrites the caret's line to the matching block's indentation followed by '}'.
   * Otherwise it passes the key to ACTION_DefaultKeyTyped.
   */
  public static class ClosingCurlyBraceAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      try
      {
        int modifiers = event.getModifiers();
        // 0x8, 0x2 and 0x4 are the ALT, CTRL and META masks of ActionEvent; with any of them held,
        // the key inserts nothing here.
        if (((modifiers & 0x8) != 0) || ((modifiers & 0x2) != 0) || ((modifiers & 0x4) != 0)) {
          return;
        }
        if (EditorManager.isBooleanOptionValue("alignClosingCurlyBrace"))
        {
          EditorPane editor = getEditorTarget(event);
          if ((editor != null) && (editor.isEditable()))
          {
            Document document = editor.getDocument();
            int position = editor.getCaretPosition();
            Element root = document.getDefaultRootElement();
            int lineIndex = root.getElementIndex(position);
            Element line = root.getElement(lineIndex);
            int lineStart = line.getStartOffset();
            // Clamped to the document length, so the text read before the caret never runs past
            // the end.
            int end = Math.min(position, document.getLength());
            Segment segment = new Segment();
            document.getText(lineStart, end - lineStart, segment);
            // only realign when the brace is typed on an otherwise blank line
            if (TextUtilities.isBlankLine(segment.array, segment.offset, segment.count))
            {
              // Searches backward from the caret for the unmatched '{'; the '}' has not been
              // inserted yet, so it takes no part in the count.
              int openBrace = EditorActions.findMatchingBracket(position, false, document, '}', '{');
              if (openBrace != -1)
              {
                lineIndex = root.getElementIndex(openBrace);
                Element braceLine = root.getElement(lineIndex);
                int braceLineStart = braceLine.getStartOffset();
                // Takes the text of the brace's line only up to the '{', so anything after the
                // brace does not count.
                int braceLineEnd = Math.min(openBrace, braceLine.getEndOffset());
                document.getText(braceLineStart, braceLineEnd - braceLineStart, segment);
                // if the opening brace follows a ')', take the indentation from the line of the matching '('
                int index = segment.offset + segment.count - 1;
                while (index > segment.offset)
                {
                  // braceLineEnd is moved in step with index, so it always holds the document
                  // offset of the character being examined.
                  braceLineEnd--;
                  char c = segment.array[index];
                  if (c == ')')
                  {
                    // A ')' just before the '{' (ignoring whitespace) means a wrapped header. The
                    // indentation is then taken from the line of the matching '('. Example: "
                    // foo(a,\n      b) {" gives a '}' indented by two spaces.
                    int openParen = EditorActions.findMatchingBracket(braceLineEnd, false, document, ')', '(');
                    if (openParen == -1) {
                      break;
                    }
                    lineIndex = root.getElementIndex(openParen);
                    braceLine = root.getElement(lineIndex);
                    int parenLineStart = braceLine.getStartOffset();
                    int parenLineEnd = Math.min(openParen, braceLine.getEndOffset());
                    document.getText(parenLineStart, parenLineEnd - parenLineStart, segment);
                  
                    break;
                  }
                  if (!Character.isWhitespace(c)) {
                    break;
                  }
                  index--;
                }
                // Counts leading whitespace characters, not columns, and copies them as they are,
                // so tabs in the source line stay tabs.
                int indent = 0;
                int offset = segment.offset;
                while (offset < segment.offset + segment.count)
                {
                  if (!Character.isWhitespace(segment.array[offset])) {
                    break;
                  }
                  indent++;
                
                  offset++;
                }
                // Example: a '{' line "    if (x) {" and a blank caret line "        " produce "
                // }".
                String text = new String(segment.array, segment.offset, indent) + "}";
                editor.startUndoGroup();
                // Replaces everything from the line start to the caret, dropping the old
                // whitespace; text after the caret stays.
                document.remove(lineStart, position - lineStart);
                document.insertString(lineStart, text, null);
                editor.endUndoGroup();
                return;
              }
            }
          }
        }
        // Reached whenever no realignment happened, including when no matching '{' was found, so
        // the brace is typed normally.
        EditorActions.ACTION_DefaultKeyTyped.actionPerformed(event);
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  
    public ClosingCurlyBraceAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(204));
      putValue("ActionGroup", ResourceMessages.getMessage(309));
    }
  }

  /**
   * Toggles a "//" at column 0 of the caret's line, or of each selected line, and leaves the caret
   * or selection positioned afterwards.
   */
  public static class CommentLineAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if (editor == null) {
        return;
      }
      if ((!editor.isEditable()) || (!editor.isEnabled())) {
        return;
      }
      // Every change of one invocation falls between startUndoGroup here and endUndoGroup at the
      // end.
      editor.startUndoGroup();
      try
      {
        Document document = editor.getDocument();
        Element root = document.getDefaultRootElement();
        Caret caret = editor.getCaret();
        if (caret.getDot() != caret.getMark())
        {
          int firstLine = root.getElementIndex(editor.getSelectionStart());
          int lastLine = root.getElementIndex(editor.getSelectionEnd());
          int lastLineStart = root.getElement(lastLine).getStartOffset();
          // a selection ending at the start of a line does not include that line
          if (editor.getSelectionEnd() == lastLineStart) {
            lastLine = Math.max(firstLine, lastLine - 1);
          }
          Segment segment = new Segment();
          boolean firstLineCommented = false;
          // Each line is toggled on its own: lines that start with "//" lose it and the rest gain
          // it, so a mixed selection ends up mixed the other way.
          for (int lineIndex = firstLine; lineIndex <= lastLine; lineIndex++)
          {
            Element line = root.getElement(lineIndex);
            int lineStart = line.getStartOffset();
            int lineLength = line.getEndOffset() - lineStart;
            // A length under 2 means an empty line holding only its newline; it cannot start with
            // "//" and is always commented.
            if (lineLength < 2)
            {
              document.insertString(lineStart, "//", null);
              if (lineIndex == firstLine) {
                firstLineCommented = true;
              }
            }
            else
            {
              document.getText(lineStart, lineLength, segment);
              // Only a "//" at column 0 counts; an indented "//" is treated as uncommented and
              // gets a second one.
              if ((segment.array[segment.offset] == '/') && (segment.array[(segment.offset + 1)] == '/'))
              {
                document.remove(lineStart, 2);
              }
              else
              {
                document.insertString(lineStart, "//", null);
                if (lineIndex == firstLine) {
                  firstLineCommented = true;
                }
              }
            }
          }
          // When the first line gained "//", the start of the selection moves two characters to
          // the left, the width of the insertion.
          if (firstLineCommented)
          {
            int mark = caret.getMark();
            int dot = caret.getDot();
            if (mark < dot)
            {
              editor.setCaretPosition(mark - 2);
              editor.moveCaretPosition(dot);
            }
            else
            {
              editor.moveCaretPosition(dot - 2);
            }
          }
        }
        else
        {
          // Line offsets are captured first, because the caret moves down before the edit.
          Element line = root.getElement(root.getElementIndex(caret.getDot()));
          int lineStart = line.getStartOffset();
          int lineLength = line.getEndOffset() - lineStart;
          // The caret moves to the next line first, so repeated presses comment consecutive lines.
          EditorActions.ACTION_Down.actionPerformed(event);
          if (lineLength < 2)
          {
            document.insertString(lineStart, "//", null);
          }
          else
          {
            Segment segment = new Segment();
            document.getText(lineStart, lineLength, segment);
            if ((segment.array[segment.offset] == '/') && (segment.array[(segment.offset + 1)] == '/'))
            {
              document.remove(lineStart, 2);
            }
            else
            {
              document.insertString(lineStart, "//", null);
            }
          }
        }
      }
      catch (BadLocationException e)
      {
        e.printStackTrace();
      }
      // Placed after the catch so the undo group is closed even when a BadLocationException was
      // caught.
      editor.endUndoGroup();
    }
  
    public CommentLineAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(210));
      putValue("ActionGroup", ResourceMessages.getMessage(309));
    }
  }

  public static class CopyAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      JTextComponent editor = getEditorTarget(event);
      if (editor != null) {
        // Copying does not change the text, so unlike cut and paste it works in read-only or
        // disabled panes.
        editor.copy();
      }
    }
  
    public CopyAction()
    {
      super(EditorActionNames.copyAction);
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(212));
      putValue("ActionGroup", ResourceMessages.getMessage(203));
    }
  }

  public static class CutAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      // Cutting changes the document, so it needs an editable, enabled pane.
      if ((editor != null) && (editor.isEditable()) && (editor.isEnabled())) {
        editor.cut();
      }
    }
  
    public CutAction()
    {
      super(EditorActionNames.cutAction);
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(215));
      putValue("ActionGroup", ResourceMessages.getMessage(203));
    }
  }

  /**
   * Inserts typed characters, honouring the selection, insert mode and overwrite mode.
   */
  public static class DefaultKeyTypedAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editor = getEditorTarget(event);
      if ((editor != null) && (event != null)) {
        if ((editor.isEditable()) && (editor.isEnabled())) {
          try
          {
            // The typed text arrives as the event's action command; only its first character is
            // checked, but the whole string is inserted.
            String typed = event.getActionCommand();
            int modifiers = event.getModifiers();
            // Typing with ALT, CTRL or META held (masks 0x8, 0x2, 0x4) inserts nothing.
            if ((typed != null) && (typed.length() > 0) && ((modifiers & 0x8) == 0) && ((modifiers & 0x2) == 0) && ((modifiers & 0x4) == 0))
            {
              char c = typed.charAt(0);
              // ignore control characters and DEL
              if ((c >= ' ') && (c != 127))
              {
                Caret caret = editor.getCaret();
                // A selection is always replaced, whatever the insert mode.
                if (caret.getDot() != caret.getMark()) {
                  editor.replaceSelection(typed);
                } else if (EditorManager.isInsertMode()) {
                  editor.insertChar(typed);
                } else if (editor.getText(editor.getCaretPosition(), 1).charAt(0) != '\n') {
                  editor.overwriteChar(typed);
                } else {
                  editor.insertChar(typed);
                }
              }
            }
          }
          catch (BadLocationException e)
          {
            // Reports the caret and text length instead of rethrowing; nothing is inserted.
            System.err.println("BadLocationException: p0: " + editor.getCaretPosition() + ", length: " + editor.getText().length());
          }
        }
      }
    }
  
    public DefaultKeyTypedAction()
    {
      super("default-typed");
      putValue(Action.LONG_DESCRIPTION, ResourceMessages.getMessage(216));
      putValue("ActionGroup", ResourceMessages.getMessage(309));
    }
  }

  /**
   * Deletes from the start of the caret's view row up to the caret.
   */
  public static class DeleteBeginLineAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      try{
        if(!target.isEditable() || !target.isEnabled()) return;
        // Requires the document to be an EditorDocument; any other type fails the cast with a
        // ClassCastException, which this catch does not handle.
        AbstractDocument edb = (EditorDocument)target.getDocument();
        Caret caret = target.getCaret();
        int x = target.getCaretPosition();
        // Utilities.getRowStart works on view rows, so on a wrapped line only the current visual
        // row is deleted.
        int p = Utilities.getRowStart(target, x);
        if(p != x){
          // The deletion is recorded as one REMOVE undo segment.
          target.startUndoSegment(JBUndoManager.REMOVE);
          edb.remove(p, x - p);
          caret.setDot(p);
          target.endUndoSegment();
        }
      }catch(BadLocationException ble){
        target.getToolkit().beep();
      }
    }

    public DeleteBeginLineAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(219));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Deletes from the word start back of the caret, but never beyond the start of the caret's row.
   */
  public static class DeleteBeginWordAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      if(!target.isEditable() || !target.isEnabled()) return;
      try{
        int x = target.getCaretPosition();
        int begWord = TextUtilities.getWordStart(target, x);
        int begRow = Utilities.getRowStart(target, x);
        // Taking the larger offset keeps the deletion inside the current row: when the word start
        // lies on an earlier row, the row start wins, and at column 0 nothing is deleted.
        int beg = Math.max(begWord, begRow);
        if(beg < x){
          Caret caret = target.getCaret();
          AbstractDocument edb = (EditorDocument)target.getDocument();
          target.startUndoSegment(JBUndoManager.REMOVE);
          edb.remove(beg, x - beg);
          caret.setDot(beg);
          target.endUndoSegment();
        }
      }catch(BadLocationException ble){
        target.getToolkit().beep();
      }
    }

    public DeleteBeginWordAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(220));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Deletes from the caret to the end of its view row.
   */
  public static class DeleteEndLineAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      try{
        if(!target.isEditable() || !target.isEnabled()) return;
        AbstractDocument edb = (EditorDocument)target.getDocument();
        Caret caret = target.getCaret();
        int x = target.getCaretPosition();
        // Nothing happens when the caret is already at the row end.
        int rowEnd = Utilities.getRowEnd(target, x);
        if(rowEnd != x){
          target.startUndoSegment(JBUndoManager.REMOVE);
          edb.remove(x, rowEnd - x);
          caret.setDot(x);
          target.endUndoSegment();
        }
      }catch(BadLocationException ble){
        target.getToolkit().beep();
      }
    }

    public DeleteEndLineAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(221));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Deletes the whole logical line under the caret, including its newline.
   */
  public static class DeleteLineAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      try{
        if(!target.isEditable() || !target.isEnabled()) return;
        AbstractDocument edb = (EditorDocument)target.getDocument();
        Caret caret = target.getCaret();
        Element line = TextUtilities.getLineElement(target, target.getCaretPosition());
        int offs0 = line.getStartOffset();
        // The last line element ends one past the document length, so the end is clamped. Example:
        // in "ab\ncd" (length 5), the last line spans 3 to 6, and remove(3, 2) deletes "cd".
        int offs1 = Math.min(line.getEndOffset(), edb.getLength());
        if(offs0 != offs1){
          target.startUndoSegment(JBUndoManager.REMOVE);
          edb.remove(offs0, offs1 - offs0);
          caret.setDot(offs0);
          target.endUndoSegment();
        }
      }catch(BadLocationException ble){
        target.getToolkit().beep();
      }
    }

    public DeleteLineAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(222));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Deletes the selection or the character after the caret, beeping when there is nothing to
   * delete.
   */
  public static class DeleteNextCharAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      // Stays true, and so beeps, when there is no target, the pane is read-only, the caret is at
      // the end, or an exception is swallowed.
      boolean needBeep = true;
      if(target != null && target.isEditable() && target.isEnabled()) {
        try {
          // don't replace selection if not needed
          Document doc = target.getDocument();
          Caret caret = target.getCaret();
          int dot = caret.getDot(), len = caret.getMark() - dot;
          if(len != 0){
            target.replaceSelection(null);
            needBeep = false;
          }else if(dot < doc.getLength()){
            target.deleteNextChar();
            needBeep = false;
          }
        } catch(Exception ex) {}
      }
      if(needBeep) {
        Toolkit.getDefaultToolkit().beep();
      }
    }

    public DeleteNextCharAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(223));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Deletes the selection or the character before the caret, beeping at offset 0.
   */
  public static class DeletePrevCharAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      boolean needBeep = true;
      if(target != null && target.isEditable() && target.isEnabled()) {
        try {
          target.getDocument();
          Caret caret = target.getCaret();
          int dot = caret.getDot(), len = caret.getMark() - dot;
          if(len != 0){
            target.replaceSelection(null);
            needBeep = false;
          }else if(dot > 0){
            target.deletePrevChar();
            needBeep = false;
          }
        } catch(Exception ex) {}
      }
      if(needBeep) {
        Toolkit.getDefaultToolkit().beep();
      }
    }

    public DeletePrevCharAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(224));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  public static class DeleteSelectionAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target != null) {
        // Replacing with null deletes the selection; with no selection nothing changes.
        target.replaceSelection(null);
      }
    }

    public DeleteSelectionAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(225));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  public static class DeleteWordAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      try{
        if(!target.isEditable() || !target.isEnabled()) return;
        int x = target.getCaretPosition();
        // wordEnd is reached from the caret. Deletion happens only when it lies after x.
        int wordEnd = TextUtilities.getWordEnd(target, x);
        if(wordEnd > x){
          Caret caret = target.getCaret();
          AbstractDocument edb = (EditorDocument)target.getDocument();
          target.startUndoSegment(JBUndoManager.REMOVE);
          edb.remove(x, wordEnd - x);
          caret.setDot(x);
          target.endUndoSegment();
        }
      }catch(BadLocationException ble){
        target.getToolkit().beep();
      }
    }

    public DeleteWordAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(226));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Moves the caret down one row.
   */
  public static class DownAction extends EditorActions.NextVisualPositionAction {
    /**
     * In line mode the caret moves down with extension, keeping whole rows selected; other modal
     * modes just force extension.
     */
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      // Test for editor
      if(target == null)return;
      ModalKeymap.ModeStateInfo msi = target.getKeymapStateInfo();
      if(msi != null && msi.hasModalSelection){
        try{
          boolean old = select;
          int mode = msi.getMode();
          // Character, column and incremental modes force extension; default mode keeps the
          // instance's own select flag.
          if(mode != ModalKeymap.ModeStateInfo.LINE_SELECTION){
            if(mode == ModalKeymap.ModeStateInfo.CHAR_SELECTION || mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION || mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION){
              select = true;
            }
            super.actionPerformed(e);
            select = old;
          }else{
            Caret caret = target.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
            int x = target.getCaretPosition();
            int bol = Utilities.getRowStart(target, x);
            int eol = Utilities.getRowEnd(target, x);
            // whole row selected backwards: re-anchor it at the row start
            if(dot == bol && mark == eol){
              target.setCaretPosition(bol);
              target.moveCaretPosition(eol);
              dot = caret.getDot();
              mark = caret.getMark();
            }
            // Forced on for this call only, because the instance is shared; restored right after
            // the move.
            select = true;
            super.actionPerformed(e);
            select = old;
            x = target.getCaretPosition();
            // Only a selection that now extends below its anchor is pushed to the end of the new
            // row, so that row is fully covered.
            if(x > mark){
              target.moveCaretPosition(Utilities.getRowEnd(target, x));
            }
          }
        }catch(Exception ex){
          ex.printStackTrace();
        }
      }else{
        super.actionPerformed(e);
      }
    }

    /**
     * Constructs a next-visual-position action.
     * @param nm the name of the action
     * @param select whether to select the text between caret positions
     */
    public DownAction(String nm, boolean select) {
      // SwingConstants.SOUTH makes the parent use getPositionBelow with the magic caret x.
      super(nm, select, SwingConstants.SOUTH);
      if(select){
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(391));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }else{
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(237));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  /**
   * Moves the caret to the end of the document, with line-mode handling like BottomOfScreenAction.
   */
  public static class EndAction extends EditorAction {
    private boolean extendSelection;

    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      // getLength excludes the element's implicit final newline, so this is the last valid caret
      // offset.
      int end = target.getDocument().getLength();
      ModalKeymap.ModeStateInfo msi = target.getKeymapStateInfo();
      if(msi != null && msi.hasModalSelection){
        try {
          int mode = msi.getMode();
          if(mode != ModalKeymap.ModeStateInfo.LINE_SELECTION){
            if(extendSelection || mode == ModalKeymap.ModeStateInfo.CHAR_SELECTION || mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION || mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION){
              target.moveCaretPosition(end);
            }else{
              target.setCaretPosition(end);
            }
          }else{
            Caret caret = target.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
            // The start of the anchor's row is saved before the move, in case the selection
            // crosses the anchor and has to be re-anchored there.
            int bol = Utilities.getRowStart(target, mark);
            target.moveCaretPosition(end);
            end = target.getCaretPosition();
            // Forward selection: the dot goes to the end of its row. Still-backward selection: it
            // snaps to its row start. Crossed over: re-anchored at the saved row start and
            // extended to the row end.
            if(mark <= dot){
              target.moveCaretPosition(Utilities.getRowEnd(target, end));
            }else if(caret.getDot() < mark){
              target.moveCaretPosition(Utilities.getRowStart(target, end));
            }else{
              target.setCaretPosition(bol);
              target.moveCaretPosition(Utilities.getRowEnd(target, end));
            }
          }
        } catch(BadLocationException bl) {}
      }else if(extendSelection) {
        target.moveCaretPosition(end);
      } else {
        target.setCaretPosition(end);
      }
    }

    EndAction(String nm, boolean select) {
      super(nm);
      extendSelection = select;
      if(select){
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(392));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }else{
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(245));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  /**
   * Moves to the end of the caret's line; with "smartEnd", it moves first to just after the last
   * non-whitespace character.
   */
  public static class EndLineAction extends EditorAction {
    private boolean extendSelection;

    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null) return;
      try{
        // Saved so the flag, forced on for modal selections, can be restored on every normal exit
        // of this shared instance.
        boolean sel = extendSelection;
        ModalKeymap.ModeStateInfo msi = target.getKeymapStateInfo();
        if(msi != null && msi.hasModalSelection){
          int mode = msi.getMode();
          if(mode == ModalKeymap.ModeStateInfo.LINE_SELECTION){
            int x = target.getCaretPosition();
            int eol = Utilities.getRowEnd(target, x);
            // if at end of line, no need to do anything
            if(eol == x) return;
            Document edb = target.getDocument();
            Element map = edb.getDefaultRootElement();
            Caret caret = target.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
            int mr0 = map.getElementIndex(mark);
            int dr0 = map.getElementIndex(dot);
            // When mark and dot are on one line, that line is selected from its end back to its
            // start.
            if(mr0 == dr0){
              target.setCaretPosition(Utilities.getRowEnd(target, mark));
              target.moveCaretPosition(Utilities.getRowStart(target, dot));
            }
            return;
          }else if(mode == ModalKeymap.ModeStateInfo.CHAR_SELECTION || mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION || mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION){
            extendSelection = true;
          }
        }
        int offs = target.getCaretPosition();
        Document doc = target.getDocument();
        Element root = doc.getDefaultRootElement();
        Element row = root.getElement(root.getElementIndex(offs));
        int offs0 = row.getStartOffset();
        int offs1 = row.getEndOffset();
        int len = offs1 - offs0;
        if(len <= 0) {
          extendSelection = sel;
          return;
        }
        // Default target is just before the newline; for the last line element, whose end is one
        // past the document length, that equals the document length.
        int eol = offs1 - 1;
        if(EditorManager.isBooleanOptionValue("smartEnd")){
          // go to the last non-whitespace character, unless already there
          Segment seg = new Segment();
          doc.getText(offs0, len, seg);
          // Walks backward from the newline, skipping '\n', tabs and spaces.
          for(int index = (seg.offset + len - 1); index >= seg.offset; --index){
            char cch = seg.array[index];
            switch(cch){
            case '\n': case '\t': case ' ': break;
            default:
              int last = index - seg.offset + offs0 + 1;
              // If the caret already sits just after the text, eol keeps the true line end, so
              // repeated presses alternate. Example: on "foo   \n" at offset 0, the first press
              // goes to 3 and the next to 6.
              if(offs != last){
                eol = last;
              }
              // Setting index below the start ends the loop after the first hit.
              index = seg.offset - 1;
            }
          }
        }
        if (extendSelection) {
          target.moveCaretPosition(eol);
        } else {
          target.setCaretPosition(eol);
        }
        extendSelection = sel;
      }catch(BadLocationException ex) {
        target.getToolkit().beep();
      }
    }

    public EndLineAction(String name, boolean select) {
      super(name);
      extendSelection = select;
      if(select){
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(393));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }else{
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(246));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  /**
   * Moves to TextUtilities.getWordEnd of the caret, either extending the selection or not.
   */
  public static class EndWordAction extends EditorAction {
    private boolean extendSelection;

    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      try{
        int x = target.getCaretPosition();
        int next = TextUtilities.getWordEnd(target, x);
        if (extendSelection) {
          target.moveCaretPosition(next);
        } else {
          target.setCaretPosition(next);
        }
      }catch(BadLocationException ble){
        target.getToolkit().beep();
      }
    }

    public EndWordAction(String name, boolean select) {
      super(name);
      extendSelection = select;
      if(select){
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(394));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }else{
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(247));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  /**
   * Moves the caret forward one character position.
   */
  public static class ForwardAction extends EditorActions.NextVisualPositionAction {
    /**
     * Moves one position right; its modal handling mirrors BackwardAction, with the flipped case
     * mirrored.
     */
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target == null)return;
      ModalKeymap.ModeStateInfo msi = target.getKeymapStateInfo();
      if(msi != null && msi.hasModalSelection){
        int mode = msi.getMode();
        // Line mode is left, so the move below uses the instance's own select flag.
        if(mode == ModalKeymap.ModeStateInfo.LINE_SELECTION){
          // reset state back to normal
          msi.setMode(ModalKeymap.ModeStateInfo.DEFAULT);
        }else if(mode == ModalKeymap.ModeStateInfo.COLUMN_SELECTION || mode == ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION){
          // a one-character selection made backwards: flip it so the mark is at its start
          Caret caret = target.getCaret();
          int mark = caret.getMark();
          int dot = caret.getDot();
          if(mark == dot+1){
            target.setCaretPosition(dot);
            target.moveCaretPosition(mark);
          }
        }
        // Forced to true only for modal non-default modes, and restored after the move because the
        // instance is shared.
        boolean old = select;
        // extend selection, unless we've just gone normal mode
        if(msi.getMode() != ModalKeymap.ModeStateInfo.DEFAULT){
          select = true;
        }
        super.actionPerformed(e);
        select = old;
      }else{
        super.actionPerformed(e);
      }
    }

    /**
     * Constructs a move-caret-positon action.
     * @param nm the name of the action
     * @param select whether to select the text between caret positions
     */
    public ForwardAction(String nm, boolean select) {
      // SwingConstants.EAST gives moves in visual order through the UI's
      // getNextVisualPositionFrom.
      super(nm, select, SwingConstants.EAST);
      this.select = select;
      if(select){
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(395));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }else{
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(269));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  /**
   * Goto bookmark action.
   */
  public static class GotoBookmarkAction extends EditorAction {
    private int bookmarkIndex;

    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      // Passes the fixed slot index and the possibly null editor to BookmarkManager.
      BookmarkManager.gotoBookmark(bookmarkIndex, target);
    }

    public GotoBookmarkAction(String name, int bookmarkIndex) {
      super(name);
      this.bookmarkIndex = bookmarkIndex;
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(276));
      putValue("ActionGroup", EditorResources.getResourceString(169));
    }
  }

  public static class GotoBookmarkDialogAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target != null) {
        // A new dialog is built on every invocation.
        new GotoBookmarkDialog(target).setVisible(true);
      }
    }

    public GotoBookmarkDialogAction(String name) {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(277));
      putValue("ActionGroup", EditorResources.getResourceString(169));
    }
  }

  /**
   * This is the action that just opens up the Go To Line
   * dialog.
   */
  public static class GotoLineDialogAction extends EditorAction {
    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if (target != null) {
        // A new dialog is built on every invocation.
        new GotoLineDialog(target).setVisible(true);
      }
    }

    public GotoLineDialogAction() {
      super(EditorActionNames.gotoLineDialogAction);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(278));
      putValue("ActionGroup", EditorResources.getResourceString(361));
    }
  }

  /**
   * Incremental search action
   */
  public static class IncrementalSearchAction
  extends EditorAction
  {
    protected boolean forward;

    public void actionPerformed(ActionEvent e) {
      EditorPane target = getEditorTarget(e);
      if(target != null){
        // The search direction is fixed per instance; both instances share this class.
        SearchManager.incrementalSearch(target, forward);
      }
    }

    public IncrementalSearchAction(String name, boolean forward) {
      super(name);
      this.forward = forward;
      if(forward){
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(270));
      }else{
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(282));
      }
      putValue("ActionGroup", EditorResources.getResourceString(361));
    }
  }

  /**
   *@see    EditorActions
   */
  public static class IndentBlockAction extends EditorAction {

      /**
       *  <p>Indents every line of the current selection by the block indent.
       *
       *@param  event  the action event
       */
      public void actionPerformed(ActionEvent event) {
          // Adds EditorManager.getBlockIndent() columns to the leading whitespace of each selected
          // line and then restores the selection start on the first line.
          EditorPane e = getEditorTarget(event);
          if (e == null)
              return;

          int selStart = e.getSelectionStart();
          int selEnd = e.getSelectionEnd();
          // Needs a selection; with none the action does nothing.
          if (selStart == selEnd) {
              return;
          }
          if (!e.isEditable() || !e.isEnabled()) {
              return;
          }
          String indentStr = "";
          e.startUndoGroup();
          boolean useTabs = EditorManager.isBooleanOptionValue("useTabChar");
          try {
              if (!useTabs) {
                  char[] indentChars = new char[EditorManager.getBlockIndent()];
                  for (int i = 0; i < indentChars.length; i++)
                      indentChars[i] = ' ';
                  indentStr = new String(indentChars);
              }
              else {
                  indentStr = new String("");
              }
              Document doc = e.getDocument();
              Element map = doc.getDefaultRootElement();
              Caret caret = e.getCaret();

              int dot = caret.getDot();
              int mark = caret.getMark();

              // Works on normalised bounds, because the dot may sit before or after the mark.
              int start = (dot < mark ? dot : mark);
              int end = (dot > mark ? dot : mark);

              int startOffset = map.getElementIndex(start);
              int endOffset = map.getElementIndex(end);
              // A selection ending exactly at a line start does not include that line.
              if (end == map.getElement(endOffset).getStartOffset())
                  endOffset--;

              Segment seg = new Segment();
              int blockIndent = EditorManager.getBlockIndent();
              int tabSize = EditorManager.getTabSize();
              // Lines are processed from last to first, so edits on a later line never shift the
              // offsets of lines still to be processed.
              for (int i = endOffset; i >= startOffset; i--) {
                  Element line = map.getElement(i);
                  int lineStart = line.getStartOffset();
                  int lineLen = line.getEndOffset() - lineStart;
                  doc.getText(lineStart, lineLen, seg);
                  int cols = 0;
                  int caretCol = -1;
                  int j;
                  for (j = seg.offset; j < seg.offset + seg.count; j++) {
                      // On the first line only, records the indentation column reached where the
                      // selection starts, used to put the selection start back afterwards.
                      if (i == startOffset &&
                          caretCol < 0 &&
                          j - seg.offset >= start - lineStart)
                          caretCol = cols;

                      char c = seg.array[j];
                      if (c == '\t') {
                          cols += tabSize - (cols % tabSize);
                      }
                      else if (c == ' ') {
                          cols++;
                      }
                      else {
                          break;
                      }
                  }
                  // Leading whitespace is measured in columns with tabs expanded; the block indent
                  // is added in columns too.
                  cols += blockIndent; // indent

                  // create string cols long...

                  char[] indent;
                  if (EditorManager.isBooleanOptionValue("useTabChar")) {
                      // Whole tab widths become tabs and the remainder spaces. Example: 10 columns
                      // with tab size 4 give 2 tabs and 2 spaces, 4 characters in all.
                      int tabCount = cols / tabSize + cols % tabSize;
                      indent = new char[tabCount];
                      for (int k = 0; k < tabCount; k++)
                          indent[k] = (k < cols / tabSize ? '\t' : ' ');
                  }
                  else {
                      indent = new char[cols];
                      for (int k = 0; k < cols; k++)
                          indent[k] = ' ';
                  }
                  // The old whitespace, j - seg.offset characters, is replaced by the rebuilt run;
                  // lines with no indentation just get the insert.
                  if (j - seg.offset > 0) { // remove old whitespace
                      doc.remove(lineStart, j - seg.offset);
                  }
                  doc.insertString(lineStart, new String(indent), null);

                  // restore caret pos.
                  if (i == startOffset &&
                      start <= lineStart + j - seg.offset &&
                      caretCol >= 0) {
                      // Converts caretCol back to a character offset by walking seg, stopping at
                      // the first non-whitespace character.
                      int col = 0;
                      int l;
                      for (l = seg.offset; l < seg.offset + seg.count; l++) {
                          if (col >= caretCol)
                              break;
                          char ch = seg.array[l];
                          if (ch == '\t')
                              col += tabSize - (col % tabSize);
                          else if (ch == ' ')
                              col++;
                          else
                              break;
                      }
                      // When dot < mark the dot is the selection start and is moved directly;
                      // otherwise the mark is re-placed and the old dot dragged back.
                      if (dot < mark)
                          caret.moveDot(lineStart + l - seg.offset);
                      else {
                          int saveDot = caret.getDot();
                          caret.setDot(lineStart + l - seg.offset);
                          caret.moveDot(saveDot);
                      }
                  }
              }
          }
          catch (BadLocationException exc) {
              e.getToolkit().beep();
          }
          // Reached after the catch too, so the undo group is always closed.
          e.endUndoGroup();
      }

      /**
       *  Constructor for the Indent object
       *
       *@param  name  the name of the command
       */
      public IndentBlockAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(285));
          putValue("ActionGroup", EditorResources.getResourceString(283));
      }
  }

  /**
   *@see    EditorActions
   */
  public static class InsertTabAction extends EditorAction {

      public void actionPerformed(ActionEvent event) {
          EditorPane e = getEditorTarget(event);
          if (e != null && e.isEditable()) {
              // Replaces any selection with a literal tab; unlike most editing actions here it
              // checks isEditable but not isEnabled.
              e.replaceSelection(new String("\t"));
          }
      }

      /**
       *  Constructor for the InsertTab object
       *
       *@param  name  the name of the command
       */
      public InsertTabAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(288));
          putValue("ActionGroup", EditorResources.getResourceString(427));
      }
  }

  /**
   *  <p>Marker interface.
   */
  public static interface KeymapSwitchAction {
  }

  /**
   *@see    EditorActions
   */
  public static class LowerCaseAction extends EditorAction {

      public void actionPerformed(ActionEvent event) {
          EditorPane e = getEditorTarget(event);

          if (e == null)
              return;

          if (!e.isEditable() || !e.isEnabled()) {
              return;
          }
          int startPos = e.getSelectionStart();
          int endPos = e.getSelectionEnd();
          // Needs a non-empty selection.
          if (startPos < endPos) {
              try {
                  Document doc = e.getDocument();
                  String str = doc.getText(startPos, endPos - startPos);
                  e.startUndoGroup();
                  doc.remove(startPos, endPos - startPos);
                  doc.insertString(startPos, str.toLowerCase(), null);
                  // The same offsets are selected again after the replacement.
                  e.select(startPos, endPos);
                  e.endUndoGroup();
              }
              catch (BadLocationException exc) { /* Exception Ignored */ }
          }
      }

      /**
       *  Constructor for the LowerCase object
       *
       *@param  name  the name of the command
       */
      public LowerCaseAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(303));
          putValue("ActionGroup", EditorResources.getResourceString(195));
      }
  }

  /**
   *@see    EditorActions
   */
  public static class MatchBraceAction extends EditorAction {
      /**
       *  If true, the selection is extended to the matching brace instead of
       *  moving to it.
       */
      private boolean extendSelection;

      /**
       * Finds the bracket matching the one under the caret and moves there or selects up to it.
       */
      public void actionPerformed(ActionEvent event) {

          EditorPane e = getEditorTarget(event);
          if (e == null)
              return;
          try {
              int curPos = e.getCaretPosition();
              // Only the character under the caret (at curPos) is checked, not the one before it.
              char ch = e.getText(curPos, 1).charAt(0);
              char bracket;
              boolean forward = true;

              // Opening brackets search forward and closing ones backward; any other character
              // ends the action.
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
              // The character at the caret is passed as `right`, the bracket to count for nesting,
              // and its partner as `left`, the one to find.
              int pos = EditorActions.findMatchingBracket(curPos, forward, e.getDocument(), ch, bracket);
              if (pos == -1)
                  return;

              if (extendSelection) {
                  if (forward) {
                      // Forward with extension selects the text strictly between the pair.
                      // Example: in "f(a)" with the caret at 1, the match is 3 and "a" (2 to 3) is
                      // selected.
                      e.setCaretPosition(curPos + 1);
                      e.moveCaretPosition(pos);
                  }
                  else {
                      // Backward extension drags the dot to just after the opening bracket,
                      // keeping the existing mark.
                      e.moveCaretPosition(pos + 1);
                  }
              }
              else {
                  // Without extension, the caret jumps to the match and the view scrolls in
                  // ONETHIRD_IF_OFFSCREEN mode.
                  e.gotoOffset(pos, false, EditorPane.ONETHIRD_IF_OFFSCREEN);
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
      public MatchBraceAction(String name, boolean extendSelection) {
          super(name);
          this.extendSelection = extendSelection;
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

  /**
   *@see    EditorActions
   */
  public static class NextBookmarkAction extends EditorAction {

      public void actionPerformed(ActionEvent event) {
          // Passes the possibly null editor straight to BookmarkManager.
          BookmarkManager.nextBookmark(getEditorTarget(event));
      }

      /**
       *  Constructor for the NextBookmark object
       *
       *@param  name  the name of the command
       */
      public NextBookmarkAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(310));
          putValue("ActionGroup", EditorResources.getResourceString(169));
      }
  }

  /**
   *@see    EditorActions
   */
  public static class NextVisualPositionAction extends EditorAction {
      /**
       *  The direction to move in, one of the SwingConstants compass values.
       */
      private int direction;

      /**
       *  Whether the selection is extended.
       */
      protected boolean select;

      /**
       * Computes the next caret offset in the configured direction, then moves or extends; the
       * subclasses above call this after adjusting select.
       */
      public void actionPerformed(ActionEvent event) {
          JTextComponent c = getEditorTarget(event);
          if (c != null) {
              Caret caret = c.getCaret();
              int dot = caret.getDot();
              Position.Bias[] bias = new Position.Bias[1];
              try {
                  Point magicPosition = null;
                  switch (direction) {
                      case SwingConstants.NORTH:
                      case SwingConstants.SOUTH:
                          // Up and down keep a magic caret position, so the x column survives
                          // passing through shorter lines.
                          magicPosition = caret.getMagicCaretPosition();
                          if (magicPosition == null) {

                              Rectangle r = c.modelToView(dot);
                              magicPosition = new Point(r.x, r.y);
                          }
                          if (direction == SwingConstants.NORTH) {
                              // At the first line getPositionAbove can return a negative value,
                              // which is clamped to offset 0.
                              dot = Utilities.getPositionAbove(c, dot, magicPosition.x);
                              if (dot < 0)
                                  dot = 0;
                          }
                          else {
                              dot = Utilities.getPositionBelow(c, dot, magicPosition.x);
                          }
                          break;
                      case SwingConstants.WEST:
                          // Left and right use the UI's visual order with a forward bias; the bias
                          // chosen comes back in the unused bias array.
                          dot = c.getUI().getNextVisualPositionFrom(c, dot, Position.Bias.Forward,
                                                                    SwingConstants.WEST, bias);
                          break;

                      case SwingConstants.EAST:
                          dot = c.getUI().getNextVisualPositionFrom(c, dot, Position.Bias.Forward,
                                                                    SwingConstants.EAST, bias);
                          break;
                  }

                  // moveDot keeps the mark and extends the selection; setDot collapses it.
                  if (select) {
                      caret.moveDot(dot);
                  }
                  else {
                      caret.setDot(dot);
                  }

                  if (direction == SwingConstants.NORTH ||
                      direction == SwingConstants.SOUTH) {
                      // Moving the dot can clear the stored magic position, so it is put back
                      // afterwards to keep the next up or down move in the same column.
                      caret.setMagicCaretPosition(magicPosition);
                  }
              }
              catch (BadLocationException e) {
                  // ignore
              }
          }
      }

      /**
       *  Constructor for the NextVisualPositionAction object
       */
      public NextVisualPositionAction(String name, boolean select, int direction) {
          super(name);
          this.select = select;
          this.direction = direction;
      }

  }

  /**
   *@see    EditorActions
   */
  public static class NextWordAction extends EditorAction {
      /**
       *  Should the caret word position be extended
       */
      private boolean extendSelection;

      public void actionPerformed(ActionEvent event) {

          EditorPane e = getEditorTarget(event);
          if (e == null)
              return;

          try {
              int point = e.getCaretPosition();
              // TextUtilities.getNextWord decides where the next word starts; a
              // BadLocationException only beeps.
              point = TextUtilities.getNextWord(e, point);
              if (extendSelection) {
                  e.moveCaretPosition(point);
              }
              else {
                  e.setCaretPosition(point);
              }
          }
          catch (BadLocationException exc) {
              e.getToolkit().beep();
          }
      }

      /**
       *  Constructor for the NextWordAction object
       *
       *@param  name  the action command name
       *@param  extendSelection  if true extend selection
       */
      public NextWordAction(String name, boolean extendSelection) {
          super(name);
          this.extendSelection = extendSelection;
          if (extendSelection) {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(398));
              putValue("ActionGroup", EditorResources.getResourceString(406));
          }
          else {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(311));
              putValue("ActionGroup", EditorResources.getResourceString(192));
          }
      }
  }

  /**
   *@see    EditorActions
   */
  public static class OpenLineAction extends EditorAction {

      public void actionPerformed(ActionEvent event) {
          EditorPane e = getEditorTarget(event);
          if (e != null) {
              if (!e.isEditable() || !e.isEnabled()) {
                  return;
              }
              // The caret offset is read before the insertion.
              int offset = e.getCaretPosition();
              e.startUndoGroup();
              e.replaceSelection("\n");
              // Putting the caret back at its old offset leaves it before the new newline: the
              // line is split and the caret stays at the end of the first part.
              e.setCaretPosition(offset);
              e.endUndoGroup();
          }
      }

      /**
       *  Constructor for the OpenLine object
       *
       *@param  name  the name of the command
       */
      public OpenLineAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(321));
          putValue("ActionGroup", EditorResources.getResourceString(309));
      }
  }

  /**
   *@see    EditorActions
   */
  public static class OutdentBlockAction extends EditorAction {

  //--- Members ---------------------------------------------------------------

      private int lineStart;

      /**
       * These fields carry one line's measurements from actionPerformed to removeIndent. The
       * instance is shared, so they are overwritten on every line and every invocation.
       */
      private int indentColumns;

      private int blockIndent;

      private int leadingLength;

      private boolean hasTab;

      private int tabSize;

      private Document document;


  //--- Operations ------------------------------------------------------------

      /**
       *  <p>Outdents every line of the current selection by the block indent.
       *
       *@param  event  the action event
       */
      public void actionPerformed(ActionEvent event) {
          EditorPane e = getEditorTarget(event);
          if (e == null)
              return;

          if (e.getSelectionStart() == e.getSelectionEnd()) {
              return;
          }
          if (!e.isEditable() || !e.isEnabled()) {
              return;
          }
          // The undo group is opened only when some line actually has indentation, so a selection
          // with no indented line creates no group.
          boolean startedUndoGroup = false;
          try {
              blockIndent = EditorManager.getBlockIndent();
              document = e.getDocument();
              Element map = document.getDefaultRootElement();
              Caret caret = e.getCaret();
              int dot = caret.getDot();
              int mark = caret.getMark();
              tabSize = EditorManager.getTabSize();

              int start = (dot < mark ? dot : mark);
              int end = (dot > mark ? dot : mark);

              int startOffset = map.getElementIndex(start);
              int endOffset = map.getElementIndex(end);
              Segment seg = new Segment();
              // The line start of the last selected line, used to tell whether the selection ends
              // at that line's start.
              this.lineStart = map.getElement(endOffset).getStartOffset();

              if (end == lineStart)
                  endOffset--;
              // Lines are processed from last to first, so removals never shift lines still to be
              // processed.
              int i = endOffset;
              while (i >= startOffset) {
                  // Post-decrement: after this line, i + 1 is the index of the line being worked
                  // on, which the checks below rely on.
                  Element line = map.getElement(i--);
                  this.lineStart = line.getStartOffset();
                  int lineLen = line.getEndOffset() - lineStart;
                  document.getText(lineStart, lineLen, seg);
                  indentColumns = 0;
                  leadingLength = seg.offset;
                  hasTab = false;
                  int caretCol = -1;
                  while (leadingLength < (seg.offset + seg.count)) {
                      // Records the column only when the selection start falls exactly on a
                      // whitespace character of this line.
                      if (leadingLength - seg.offset == start - lineStart)
                          caretCol = indentColumns;
                      char c = seg.array[leadingLength];
                      if (c == '\t') {
                          hasTab = true;
                          indentColumns += tabSize - indentColumns % tabSize;
                      }
                      else if (c == ' ') {
                          indentColumns++;
                      }
                      else {
                          break;
                      }
                      leadingLength++;
                  }
                  // Turns the array index into a character count of leading whitespace.
                  leadingLength -= seg.offset;
                  if (indentColumns > 0) {

                      if (!startedUndoGroup) {
                          startedUndoGroup = true;
                          e.startUndoGroup();
                      }

                      // On the last line, a selection end inside the whitespace about to be
                      // trimmed is first pushed to the end of that whitespace. If dot > mark, the
                      // dot is that end; otherwise the dot is set there and dragged back to start,
                      // which puts the end in the mark.
                      if (i + 1 == endOffset &&
                          end < lineStart + leadingLength) {
                          if (dot > mark)
                              caret.moveDot(lineStart + leadingLength);
                          else {
                              caret.setDot(lineStart + leadingLength);
                              caret.moveDot(start);
                          }
                      }

                      // Uses the fields set above for this line.
                      removeIndent();

                      // On the first line, a selection start inside the trimmed whitespace is put
                      // back at the character offset that reaches caretCol, walking seg as in
                      // IndentBlockAction.
                      if (i + 1 == startOffset &&
                          start < lineStart + leadingLength &&
                          caretCol >= 0) {
                          int col = 0;
                          int k;
                          for (k = seg.offset; k < seg.offset + seg.count; k++) {
                              if (col >= caretCol)
                                  break;
                              char c = seg.array[k];
                              if (c == '\t')
                                  col += tabSize - col % tabSize;
                              else if (c == ' ')
                                  col++;
                              else
                                  break;
                          }
                          if (dot < mark)
                              caret.moveDot(lineStart + k - seg.offset);
                          else {
                              int saveDot = caret.getDot();
                              caret.setDot(lineStart + k - seg.offset);
                              caret.moveDot(saveDot);
                          }
                      }
                  }
              }
          }
          catch (BadLocationException exc) {
              exc.printStackTrace();
          }

          if (startedUndoGroup)
              e.endUndoGroup();
      }

      /**
       *  Removes the indent on the line.
       */
      private void removeIndent() {
          try {
              // With spaces only, characters equal columns, so removing min(indent, block)
              // characters outdents exactly. Example: 6 spaces with block 4 leave 2.
              if (!hasTab) {
                  int removeSize = Math.min(indentColumns, blockIndent);
                  document.remove(lineStart, removeSize);
              }
              else {
                  // With tabs present, the whole leading run is removed and rebuilt for the
                  // reduced column count. Example: "\t\t" with tab size 4 is 8 columns; less a
                  // block of 4 that leaves 4, which becomes one tab when "useTabChar" is set.
                  document.remove(lineStart, leadingLength);
                  indentColumns -= Math.min(indentColumns, blockIndent);
                  if (indentColumns > 0) {
                      char[] indent;
                      // Same tab and space split as IndentBlockAction: whole tab widths as tabs,
                      // the remainder as spaces.
                      int tabCount = indentColumns / tabSize + indentColumns % tabSize;
                      boolean useTabs = com.borland.primetime.editor.EditorManager.isBooleanOptionValue("useTabChar");
                      if (useTabs) {
                          indent = new char[tabCount];
                          for (int k = 0; k < tabCount; k++) {
                              indent[k] = (k < indentColumns / tabSize ? '\t' : ' ');
                          }
                      }
                      else {
                          indent = new char[indentColumns];
                          for (int k = 0; k < indentColumns; k++)
                              indent[k] = ' ';
                      }

                      document.insertString(lineStart, new String(indent), null);

                  }
              }
          }
          catch (Exception e) {
          }
      }

      /**
       *  Constructor for the OutDent object
       *
       *@param  name  the command name
       */
      public OutdentBlockAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(323));
          putValue("ActionGroup", EditorResources.getResourceString(283));
      }
  }

  /**
   *@see    EditorActions
   */
  public static class PageDownAction extends EditorAction {
      /**
       *  Whether the selection is extended.
       */
      private boolean extendSelection;

      /**
       *  <p>Scrolls one page down and moves the caret along.
       *
       *@param  event  the action event
       */
      public void realActionPerformed(ActionEvent event) {

          EditorPane e = getEditorTarget(event);
          if (e == null)
              return;

          Rectangle bounds = new Rectangle();
          e.computeVisibleRect(bounds);

          int oldY = bounds.y;
          // One unit increment less than a block increment, so one line of overlap stays visible
          // after paging.
          int delta = e.getScrollableBlockIncrement(bounds, SwingConstants.VERTICAL, 3) -
                      e.getScrollableUnitIncrement(bounds, SwingConstants.VERTICAL, 3);

          bounds.y += delta;

          // Near the end the view is pinned so that its bottom meets the bottom of the component.
          if (bounds.y + delta > e.getHeight())
              bounds.y = e.getHeight() - bounds.height;

          int scrolled = bounds.y - oldY;
          e.scrollRectToVisible(bounds);
          int caretPosition = e.getCaretPosition();
          try {
              if (caretPosition != -1) {
                  Element map = e.getDocument().getDefaultRootElement();
                  int startOffset = map.getElementIndex(caretPosition);
                  int caretColumn = caretPosition -
                                    map.getElement(startOffset).getStartOffset();
                  // The caret moves delta / fontHeight lines even when the view could not scroll
                  // that far, clamped to the last line. Example: delta 384 with font height 16
                  // moves 24 lines.
                  int lineOffset = delta / e.getFontHeight();
                  startOffset = Math.min(map.getElementCount() - 1, startOffset + lineOffset);
                  Element line = map.getElement(startOffset);
                  // Keeps the caret's column but stops before the newline on shorter lines.
                  // Example: column 10 on "abcd\n" lands at column 4.
                  int newPosition = Math.min(line.getStartOffset() + caretColumn,
                                             line.getEndOffset() - 1);
                  if (extendSelection) {
                      e.moveCaretPosition(newPosition);
                  }
                  else {
                      e.setCaretPosition(newPosition);
                  }
              }
          }
          catch (Exception ex) {
              e.getToolkit().beep();
          }
      }

      /**
       *  <p>Pages down, keeping an active modal selection extended.
       *
       *@param  event  the action event
       */
      public void actionPerformed(ActionEvent event) {

          try {
              EditorPane e = getEditorTarget(event);
              if (e == null) {
                  return;
              }
              ModalKeymap.ModeStateInfo keymapInfo = e.getKeymapStateInfo();
              if (keymapInfo == null || !keymapInfo.hasModalSelection) {
                  realActionPerformed(event);
                  return;
              }

              boolean oldExtend = extendSelection;

              switch (keymapInfo.getMode()) {
                  // whole rows stay selected
                  case ModalKeymap.ModeStateInfo.LINE_SELECTION:
                      Caret c = e.getCaret();
                      int mark = c.getMark();
                      int dot = c.getDot();
                      int oldStart = Utilities.getRowStart(e, mark);
                      extendSelection = true;
                      realActionPerformed(event);
                      extendSelection = oldExtend;
                      int newDot = e.getCaretPosition();
                      // Forward line selection: extend to the end of the new row. Still backward
                      // (dot before mark): left as is. Crossed over: re-anchor at the start of the
                      // old anchor row and extend to the row end.
                      if (mark <= dot) {
                          e.moveCaretPosition(Utilities.getRowEnd(e, newDot));
                      }
                      else if (c.getDot() < mark) {
                          break;
                      }
                      else {
                          e.setCaretPosition(oldStart);
                          e.moveCaretPosition(Utilities.getRowEnd(e, newDot));
                      }
                      break;

                  case ModalKeymap.ModeStateInfo.COLUMN_SELECTION:
                  case ModalKeymap.ModeStateInfo.CHAR_SELECTION:
                  case ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION:
                      // Character, column and incremental modes simply extend for this one call.
                      extendSelection = true;
                      realActionPerformed(event);
                      extendSelection = oldExtend;
                      break;

                  default:
                      realActionPerformed(event);
                      extendSelection = oldExtend;
                      break;
              }
          }
          catch (BadLocationException e) {
              return;
          }
      }

      /**
       *  Constructor for the PageDown object
       *
       *@param  name  the action name
       *@param  extendSelection  the caret position should be extended
       */
      public PageDownAction(String name, boolean extendSelection) {
          super(name);
          this.extendSelection = extendSelection;
          if (extendSelection) {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(399));
              putValue("ActionGroup", EditorResources.getResourceString(406));
          }
          else {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(324));
              putValue("ActionGroup", EditorResources.getResourceString(360));
          }
      }
  }

  /**
   *@see    EditorActions
   */
  public static class PageLeftAction extends EditorAction {

      public void actionPerformed(ActionEvent event) {
          EditorPane e = getEditorTarget(event);
          if (e != null) {
              Rectangle bounds = new Rectangle();
              e.computeVisibleRect(bounds);

              // Horizontal paging only scrolls the view; the caret does not move.
              int delta = e.getScrollableBlockIncrement(bounds, SwingConstants.HORIZONTAL, 2);
              bounds.x -= delta;
              if (bounds.x < 0)
                  bounds.x = 0;
              e.scrollRectToVisible(bounds);
          }
      }

      /**
       *  Constructor for the PageLeft object
       *
       *@param  name  the action name
       */
      public PageLeftAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(325));
          putValue("ActionGroup", EditorResources.getResourceString(360));
      }
  }

  /**
   *@see    EditorActions
   */
  public static class PageRightAction extends EditorAction {

      public void actionPerformed(ActionEvent event) {

          EditorPane e = getEditorTarget(event);
          if (e != null) {
              Rectangle bounds = new Rectangle();
              e.computeVisibleRect(bounds);

              int delta = e.getScrollableBlockIncrement(bounds, SwingConstants.HORIZONTAL, 4);
              bounds.x += delta;
              // Stops at the right edge; Math.max keeps x at 0 when the component is narrower than
              // the view.
              if (bounds.x + bounds.width > e.getSize().width) {
                  bounds.x = Math.max(0, e.getSize().width - bounds.width);
              }
              e.scrollRectToVisible(bounds);
          }
      }

      /**
       *  Constructor for the PageRight object
       *
       *@param  name  the action name
       */
      public PageRightAction(String name) {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(326));
          putValue("ActionGroup", EditorResources.getResourceString(360));
      }
  }

  public static class PageUpAction extends EditorAction
  {
      private boolean selecting;

      public PageUpAction(String name, boolean select)
      {
          super(name);
          selecting = select;
          if(select)
          {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(400));
              putValue("ActionGroup", EditorResources.getResourceString(406));
          } else
          {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(327));
              putValue("ActionGroup", EditorResources.getResourceString(360));
          }
      }

      public void realActionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
          {
              Rectangle rectangle = new Rectangle();
              editorPane.computeVisibleRect(rectangle);
              int y = rectangle.y;
              // One unit increment less than a block increment, keeping one line of overlap.
              int scrollAmount = editorPane.getScrollableBlockIncrement(rectangle, SwingConstants.VERTICAL, 1);
              scrollAmount -= editorPane.getScrollableUnitIncrement(rectangle, SwingConstants.VERTICAL, 3);
              rectangle.y -= scrollAmount;
              // The view cannot scroll above 0, but the caret below still moves by the full
              // scrollAmount.
              if(rectangle.y < 0)
                  rectangle.y = 0;
              y -= rectangle.y;
              editorPane.scrollRectToVisible(rectangle);
              int caretPosition = editorPane.getCaretPosition();
              try
              {
                  if(caretPosition != -1)
                  {
                      Element root = editorPane.getDocument().getDefaultRootElement();
                      int lineIndex = root.getElementIndex(caretPosition);
                      int column = caretPosition - root.getElement(lineIndex).getStartOffset();
                      lineIndex = Math.max(0, lineIndex - scrollAmount / editorPane.getFontHeight());
                      Element element = root.getElement(lineIndex);
                      int offset = Math.min(element.getStartOffset() + column, element.getEndOffset() - 1);
                      if(selecting)
                          editorPane.moveCaretPosition(offset);
                      else
                          editorPane.setCaretPosition(offset);
                  }
              }
              catch(Exception exception)
              {
                  editorPane.getToolkit().beep();
              }
          }
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          try
          {
              EditorPane editorPane = getEditorTarget(actionEvent);
              if(editorPane == null)
                  return;
              ModalKeymap.ModeStateInfo stateInfo = editorPane.getKeymapStateInfo();
              if(stateInfo == null || !stateInfo.hasModalSelection)
              {
                  realActionPerformed(actionEvent);
                  return;
              }
              boolean wasSelecting = selecting;
              Caret caret;
              switch(stateInfo.getMode())
              {
              case ModalKeymap.ModeStateInfo.DEFAULT:
              default:
                  realActionPerformed(actionEvent);
                  selecting = wasSelecting;
                  break;

              case ModalKeymap.ModeStateInfo.CHAR_SELECTION:
              case ModalKeymap.ModeStateInfo.COLUMN_SELECTION:
              case ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION:
                  selecting = true;
                  realActionPerformed(actionEvent);
                  selecting = wasSelecting;
                  break;

              case ModalKeymap.ModeStateInfo.LINE_SELECTION:
                  // Line selection mode: keep whole lines selected after paging
                  caret = editorPane.getCaret();
                  int mark = caret.getMark();
                  int dot = caret.getDot();
                  int rowEnd = Utilities.getRowEnd(editorPane, mark);
                  selecting = true;
                  realActionPerformed(actionEvent);
                  selecting = wasSelecting;
                  // Only a forward line selection is reshaped. Still after the anchor, it extends
                  // to the end of the new row. Crossed above it, it re-anchors at the end of the
                  // anchor row and extends to the start of the new row.
                  if(dot > mark)
                  {
                      int caretPosition = editorPane.getCaretPosition();
                      if(caret.getDot() > mark)
                          editorPane.moveCaretPosition(Utilities.getRowEnd(editorPane, caretPosition));
                      else
                      {
                          editorPane.setCaretPosition(rowEnd);
                          editorPane.moveCaretPosition(Utilities.getRowStart(editorPane, caretPosition));
                      }
                  }
                  break;
              }
          }
          catch(BadLocationException ex) { }
      }
  }

  public static class PasteAction extends EditorAction
  {
      public PasteAction()
      {
          super(EditorActionNames.pasteAction);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(328));
          putValue("ActionGroup", EditorResources.getResourceString(203));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          // Pasting changes the text, so it needs an editable, enabled pane.
          if(editorPane != null && editorPane.isEditable() && editorPane.isEnabled())
              editorPane.paste();
      }
  }

  public static class PreviousBookmarkAction extends EditorAction
  {
      public PreviousBookmarkAction(String name)
      {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(331));
          putValue("ActionGroup", EditorResources.getResourceString(169));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          // Passes the possibly null editor straight to BookmarkManager.
          BookmarkManager.previousBookmark(editorPane);
      }
  }

  public static class PreviousIndentAction extends EditorAction
  {
      private boolean useBlockIndent;

      public PreviousIndentAction(String name, boolean blockIndent)
      {
          super(name);
          useBlockIndent = blockIndent;
          if(blockIndent)
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(332));
          else
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(333));
          putValue("ActionGroup", EditorResources.getResourceString(192));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          JTextComponent textComponent = getEditorTarget(actionEvent);
          if(textComponent != null)
              try
              {
                  Document document = textComponent.getDocument();
                  // Step size is the block indent or the tab size, chosen by the constructor flag.
                  int indent = useBlockIndent ? EditorManager.getBlockIndent() : EditorManager.getTabSize();
                  int tabSize = EditorManager.getTabSize();
                  int caretPosition = textComponent.getCaretPosition();
                  Element element = TextUtilities.getLineElement(textComponent, caretPosition);
                  int startOffset = element.getStartOffset();
                  int endOffset = element.getEndOffset();
                  Segment segment = new Segment();
                  document.getText(startOffset, endOffset - startOffset, segment);
                  // getTabbedTextPosition turns the caret's character offset into a visual column
                  // with tabs expanded.
                  int column = TextUtilities.getTabbedTextPosition(segment, tabSize, caretPosition - startOffset);
                  // Goes to the previous multiple of the step, strictly left of the caret. Example
                  // with step 4: column 6 gives 4, column 8 also gives 4, column 0 gives level -1,
                  // clamped to 0.
                  int indentLevel = column % indent != 0 ? column / indent : column / indent - 1;
                  indentLevel = Math.max(indentLevel, 0);
                  column = indentLevel * indent;
                  // Converts the visual column back to a character offset; a tab that would pass
                  // the column is not stepped over.
                  int charOffset = 0;
                  int visualColumn = 0;
                  while(charOffset < segment.count)
                  {
                      char ch = segment.array[segment.offset + charOffset];
                      int nextColumn = ch == '\t' ? visualColumn + tabSize - (visualColumn % tabSize) : visualColumn + 1;
                      if(nextColumn > column)
                          break;
                      visualColumn = nextColumn;
                      charOffset++;
                  }
                  // Only the caret moves; no text is removed.
                  textComponent.setCaretPosition(startOffset + charOffset);
              }
              catch(Exception exception)
              {
                  exception.printStackTrace();
              }
      }
  }

  public static class PreviousWordAction extends EditorAction
  {
      private boolean selecting;

      public PreviousWordAction(String name, boolean select)
      {
          super(name);
          selecting = select;
          if(select)
          {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(401));
              putValue("ActionGroup", EditorResources.getResourceString(406));
          } else
          {
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(334));
              putValue("ActionGroup", EditorResources.getResourceString(192));
          }
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
              try
              {
                  int position = editorPane.getCaretPosition();
                  // TextUtilities.getPreviousWord decides the target; a BadLocationException only
                  // beeps.
                  position = TextUtilities.getPreviousWord(editorPane, position);
                  if(selecting)
                      editorPane.moveCaretPosition(position);
                  else
                      editorPane.setCaretPosition(position);
              }
              catch(BadLocationException ex)
              {
                  editorPane.getToolkit().beep();
              }
      }
  }

  public static class RecenterAction extends EditorAction
  {
      public RecenterAction(String name)
      {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(335));
          putValue("ActionGroup", EditorResources.getResourceString(309));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          // CENTER_ALWAYS re-centres on the caret even when it is already visible.
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
              editorPane.gotoOffset(editorPane.getCaretPosition(), false, EditorPane.CENTER_ALWAYS);
      }
  }

  public static class RedoAction extends EditorAction
  {
      public RedoAction(String name)
      {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(336));
          putValue("ActionGroup", EditorResources.getResourceString(309));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
              editorPane.redo();
      }
  }

  public static class ReplaceDialogAction extends EditorAction
  {
      public ReplaceDialogAction()
      {
          super(EditorActionNames.replaceDialogAction);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(344));
          putValue("ActionGroup", EditorResources.getResourceString(361));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null && editorPane.isEditable() && editorPane.isEnabled())
          {
              // true opens the dialog for replacing, whereas SearchDialogAction and the
              // search-again fallback pass false.
              SearchDialog dialog = new SearchDialog(editorPane, true);
              dialog.setVisible(true);
          }
      }
  }

  public static class ScrollDownAction extends EditorAction
  {
      public ScrollDownAction(String name)
      {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(358));
          putValue("ActionGroup", EditorResources.getResourceString(360));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
          {
              Rectangle rectangle = new Rectangle();
              editorPane.computeVisibleRect(rectangle);
              // Scrolls by one unit increment; the caret moves only if it has dropped out of the
              // top of the view.
              int increment = editorPane.getScrollableUnitIncrement(rectangle, SwingConstants.VERTICAL, 1);
              rectangle.y += increment;
              editorPane.scrollRectToVisible(rectangle);
              int caretPosition = editorPane.getCaretPosition();
              try
              {
                  if(caretPosition != -1)
                  {
                      Rectangle caretRect = editorPane.modelToView(caretPosition);
                      // Caret scrolled out of view at the top: move it one line down
                      if(caretRect.y < rectangle.y)
                      {
                          Caret caret = editorPane.getCaret();
                          int dot = caret.getDot();
                          Point point = caret.getMagicCaretPosition();
                          if(point == null)
                          {
                              caretRect = editorPane.modelToView(dot);
                              point = new Point(caretRect.x, caretRect.y);
                              caret.setMagicCaretPosition(point);
                          }
                          // Moves one line down at the magic x, storing that x first if none was
                          // set, so later up and down moves keep the column.
                          dot = Utilities.getPositionBelow(editorPane, dot, point.x);
                          caret.setDot(dot);
                      }
                  }
              }
              catch(BadLocationException ex)
              {
                  editorPane.getToolkit().beep();
              }
          }
      }
  }

  public static class ScrollUpAction extends EditorAction
  {
      public ScrollUpAction(String name)
      {
          super(name);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(359));
          putValue("ActionGroup", EditorResources.getResourceString(360));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
          {
              Rectangle rectangle = new Rectangle();
              editorPane.computeVisibleRect(rectangle);
              int increment = editorPane.getScrollableUnitIncrement(rectangle, SwingConstants.VERTICAL, -1);
              // Does not scroll above the top; the caret moves only if it has fallen below the
              // view.
              if(rectangle.y > 0)
                  rectangle.y -= increment;
              editorPane.scrollRectToVisible(rectangle);
              int caretPosition = editorPane.getCaretPosition();
              try
              {
                  if(caretPosition != -1)
                  {
                      Rectangle caretRect = editorPane.modelToView(caretPosition);
                      // Caret scrolled out of view at the bottom: move it one line up
                      if(caretRect.y >= rectangle.y + rectangle.height)
                      {
                          Caret caret = editorPane.getCaret();
                          int dot = caret.getDot();
                          Point point = caret.getMagicCaretPosition();
                          if(point == null)
                          {
                              caretRect = editorPane.modelToView(dot);
                              point = new Point(caretRect.x, caretRect.y);
                              caret.setMagicCaretPosition(point);
                          }
                          // Moves one line up at the magic x, the mirror of ScrollDownAction.
                          dot = Utilities.getPositionAbove(editorPane, dot, point.x);
                          caret.setDot(dot);
                      }
                  }
              }
              catch(BadLocationException ex)
              {
                  editorPane.getToolkit().beep();
              }
          }
      }
  }

  public static class SearchAgainAction extends EditorAction
  {
      /**
       * 0 keeps the saved direction, 1 reverses it, 2 forces forward and 3 forces backward,
       * matching the values passed in the static block.
       */
      int direction;

      public SearchAgainAction(String name, int searchDirection)
      {
          super(name);
          direction = searchDirection;
          switch(direction)
          {
          case 1:
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(367));
              break;

          case 2:
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(364));
              break;

          case 3:
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(363));
              break;

          default:
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(362));
              break;
          }
          putValue("ActionGroup", EditorResources.getResourceString(361));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
          {
              SearchOptions options = SearchManager.getSavedOptions();
              boolean savedForward = options.forwardSearch;
              // Directions 2 and 3 store the forced direction through setOptions. Direction 1 only
              // flips the flag on the options object, without a setOptions call.
              if(direction == 2 || direction == 3)
              {
                  options.forwardSearch = direction == 2;
                  SearchManager.setOptions(options);
              } else
              if(direction == 1)
                  options.forwardSearch = !options.forwardSearch;
              // A stored replace text in an editable pane repeats the replace; otherwise a stored
              // search text repeats the search; with neither, the search dialog opens.
              if(options.replaceText.length() > 0 && editorPane.isEditable())
                  SearchManager.repeatReplace(editorPane);
              else
              if(options.searchText.length() > 0)
                  SearchManager.repeatSearch(editorPane);
              else
              {
                  SearchDialog dialog = new SearchDialog(editorPane, false);
                  dialog.setVisible(true);
              }
              // Every direction other than 0 puts the saved flag back and stores the options
              // again.
              if(direction > 0)
              {
                  options.forwardSearch = savedForward;
                  SearchManager.setOptions(options);
              }
          }
      }
  }

  public static class SearchDialogAction extends EditorAction
  {
      public SearchDialogAction()
      {
          super(EditorActionNames.searchDialogAction);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(368));
          putValue("ActionGroup", EditorResources.getResourceString(361));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
          {
              SearchDialog dialog = new SearchDialog(editorPane, false);
              dialog.setVisible(true);
          }
      }
  }

  public static class SearchSelectedAction extends EditorAction
  {
      boolean forward;

      public SearchSelectedAction(String name, boolean searchForward)
      {
          super(name);
          forward = searchForward;
          if(searchForward)
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(273));
          else
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(155));
          putValue("ActionGroup", EditorResources.getResourceString(361));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
          {
              int selectionStart = editorPane.getSelectionStart();
              int selectionEnd = editorPane.getSelectionEnd();
              if(selectionStart == selectionEnd)
                  return;
              try
              {
                  // The selected text becomes the search text.
                  String text = editorPane.getDocument().getText(selectionStart, selectionEnd - selectionStart);
                  // The dot is placed on the far side of the selection in the search direction, so
                  // the search starts past the text itself.
                  if(forward)
                  {
                      editorPane.setCaretPosition(selectionStart);
                      editorPane.moveCaretPosition(selectionEnd);
                  } else
                  {
                      editorPane.setCaretPosition(selectionEnd);
                      editorPane.moveCaretPosition(selectionStart);
                  }
                  // The direction is forced for this one search and then restored. The search text
                  // is not restored, so it stays the selected text for later searches.
                  SearchOptions options = SearchManager.getSavedOptions();
                  boolean savedForward = options.forwardSearch;
                  options.forwardSearch = forward;
                  options.setSearchText(text);
                  SearchManager.setOptions(options);
                  SearchManager.repeatSearch(editorPane);
                  options.forwardSearch = savedForward;
                  SearchManager.setOptions(options);
              }
              catch(Exception exception) { }
          }
      }
  }

  public static class SelectAllAction extends EditorAction
  {
      public SelectAllAction()
      {
          super(EditorActionNames.selectAllAction);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(384));
          putValue("ActionGroup", EditorResources.getResourceString(406));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          JTextComponent textComponent = getEditorTarget(actionEvent);
          if(textComponent != null)
          {
              Document document = textComponent.getDocument();
              // The mark is set at 0 and the dot dragged to the end, selecting everything.
              textComponent.setCaretPosition(0);
              textComponent.moveCaretPosition(document.getLength());
          }
      }
  }

  public static class SelectLineAction extends EditorAction
  {
      boolean extend;

      public SelectLineAction(String name, boolean modal)
      {
          super(name);
          extend = modal;
          if(modal)
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(418));
          else
              putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(396));
          putValue("ActionGroup", EditorResources.getResourceString(406));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          if(editorPane != null)
              try
              {
                  ModalKeymap.ModeStateInfo stateInfo = editorPane.getKeymapStateInfo();
                  // The modal instance toggles line selection. Character, column and incremental
                  // modes switch to line mode. Line mode switches back to default and drops the
                  // selection. Default switches to line mode.
                  if(extend && stateInfo != null)
                  {
                      int mode = stateInfo.getMode();
                      switch(mode)
                      {
                      case ModalKeymap.ModeStateInfo.COLUMN_SELECTION:
                      case ModalKeymap.ModeStateInfo.CHAR_SELECTION:
                      case ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION:
                          stateInfo.setMode(ModalKeymap.ModeStateInfo.DEFAULT);
                          break;

                      case ModalKeymap.ModeStateInfo.LINE_SELECTION:
                          // Already in line mode: leave it and drop the selection
                          stateInfo.setMode(ModalKeymap.ModeStateInfo.DEFAULT);
                          editorPane.setCaretPosition(editorPane.getCaretPosition());
                          return;
                      }
                      // Reached from every mode except line mode, which returned above.
                      stateInfo.setMode(ModalKeymap.ModeStateInfo.LINE_SELECTION);
                  }
                  int caretPosition = editorPane.getCaretPosition();
                  // Selects the caret's view row from its start to its end; it is called once per
                  // toggle, not on later moves.
                  int rowStart = Utilities.getRowStart(editorPane, caretPosition);
                  int rowEnd = Utilities.getRowEnd(editorPane, caretPosition);
                  editorPane.setCaretPosition(rowStart);
                  editorPane.moveCaretPosition(rowEnd);
              }
              catch(BadLocationException ex)
              {
                  editorPane.getToolkit().beep();
              }
      }
  }

  public static class SelectWordAction extends EditorAction
  {
      public SelectWordAction()
      {
          super(EditorActionNames.selectWordAction);
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(404));
          putValue("ActionGroup", EditorResources.getResourceString(406));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          JTextComponent textComponent = getEditorTarget(actionEvent);
          if(textComponent != null)
              try
              {
                  int caretPosition = textComponent.getCaretPosition();
                  int wordStart = TextUtilities.getWordStart(textComponent, caretPosition);
                  // The end is looked up from the word start, not from the caret, so the whole
                  // word around the caret is selected.
                  int wordEnd = TextUtilities.getWordEnd(textComponent, wordStart);
                  textComponent.setCaretPosition(wordStart);
                  textComponent.moveCaretPosition(wordEnd);
              }
              catch(BadLocationException ex) { }
      }
  }

  public static class SetBookmarkAction extends EditorAction
  {
      private int bookmarkIndex;

      public SetBookmarkAction(String name, int index)
      {
          super(name);
          bookmarkIndex = index;
          putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(408));
          putValue("ActionGroup", EditorResources.getResourceString(169));
      }

      public void actionPerformed(ActionEvent actionEvent)
      {
          EditorPane editorPane = getEditorTarget(actionEvent);
          // No null check: a missing editor throws a NullPointerException here.
          BookmarkManager.addBookmark(editorPane.getCaretPosition(), bookmarkIndex, editorPane);
      }
  }

  /**
   * Backspace that, inside leading whitespace, removes back to an indent stop instead of one
   * character.
   */
  public static class SmartBackspaceAction extends EditorAction {
    public void actionPerformed(ActionEvent actionEvent) {
      EditorPane editorPane = getEditorTarget(actionEvent);

      if (editorPane != null) {
        // Do nothing if this editor pane is immutable or disabled
        if (!editorPane.isEditable() || !editorPane.isEnabled()) {
          return;
        }

        try {
          Caret caret = editorPane.getCaret();

          if (caret.getDot() != caret.getMark()) {
            // If there is a selection, just delete it
            editorPane.replaceSelection(null);
            return;
          }

          EditorDocument doc = (EditorDocument) editorPane.getDocument();
          Element lineMap = doc.getDefaultRootElement();
          int insertPoint = editorPane.getCaretPosition();
          int lineIndex = lineMap.getElementIndex(insertPoint);
          Element currentLine = lineMap.getElement(lineIndex);
          Segment segment = new Segment();
          int start = currentLine.getStartOffset();
          int end = currentLine.getEndOffset();
          int length = end - start;

          doc.getText(start, length, segment);

          // At a line start the previous newline is deleted, joining the line to the one above.
          if (insertPoint == start) {
            // If caret is at beginning of line, delete previous char
            if (insertPoint > 0) {
              editorPane.deletePrevChar();
            }
          } else {
            // Check to see if we only have spaces and tabs between the
            // start of the line and the caret; if not, just delete the
            // previous char
            int i;
            // Index in the segment array just past the caret's column on this line.
            int maxIdx = segment.offset + (insertPoint - start);
            boolean sawTab = false;

            for (i = segment.offset; i < maxIdx; i++) {
              char ch = segment.array[i];

              if (ch == ' ' || ch == '\t') {
                if (ch == '\t') {
                  sawTab = true;
                }
              } else {
                editorPane.deletePrevChar();
                return;
              }
            }

            // There are only tabs and spaces between the beginning of the
            // line and the caret; we delete back to the appropriate block
            // indent position

            int blockIndent = EditorManager.getBlockIndent();
            int tabSize = EditorManager.getTabSize();
            // Works in visual columns, so tabs count at their expanded width.
            int spot = TextUtilities.getTabbedTextPosition(segment, tabSize, insertPoint - start);
            int extra = spot % blockIndent;
            // Goes to the previous block stop strictly left of the caret. Example with block 4:
            // column 6 gives 4, column 8 gives 4, column 0 stays 0.
            int newSpot = (extra != 0) ? (spot - extra) : ((spot == 0) ? spot : (spot - blockIndent));
            int lineIndentAmount = -1;

            // Don't go back past the indent of the previous non-blank line
            for (lineIndex--; lineIndex >= 0; lineIndex--) {
              currentLine = lineMap.getElement(lineIndex);
              int lineStart = currentLine.getStartOffset();
              end = currentLine.getEndOffset();
              length = end - lineStart;
              doc.getText(lineStart, length, segment);
              maxIdx = segment.offset + segment.count;

              for (i = segment.offset; i < maxIdx; i++) {
                char ch = segment.array[i];

                // Newlines count as whitespace here, so blank lines are skipped and the search
                // keeps moving up.
                if (ch != ' ' && ch != '\t' && ch != '\n') {
                  // We found a line with some non-whitespace text
                  lineIndentAmount = i - segment.offset;
                  break;
                }
              }

              if (lineIndentAmount != -1) {
                break;
              }
            }

            // segment still holds the line where the search stopped, so the character count is
            // turned into a column on that line.
            if (lineIndentAmount > 0) {
              lineIndentAmount = TextUtilities.getTabbedTextPosition(segment, tabSize, lineIndentAmount);
            }

            if (lineIndentAmount != -1) {
              // Takes the smaller stop. Example: block stop 4 with the nearest text line indented
              // to column 2 gives 2; a text line at column 0 makes the backspace remove all the
              // whitespace.
              newSpot = Math.min(newSpot, lineIndentAmount);
            }

            // If sawTab is true, replace the whole indent with the correct
            // mix of tabs and spaces depending upon the current tab
            // preferences; otherwise, just delete back to the new position

            if (sawTab) {
              // With a tab in the way, character offsets do not equal columns, so the whole indent
              // is rebuilt up to newSpot columns.
              char[] chars = new char[newSpot];
              int charIndex = 0;

              if (EditorManager.isBooleanOptionValue("useTabChar")) {
                // Insert a mix of tabs and spaces
                int tabs = newSpot / tabSize;

                for (i = 0; i < tabs; i++) {
                  chars[charIndex++] = '\t';
                }

                int spaces = newSpot % tabSize;

                for (i = 0; i < spaces; i++) {
                  chars[charIndex++] = ' ';
                }
              } else {
                // Insert just spaces
                for (i = 0; i < newSpot; i++) {
                  chars[charIndex++] = ' ';
                }
              }

              // The remove and the insert are recorded as separate REMOVE and INSERT undo
              // segments.
              editorPane.startUndoSegment(JBUndoManager.REMOVE);
              doc.remove(start, insertPoint - start);
              editorPane.endUndoSegment();

              if (charIndex > 0) {
                editorPane.startUndoSegment(JBUndoManager.INSERT);
                doc.insertString(start, new String(chars,
                        0, charIndex), null);
                editorPane.endUndoSegment();
              }
              return;
            } // if (sawTab)

            // Without tabs, characters equal columns, so deleting from start + newSpot to the
            // caret lands exactly on the target column.
            editorPane.startUndoSegment(JBUndoManager.REMOVE);
            doc.remove(start + newSpot, insertPoint - (start + newSpot));
            editorPane.endUndoSegment();
          } // if (insertPoint == start) ... else
        } catch (Exception e) {
          e.printStackTrace();
        }
      } // if (editorPane != null)
    }

    // Constructor
    public SmartBackspaceAction(String s) {
      super(s);

      putValue(LONG_DESCRIPTION, EditorResources.getResourceString(410));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  /**
   * Enter key that copies indentation from context and continues or closes doc-style comments.
   */
  public static class SmartIndentAction extends EditorAction {
    public void actionPerformed(ActionEvent actionEvent) {
      EditorPane editorPane = getEditorTarget(actionEvent);

      if (editorPane != null) {
        // Do nothing if this editor pane is immutable or disabled
        if (!editorPane.isEditable() || !editorPane.isEnabled()) {
          return;
        }

        try {
          EditorDocument doc = (EditorDocument) editorPane.getDocument();
          Element lineMap = doc.getDefaultRootElement();
          Caret caret = editorPane.getCaret();
          int tabSize = EditorManager.getTabSize();
          int blockSize = EditorManager.getBlockIndent();
          boolean selection = (caret.getDot() != caret.getMark());
          int insertPoint = editorPane.getCaretPosition();
          int lineIndex = lineMap.getElementIndex(insertPoint);
          Element currentLine = lineMap.getElement(lineIndex);

          // In overwrite mode Enter only moves to the start of the next line, if there is one,
          // inserting nothing.
          if (!EditorManager.isInsertMode()) {
            // Outside insert mode, just move to the start of the next line
            if (lineIndex < (lineMap.getElementCount() - 1))  {
              editorPane.setCaretPosition(
                lineMap.getElement(lineIndex + 1).getStartOffset());
            }
            return;
          }

          // With "smartIndent" off, a plain newline replaces any selection.
          if (!EditorManager.isBooleanOptionValue("smartIndent")) {
            editorPane.replaceSelection("\n");
            return;
          }

          Segment segment = new Segment();
          int start = currentLine.getStartOffset();
          int end = currentLine.getEndOffset();
          boolean isBlockComment = false;
          int newCaretSpot = -1;
          int spot = -1;

          doc.getText(start, end - start, segment);

          if (insertPoint == start) {
            // If caret is at beginning of line, check for already existing indent
            char firstChar = segment.array[segment.offset];

            // If the line already starts with whitespace, a bare newline is inserted and that
            // indent moves down with the text.
            if (firstChar == ' ' || firstChar == '\t') {
              // If there already is an indent, just insert a line break
              if (selection) {
                editorPane.replaceSelection("\n");
              } else {
                editorPane.insertChar("\n");
              }
              return;
            }

            // Working backwards from current line, find the first line
            // which has non-whitespace text, and measure how far it's indented

            for (int l = lineIndex - 1; l >= 0; l--) {
              Element thisLine = lineMap.getElement(l);
              start = thisLine.getStartOffset();
              end = thisLine.getEndOffset();
              doc.getText(start, end - start, segment);

              // The nearest previous line with text supplies the indent column; without one spot
              // stays -1 and no indent is added.
              int column = 0;

              for (int i = segment.offset;
                  i < segment.offset + segment.count; i++) {
                char ch = segment.array[i];

                if (ch != ' ' && ch != '\t' && ch != '\n') {
                  // We found a line with some non-whitespace text
                  spot = column;
                  break;
                }

                if (ch == '\t') {
                  column += tabSize - (column % tabSize);
                } else {
                  column++;
                }
              }

              if (spot != -1) {
                break;
              }
            }
          } else {
            // Measure the indent of the current line up to the caret

            int column = 0;

            // Measures the column of the first non-whitespace character before the caret; a '*' or
            // '/' there marks the line as possibly inside a comment.
            for (int i = segment.offset; i < segment.offset + insertPoint - start; i++) {
              char ch = segment.array[i];

              if (ch == '*' || ch == '/') {
                // Possibly inside a comment
                isBlockComment = true;
                spot = column;
                break;
              }

              if (ch != ' ' && ch != '\t') {
                spot = column;
                break;
              }

              if (ch == '\t') {
                column += tabSize - (column % tabSize);
              } else {
                column++;
              }
            }

            // Check to see if we are just after a '{' block opener;
            // if so, indent to the next block level

            if (EditorManager.isBooleanOptionValue("indentAfterBrace")) {
              // Scans left from the caret; a '}' reached first cancels the extra indent.
              for (int i = segment.offset + insertPoint - start - 1; i >= segment.offset; i--) {
                char ch = segment.array[i];

                if (ch == '}') {
                  // A close brace comes after the last open brace
                  break;
                }

                if (ch == '{') {
                  if (spot == -1) {
                    spot = blockSize;
                  } else {
                    // Rounds up to the next block stop. Example with block 4: spot 4 gives 8, spot
                    // 6 gives 8.
                    spot += blockSize - (spot % blockSize);
                  }

                  break;
                }
              }
            } // if indentAfterBrace == true

            // Only whitespace before the caret: keep the caret's column
            if (spot == -1) {
              spot = column;
            }
          } // if insertPoint == start, else

          String lineBreak = "\n";

          // Follow the line break with the indent

          if (spot > 0) {
            char[] chars;

            // Whole tab widths become tabs and the remainder spaces. Example: spot 10 with tab
            // size 4 gives "\t\t  ".
            if (EditorManager.isBooleanOptionValue("useTabChar")) {
              // Calculate the number of tabs and spaces to insert
              chars = new char[(spot / tabSize) + (spot % tabSize)];

              for (int i = 0; i < chars.length; i++) {
                chars[i] = (i < (spot / tabSize)) ? '\t' : ' ';
              }
            } else {
              // Just append a block full of spaces
              chars = new char[spot];

              for (int i = 0; i < spot; i++) {
                chars[i] = ' ';
              }
            }

            lineBreak += new String(chars);
          }

          // Line break and indent, repeated around an inserted comment end
          String indentString = new String(lineBreak);

          // spot now counts the newline as well; the getIndentation comparison below relies on
          // this offset.
          spot++; // Need to add position of line break char

          if (isBlockComment) {
            char prevChar = '\0';
            boolean foundDoubleStar = false;
            boolean needEndComment = false;

            // Scan the current line backwards from the caret for the start
            // or the end of a comment
            for (int i = segment.offset + insertPoint - start - 1; i >= segment.offset; i--) {
              char ch = segment.array[i];

              if (ch == '/') {
                if (foundDoubleStar) {
                  // We found a "/**", so continue it with " *", aligned
                  // with the text following it
                  int idx = i + 3;
                  int column = idx;
                  boolean textFound = false;

                  for (; idx < segment.offset + insertPoint - start; idx++) {
                    char ch2 = segment.array[idx];

                    if (ch2 == '\t') {
                      column += tabSize - (column % tabSize);
                    } else {
                      if (ch2 != ' ') {
                        textFound = true;
                        break;
                      }

                      column++;
                    }
                  }

                  char[] commentPrefix;

                  if (textFound) {
                    commentPrefix = new char[3 + (column - (i + 3))];
                  } else {
                    commentPrefix = new char[3];
                  }

                  commentPrefix[0] = ' ';
                  commentPrefix[1] = '*';

                  for (int j = 2; j < commentPrefix.length; j++) {
                    commentPrefix[j] = ' ';
                  }

                  lineBreak += new String(commentPrefix);
                  isBlockComment = false;
                  needEndComment = true;
                  break;
                }

                if (prevChar == '*') {
                  // A "/*" opener
                  isBlockComment = false;
                  break;
                }

                prevChar = ch;
                foundDoubleStar = false;
              } else if (ch == '*') {
                if (prevChar == '*') {
                  foundDoubleStar = true;
                } else {
                  if (prevChar == '/') {
                    // A "*/" closer
                    isBlockComment = false;
                    break;
                  }

                  prevChar = ch;
                  foundDoubleStar = false;
                }
              } else {
                prevChar = ch;
                foundDoubleStar = false;
              }
            }

            // Check whether only whitespace follows the caret on the current line
            boolean isEndOfCurrentLine = true;

            for (int i = insertPoint - start; i < end - start - 1; i++) {
              char ch = segment.array[segment.offset + i];

              if (ch != ' ' && ch != '\t') {
                isEndOfCurrentLine = false;
                break;
              }
            }

            if (needEndComment) {
              // Search forward from the caret: a "*/" means the comment is
              // already closed; a "/*" or the end of the document means a
              // closing "*/" has to be added
              for (int l = lineIndex; l < lineMap.getElementCount(); l++) {
                char lastChar = '\0';

                if (l != lineIndex) {
                  // Fetch the next line
                  Element thisLine = lineMap.getElement(l);
                  start = thisLine.getStartOffset();
                  doc.getText(start, thisLine.getEndOffset() - start, segment);
                }

                // On the caret's line the scan starts at the caret; later lines are read from
                // their start.
                for (int i = segment.offset + (l != lineIndex ? 0 : insertPoint - start);
                    i < segment.offset + segment.count; i++) {
                  char ch = segment.array[i];

                  if (ch == '/') {
                    if (lastChar == '*') {
                      needEndComment = false;
                      break;
                    }

                    lastChar = ch;
                  } else if (ch == '*') {
                    if (lastChar == '/') {
                      newCaretSpot = insertPoint + lineBreak.length();
                      lineBreak += indentString + " */" + (isEndOfCurrentLine ? "" : indentString);
                      needEndComment = false;
                      break;
                    }

                    lastChar = ch;
                  } else {
                    lastChar = ch;
                  }
                }

                if (!needEndComment) {
                  break;
                }

                if (l == lineMap.getElementCount() - 1) {
                  // We're at the end of the document, so close the comment
                  newCaretSpot = insertPoint + lineBreak.length();
                  lineBreak += indentString + " */" + (isEndOfCurrentLine ? "" : indentString);
                  break;
                }
              }
            } // if (needEndComment)

            if (isBlockComment) {
              // Search backwards through the preceding lines for the
              // start or the end of a comment
              for (int l = lineIndex - 1; l >= 0; l--) {
                char lastChar = '\0';
                boolean doubleStar = false;
                Element thisLine = lineMap.getElement(l);
                int lineStart = thisLine.getStartOffset();
                doc.getText(lineStart, thisLine.getEndOffset() - lineStart, segment);

                for (int i = segment.offset + segment.count - 1; i >= segment.offset; i--) {
                  char ch = segment.array[i];

                  if (ch == '/') {
                    if (doubleStar) {
                      // We found a "/**", so continue the comment with "*"
                      int indentation = EditorActions.getIndentation(lineIndex, doc);

                      if ((indentation != -1) && ((indentation - spot + 1) > 0)) {
                        char[] commentPrefix = new char[indentation - spot + 1];
                        commentPrefix[0] = '*';

                        for (int j = 1; j < commentPrefix.length; j++) {
                          commentPrefix[j] = ' ';
                        }

                        lineBreak += new String(commentPrefix);
                      } else {
                        lineBreak += "* ";
                      }

                      isBlockComment = false;
                      break;
                    }

                    if (lastChar == '*') {
                      // A "/*" opener
                      isBlockComment = false;
                      break;
                    }

                    lastChar = ch;
                    doubleStar = false;
                  } else if (ch == '*') {
                    if (lastChar == '*') {
                      doubleStar = true;
                    } else {
                      if (lastChar == '/') {
                        // A "*/" closer
                        isBlockComment = false;
                        break;
                      }

                      lastChar = ch;
                      doubleStar = false;
                    }
                  } else {
                    lastChar = ch;
                    doubleStar = false;
                  }
                } // for loop searching through current line

                if (!isBlockComment) {
                  break;
                }
              }
            } // if (isBlockComment)
          } // if (isBlockComment)

          // Deal with replacing selection case

          if (selection) {
            // With a selection the built text replaces it, and newCaretSpot is not applied.
            editorPane.replaceSelection(lineBreak);
            return;
          }

          // Insert the line break and indent

          editorPane.startUndoSegment(JBUndoManager.INSERT);
          // Insertion and caret placement share one INSERT undo segment.
          doc.insertString(insertPoint, lineBreak, null);

          if (newCaretSpot != -1) {
            editorPane.setCaretPosition(newCaretSpot);
          }

          editorPane.endUndoSegment();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } // if (editorPane != null)
    }

    // Constructor
    public SmartIndentAction(String s) {
      super(s);

      putValue(LONG_DESCRIPTION, EditorResources.getResourceString(414));
      putValue("ActionGroup", EditorResources.getResourceString(283));
    }
  }

  public static class StripTrailingSpaceAction extends EditorAction {
    public void actionPerformed(ActionEvent actionEvent) {
      EditorPane editorPane = getEditorTarget(actionEvent);
      boolean undoGroupStarted = false;

      if (editorPane != null) {
        // Do nothing if this editor pane is immutable or disabled
        if (!editorPane.isEditable() || !editorPane.isEnabled()) {
          return;
        }

        try {
          Document doc = editorPane.getDocument();
          Element lineMap = doc.getDefaultRootElement();
          int elementCount = lineMap.getElementCount();
          Element currentLine;
          Segment segment = new Segment();

          // Removals only shorten lines; the line count and element indexes stay the same, and
          // each element is fetched again, so its offsets are current.
          for (int i = 0; i < elementCount; i++) {
            currentLine = lineMap.getElement(i);

            int start = currentLine.getStartOffset();
            int end = currentLine.getEndOffset();
            int length = end - start;
            // The scan starts at length - 2, skipping the newline. The last element also ends one
            // past the document length, so its final real character is there too.
            int spotsFound = 0;

            doc.getText(start, length, segment);

            // Count trailing spaces - start search at the char before the newline at end
            for (int j = segment.offset + length - 2; j >= segment.offset; j--) {
              char ch = segment.array[j];

              if (!(ch == ' ' || ch == '\t')) {
                break;
              }

              spotsFound++;
            }

            // The undo group opens lazily, so a document without trailing whitespace creates none.
            if (spotsFound > 0) {
              if (!undoGroupStarted) {
                editorPane.startUndoGroup();
                undoGroupStarted = true;
              }

              // -1 since the last char of the line is the newline
              doc.remove(end - spotsFound - 1, spotsFound);
            }
          }
        } catch (BadLocationException e) {
          e.printStackTrace();
        }

        // Reached after the catch, so a started group is always closed.
        if (undoGroupStarted) {
          editorPane.endUndoGroup();
        }
      }
    }

    // Constructor
    public StripTrailingSpaceAction(String s) {
      super(s);

      putValue(LONG_DESCRIPTION, EditorResources.getResourceString(423));
      putValue("ActionGroup", EditorResources.getResourceString(218));
    }
  }

  public static class TabKeyAction extends EditorAction {
    public void actionPerformed(ActionEvent actionEvent) {
      EditorPane editorPane = getEditorTarget(actionEvent);

      if (editorPane != null) {
        try {
          Caret caret = editorPane.getCaret();

          // Indent the whole block if the selection spans several lines or is a modal selection in mode 1
          if (caret.getDot() != caret.getMark()) {
            // A selection spanning lines, or any selection in line mode, is handed to a new
            // IndentBlockAction instead of inserting a tab.
            boolean doIndentBlock = false;
            Element lineMap = editorPane.getDocument().getDefaultRootElement();

            if (lineMap.getElementIndex(caret.getDot()) !=
                lineMap.getElementIndex(caret.getMark())) {
              doIndentBlock = true;
            } else {
              ModalKeymap.ModeStateInfo info = editorPane.getKeymapStateInfo();

              if (info != null && info.hasModalSelection) {
                if (info.getMode()==ModalKeymap.ModeStateInfo.LINE_SELECTION)
                  doIndentBlock = true;
              }
            }

            if (doIndentBlock) {
              new EditorActions.IndentBlockAction(EditorActionNames.indentBlockAction).actionPerformed(actionEvent);
              return;
            }
          }

          int p0 = editorPane.getSelectionStart();
          Document doc = editorPane.getDocument();
          Element lineMap = doc.getDefaultRootElement();
          int lineIndex = lineMap.getElementIndex(p0);
          Element currentLine = lineMap.getElement(lineIndex);
          int start = currentLine.getStartOffset();
          int end = currentLine.getEndOffset();
          int tabSize = EditorManager.getTabSize();
          int blockSize = EditorManager.getBlockIndent();
          Segment segment = new Segment();

          doc.getText(start, end - start, segment);

          // The insertion column, with tabs expanded, at the selection start.
          int spot = TextUtilities.getTabbedTextPosition(segment, tabSize, p0 - start);
          int newSpot = -1;

          // Check to see if we only have whitespace from start of line to spot we wish
          // to insert the tab
          boolean newSpaces = true;

          // true when only spaces and tabs lie before the selection start, which allows the whole
          // indent to be rebuilt with tabs.
          for (int i = 0; i < p0 - start; i++) {
            char ch = segment.array[segment.offset + i];

            if (!((ch == ' ') || (ch == '\t'))) {
              newSpaces = false;
              break;
            }
          }

          // Smart Tabs
          if (EditorManager.isBooleanOptionValue("smartTabs")) {
            // Work backward from current line, find the first line
            // which has non-whitespace text, and tab to the start of the
            // first word that follows our spot on that line
            for (int j = lineIndex - 1; j >= 0; j--) {
              Element thisLine = lineMap.getElement(j);
              int lineStart = thisLine.getStartOffset();
              doc.getText(lineStart, thisLine.getEndOffset() - lineStart, segment);

              // Skip the line if it is blank
              boolean isBlank = TextUtilities.isBlankLine(segment.array, segment.offset, segment.count);

              if (isBlank) {
                continue;
              }

              boolean exceeds = false;
              int column = 0; // Keep track of how many columns we've seen

              for (int i = segment.offset;
                       i < segment.offset + segment.count;
                       i++) {
                char ch = segment.array[i];

                // Once the line passes spot, the scan waits for whitespace, then for the next
                // non-whitespace character. Example: with previous line "int   foo = 1;" and spot
                // 0, it skips "int", passes the spaces and stops at 'f', so newSpot is 6.
                if (column >= spot) {
                  if (exceeds) { // If we have passed the exceeds point
                    if (!Character.isWhitespace(ch)) {
                      newSpot = column - spot;
                      break; // Then we have found out new spot
                    }
                  } else if (Character.isWhitespace(ch)) {
                    exceeds = true; // Indicate that we have passed the spot
                  }
                }

                if (ch=='\t') {
                  column += tabSize - (column % tabSize);
                } else {
                  column++;
                }
              }

              // Only the nearest non-blank line is consulted; if nothing past spot is found,
              // newSpot stays -1.
              break;
            }
          }

          if (newSpot == -1) {
            // Falls back to the next block stop. Example with block 4: spot 6 gives 2.
            newSpot = blockSize - (spot % blockSize);
          }

          // Read only
          if (!editorPane.isEditable()) { // Don't want to insert any spaces if were in read only doc
            // Move the caret past as if we did
            editorPane.setCaretPosition(editorPane.getCaretPosition() + newSpot);
          }
          // Insert a block of blank spaces, tabs, or a combination of the two
          else if (newSpaces && EditorManager.isBooleanOptionValue("useTabChar")) {
            // spot becomes the target column, and the whole indent is rebuilt as tabs for full tab
            // widths plus spaces for the remainder.
            spot += newSpot;
            newSpot = (spot / tabSize) + (spot % tabSize);

            char[] chars = new char[newSpot];

            for (int i = 0; i < newSpot; i++) {
              chars[i] = (i < (spot / tabSize)) ? '\t' : ' ';
            }

            editorPane.startUndoGroup();
            // The new indent is inserted first. The old whitespace [start, p0) lies before that
            // point, so its offsets are still valid when it is removed next.
            editorPane.replaceSelection(new String(chars, 0, newSpot));
            doc.remove(start, p0 - start);
            editorPane.endUndoGroup();
          } else {
            // Create a block of spaces, equal to newSpot
            char[] chars = new char[newSpot];

            // Otherwise newSpot spaces are inserted, replacing any selection.
            for (int i = 0; i < newSpot; i++) {
              chars[i] = ' ';
            }

            editorPane.replaceSelection(new String(chars, 0, newSpot));
          }
        } catch (BadLocationException e) {
          System.err.println("BadLocationException: p0: " + editorPane.getCaretPosition() + ", length: " + editorPane.getText().length());
        }
      }
    }

    // Constructor
    public TabKeyAction(String s) {
      super(s);

      putValue(LONG_DESCRIPTION, EditorResources.getResourceString(428));
      putValue("ActionGroup", EditorResources.getResourceString(427));
    }
  }

  public static class ToggleBookmarkAction extends EditorAction {
    public void actionPerformed(ActionEvent actionEvent) {
      EditorPane editorPane = getEditorTarget(actionEvent);

      // No null check: a missing editor throws a NullPointerException here.
      BookmarkManager.toggleBookmark(editorPane.getCaretPosition(),
                                     editorPane);
    }

    // Constructor
    public ToggleBookmarkAction(String s) {
      super(s);

      putValue(LONG_DESCRIPTION, EditorResources.getResourceString(435));
      putValue("ActionGroup", EditorResources.getResourceString(169));
    }
  }

  public static class ToggleCaseAction extends EditorAction {
    private EditorActions.UpperCaseAction upperCaseAction = new EditorActions.UpperCaseAction("upper");
    private EditorActions.LowerCaseAction lowerCaseAction = new EditorActions.LowerCaseAction("lower");

    public void actionPerformed(ActionEvent actionEvent) {
      EditorPane editorPane = getEditorTarget(actionEvent);

      if (editorPane != null) {
        // Do nothing if this editor pane is immutable or disabled
        if (!editorPane.isEditable() || !editorPane.isEnabled()) {
          return;
        }

        int p0 = editorPane.getSelectionStart();
        int p1 = editorPane.getSelectionEnd();

        if (p0 < p1) {
          try {
            Document doc = editorPane.getDocument();
            String thisSelection = doc.getText(p0, p1 - p0);
            char[] chars = thisSelection.toCharArray();

            // For all the characters in the string, if any character is
            // uppercase, make it lowercase, or vice versa
            for (int i = 0; i < chars.length; i++) {
              // Letters flip case one by one; everything else is left as it is.
              if (Character.isLetter(chars[i])) {
                if (Character.isUpperCase(chars[i])) {
                  chars[i] = Character.toLowerCase(chars[i]);
                } else {
                  chars[i] = Character.toUpperCase(chars[i]);
                }
              }
            }

            editorPane.startUndoGroup();
            doc.remove(p0, p1 - p0);
            doc.insertString(p0, new String(chars), null);
            // The original range is selected again, which works because each character maps to one
            // character.
            editorPane.select(p0, p1);
            editorPane.endUndoGroup();
          } catch (BadLocationException e) {
            // Leave the text unchanged
          }
        }
      }
    }

    // Constructor
    public ToggleCaseAction(String s) {
      super(s);

      putValue(LONG_DESCRIPTION, EditorResources.getResourceString(436));
      putValue("ActionGroup", EditorResources.getResourceString(195));
    }
  }

  public static class ToggleInsertModeAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      JTextComponent target = getEditorTarget(event);
      // The mode is kept in EditorManager rather than in the pane, so the toggle applies to every
      // editor that reads isInsertMode.
      EditorManager.setInsertMode(!EditorManager.isInsertMode());
      if (target != null)
      {
        Caret caret = target.getCaret();
      
        // hide and show again so the caret is repainted in its new shape
        caret.setVisible(false);
        caret.setVisible(true);
      }
    }
  
    public ToggleInsertModeAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(437));
      putValue("ActionGroup", EditorResources.getResourceString(309));
    }
  }

  public static class TopOfScreenAction
    extends EditorAction
  {
    private boolean extendSelection = false;
  
    public void realActionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if (editorPane != null)
      {
        Rectangle visibleRect = new Rectangle();
      
        editorPane.computeVisibleRect(visibleRect);
      
        int caretPosition = editorPane.getCaretPosition();
        try
        {
          if (caretPosition != -1)
          {
            Rectangle caretRect = editorPane.modelToView(caretPosition);
            // viewToModel at the caret's x and the top edge of the view picks the same column on
            // the first visible line.
            int topPosition = editorPane.viewToModel(new Point(caretRect.x, visibleRect.y));
            if (extendSelection) {
              editorPane.moveCaretPosition(topPosition);
            } else {
              editorPane.setCaretPosition(topPosition);
            }
          }
        }
        catch (BadLocationException e)
        {
          editorPane.getToolkit().beep();
        }
      }
    }
  
    public void actionPerformed(ActionEvent event)
    {
      try
      {
        EditorPane editorPane = getEditorTarget(event);
        if (editorPane == null) {
          return;
        }
        ModalKeymap.ModeStateInfo modeInfo = editorPane.getKeymapStateInfo();
        if ((modeInfo == null) || (!modeInfo.hasModalSelection))
        {
          realActionPerformed(event);
        }
        else
        {
          // Character, column and incremental modes force extension for one call; line mode
          // reshapes the selection afterwards; default mode moves normally.
          boolean savedExtendSelection = extendSelection;
          switch (modeInfo.getMode())
          {
          case ModalKeymap.ModeStateInfo.CHAR_SELECTION: 
          case ModalKeymap.ModeStateInfo.COLUMN_SELECTION: 
          case ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION: 
            extendSelection = true;
            realActionPerformed(event);
            extendSelection = savedExtendSelection;
            return;
          case ModalKeymap.ModeStateInfo.LINE_SELECTION: 
            // line mode: keep whole lines selected
            Caret caret = editorPane.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
          
            // The end of the anchor's row is captured before the move, in case the selection
            // crosses the anchor and has to be re-anchored there.
            int markRowEnd = Utilities.getRowEnd(editorPane, mark);
          
            boolean previousExtendSelection = extendSelection;
            extendSelection = true;
          
            realActionPerformed(event);
          
            extendSelection = previousExtendSelection;
            // Only a forward line selection is reshaped: still forward, it extends to the new
            // row's end; crossed, it re-anchors at the anchor row's end and extends to the new
            // row's start.
            if (dot > mark)
            {
              int newPosition = editorPane.getCaretPosition();
              if (caret.getDot() > mark)
              {
                editorPane.moveCaretPosition(Utilities.getRowEnd(editorPane, newPosition));
              }
              else
              {
                editorPane.setCaretPosition(markRowEnd);
                editorPane.moveCaretPosition(Utilities.getRowStart(editorPane, newPosition));
              }
            }
            break;
          case ModalKeymap.ModeStateInfo.DEFAULT: 
          default: 
            realActionPerformed(event);
          }
        }
      }
      catch (BadLocationException e) {}
    }
  
    public TopOfScreenAction(String name, boolean selecting)
    {
      super(name);
      extendSelection = selecting;
      if (selecting)
      {
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(402));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(438));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  public static class TransposeCharsAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if ((editorPane == null) || (!editorPane.isEditable())) {
        return;
      }
      try
      {
        int caretPosition = editorPane.getCaretPosition();
        Utilities.getRowStart(editorPane, caretPosition);
        int rowEnd = Utilities.getRowEnd(editorPane, caretPosition);
        Document document = editorPane.getDocument();
        // Mid-line, the characters before and at the caret are swapped and the caret moves past
        // them. Example: "abc" with the caret at 1 becomes "bac" with the caret at 2.
        if (caretPosition != rowEnd)
        {
          // At offset 0 there is no character before the caret, so it only beeps.
          if (caretPosition > 0)
          {
            char[] chars = document.getText(caretPosition - 1, 2).toCharArray();
            char c = chars[0];
            chars[0] = chars[1];
            chars[1] = c;
            editorPane.startUndoGroup();
            document.remove(caretPosition - 1, 2);
            document.insertString(caretPosition - 1, new String(chars), null);
            editorPane.setCaretPosition(caretPosition + 1);
            editorPane.endUndoGroup();
          }
          else
          {
            editorPane.getToolkit().beep();
          }
        }
        else
        {
          // at the end of a line, swap the two characters before the caret
          char[] chars = document.getText(caretPosition - 2, 2).toCharArray();
          char c = chars[0];
          chars[0] = chars[1];
          chars[1] = c;
          editorPane.startUndoGroup();
          document.remove(caretPosition - 2, 2);
          document.insertString(caretPosition - 2, new String(chars), null);
          // At a row end, the two characters before the caret are swapped and the caret stays.
          // Example: "abc" with the caret at 3 becomes "acb". With fewer than two characters
          // before it, getText throws and the catch beeps.
          editorPane.setCaretPosition(caretPosition);
          editorPane.endUndoGroup();
        }
      }
      catch (BadLocationException e)
      {
        editorPane.getToolkit().beep();
      }
    }
  
    public TransposeCharsAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(440));
      putValue("ActionGroup", EditorResources.getResourceString(439));
    }
  }

  public static class TransposeLinesAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if ((editorPane == null) || (!editorPane.isEditable())) {
        return;
      }
      try
      {
        Document document = editorPane.getDocument();
        int caretPosition = editorPane.getCaretPosition();
        Element root = document.getDefaultRootElement();
        int lineIndex = root.getElementIndex(caretPosition);
        // A single-line document has nothing to swap.
        if (root.getElementCount() <= 1) {
          return;
        }
        editorPane.startUndoGroup();
      
        Element movedLine = root.getElement(lineIndex > 0 ? lineIndex : lineIndex + 1);
        Element previousLine = root.getElement(lineIndex > 0 ? lineIndex - 1 : lineIndex);
        int start = movedLine.getStartOffset();
        int end = Math.min(movedLine.getEndOffset(), document.getLength());
        int insertOffset = previousLine.getStartOffset();
        String text = document.getText(start, end - start);
        document.remove(start, end - start);
        // The last line may lack a newline; one is added so the moved text ends in a line break,
        // and end is bumped for the extra character.
        if (!text.endsWith("\n"))
        {
          text = String.valueOf(text).concat("\n");
          end++;
        }
        document.insertString(insertOffset, text, null);
      
        // The span from insertOffset to end keeps its length, so end is now the start of the line
        // after the swapped pair. Example: "A\nB\nC" with the caret in B gives "B\nA\nC" with the
        // caret at 4, so repeated presses keep moving A down.
        editorPane.setCaretPosition(end);
        editorPane.endUndoGroup();
      }
      catch (BadLocationException e)
      {
        editorPane.getToolkit().beep();
        e.printStackTrace();
      }
    }
  
    public TransposeLinesAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(441));
      putValue("ActionGroup", EditorResources.getResourceString(439));
    }
  }

  public static class TransposeWordsAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if ((editorPane == null) || (!editorPane.isEditable())) {
        return;
      }
      try
      {
        Document document = editorPane.getDocument();
        int firstStart = TextUtilities.getWordStart(editorPane, editorPane.getCaretPosition());
        int firstEnd = TextUtilities.getWordEnd(editorPane, firstStart);
        // The second word is found by going to the end of the next word after the first and back
        // to its start.
        int secondEnd = TextUtilities.getWordEnd(editorPane, firstEnd);
        int secondStart = TextUtilities.getWordStart(editorPane, secondEnd);
        // When that lands back on the first word there is no second word; the caret goes to the
        // word start and it beeps.
        if (secondStart == firstStart)
        {
          editorPane.setCaretPosition(firstStart);
          editorPane.getToolkit().beep();
          return;
        }
        editorPane.startUndoGroup();
      
        String firstWord = document.getText(firstStart, firstEnd - firstStart);
        String secondWord = document.getText(secondStart, secondEnd - secondStart);
      
        // replace the later word first so the earlier offsets stay valid
        document.remove(secondStart, secondEnd - secondStart);
        document.insertString(secondStart, firstWord, null);
        document.remove(firstStart, firstEnd - firstStart);
        document.insertString(firstStart, secondWord, null);
      
        // The swap keeps the total length from firstStart to secondEnd, so secondEnd is the end of
        // the swapped pair.
        editorPane.setCaretPosition(secondEnd);
        editorPane.endUndoGroup();
      }
      catch (BadLocationException e)
      {
        e.printStackTrace();
      }
    }
  
    public TransposeWordsAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(442));
      putValue("ActionGroup", EditorResources.getResourceString(439));
    }
  }

  public static class UnTabKeyAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if (editorPane != null)
      {
        Caret caret = editorPane.getCaret();
        // With no selection, a new PreviousIndentAction moves the caret back to the previous block
        // stop.
        if (caret.getDot() == caret.getMark())
        {
          new EditorActions.PreviousIndentAction(EditorActionNames.previousTabStopAction, true).actionPerformed(event);
        }
        else
        {
          boolean outdent = false;
        
          Element root = editorPane.getDocument().getDefaultRootElement();
          // A selection spanning lines, or any selection in line mode, is outdented; a selection
          // within one line in another mode does nothing.
          if (root.getElementIndex(caret.getDot()) != root.getElementIndex(caret.getMark()))
          {
            outdent = true;
          }
          else
          {
            ModalKeymap.ModeStateInfo modeInfo = editorPane.getKeymapStateInfo();
            if ((modeInfo != null) && (modeInfo.hasModalSelection)) {
              if (modeInfo.getMode() == ModalKeymap.ModeStateInfo.LINE_SELECTION) {
                outdent = true;
              }
            }
          }
          if (outdent) {
            new EditorActions.OutdentBlockAction(EditorActionNames.outdentBlockAction).actionPerformed(event);
          }
        }
      }
    }
  
    public UnTabKeyAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(444));
      putValue("ActionGroup", EditorResources.getResourceString(427));
    }
  }

  public static class UndoAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if (editorPane != null) {
        // Shares the pane's undo history with the undo groups and segments opened by the editing
        // actions above.
        editorPane.undo();
      }
    }
  
    public UndoAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(445));
      putValue("ActionGroup", EditorResources.getResourceString(309));
    }
  }

  public static class UpAction
    extends EditorActions.NextVisualPositionAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if (editorPane == null) {
        return;
      }
      ModalKeymap.ModeStateInfo modeInfo = editorPane.getKeymapStateInfo();
      if ((modeInfo == null) || (!modeInfo.hasModalSelection))
      {
        super.actionPerformed(event);
      }
      else
      {
        try
        {
          boolean savedSelect = select;
          switch (modeInfo.getMode())
          {
          case ModalKeymap.ModeStateInfo.CHAR_SELECTION: 
          case ModalKeymap.ModeStateInfo.COLUMN_SELECTION: 
          case ModalKeymap.ModeStateInfo.INC_CHAR_SELECTION: 
            select = true;
            super.actionPerformed(event);
            select = savedSelect;
            break;
          case ModalKeymap.ModeStateInfo.LINE_SELECTION: 
            // line mode: keep whole lines selected
            Caret caret = editorPane.getCaret();
            int mark = caret.getMark();
            int dot = caret.getDot();
          
            int caretPosition = editorPane.getCaretPosition();
            int rowStart = Utilities.getRowStart(editorPane, caretPosition);
            int rowEnd = Utilities.getRowEnd(editorPane, caretPosition);
          
            // A row selected forward is flipped so its anchor sits at the row end, and extending
            // upward then keeps that row in the selection.
            if ((dot == rowEnd) && (mark == rowStart))
            {
              editorPane.setCaretPosition(rowEnd);
              editorPane.moveCaretPosition(rowStart);
              dot = caret.getDot();mark = caret.getMark();
            }
            // Forced on for this one call because the instance is shared; restored straight after.
            select = true;
            super.actionPerformed(event);
            select = savedSelect;
          
            caretPosition = editorPane.getCaretPosition();
            // If the dot still lies after the anchor, it is pushed to the end of its row so that
            // row is fully covered.
            if (caretPosition > mark) {
              editorPane.moveCaretPosition(Utilities.getRowEnd(editorPane, caretPosition));
            }
            break;
          case ModalKeymap.ModeStateInfo.DEFAULT: 
          default: 
            super.actionPerformed(event);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  
    public UpAction(String name, boolean selecting)
    {
      // 1 is SwingConstants.NORTH, so the parent uses getPositionAbove with the magic caret x.
      super(name, selecting, 1);
      if (selecting)
      {
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(403));
        putValue("ActionGroup", EditorResources.getResourceString(406));
      }
      else
      {
        putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(446));
        putValue("ActionGroup", EditorResources.getResourceString(192));
      }
    }
  }

  public static class UpperCaseAction
    extends EditorAction
  {
    public void actionPerformed(ActionEvent event)
    {
      EditorPane editorPane = getEditorTarget(event);
      if ((editorPane == null) || (!editorPane.isEditable()) || (!editorPane.isEnabled())) {
        return;
      }
      int selectionStart = editorPane.getSelectionStart();
      int selectionEnd = editorPane.getSelectionEnd();
      // Needs a non-empty selection, as LowerCaseAction does.
      if (selectionStart < selectionEnd) {
        try
        {
          Document document = editorPane.getDocument();
          String text = document.getText(selectionStart, selectionEnd - selectionStart);
          editorPane.startUndoGroup();
          document.remove(selectionStart, selectionEnd - selectionStart);
          document.insertString(selectionStart, text.toUpperCase(), null);
          // The original range is selected again after the replacement.
          editorPane.select(selectionStart, selectionEnd);
          editorPane.endUndoGroup();
        }
        catch (BadLocationException e) {}
      }
    }
  
    public UpperCaseAction(String name)
    {
      super(name);
      putValue(Action.LONG_DESCRIPTION, EditorResources.getResourceString(447));
      putValue("ActionGroup", EditorResources.getResourceString(195));
    }
  }
}
