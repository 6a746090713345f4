package com.borland.primetime.editor;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * This class provides real instances of the various editor actions and
 * keeps the lists of actions whose keystrokes can be bound.
 */
public class EditorActions implements EditorActionNames {

  /**
   * List of actions that can have their keyboard shortcuts changed
   */
  static ArrayList bindableIdeActions;
  static ArrayList bindableEditorActions;

  /**
   * Returns the document offset of the bracket that closes the one at startPos, or -1 when there
   * is none, when startPos lies in a line comment, or when reading the text fails. Here "right" is
   * another bracket of the starting kind, which raises the nesting depth, and "left" is the one
   * being sought. A "left" found at depth zero is the answer.
   */
  private static int scanForMatchingBracket(int startPos, boolean forward,
                                            Document doc, char right, char left) {
    int depth = 0;
    int pos = startPos;

    Element lineElement;
    Element root = doc.getDefaultRootElement();
    int numLines = root.getElementCount();
    int currentLine = root.getElementIndex(pos);

    Segment segment = new Segment();
    // Block comment state is declared outside the line loop so that a c-style comment carries
    // across lines. Quote and escape state is reset on each line.
    boolean comment = false;
    try {
      if (forward) {
        while ((currentLine < numLines)) {
          lineElement = root.getElement(currentLine);
          int lineStart = lineElement.getStartOffset();
          doc.getText(lineStart,
                      (lineElement.getEndOffset() - lineStart), segment);
          char p = '\0';
          // On the first line startPos is a document offset. It becomes relative to the line, plus
          // one, so the bracket itself is not counted. For example, with lineStart 100 and
          // startPos 105, scanning begins at index 6 of the line, which is document offset 106.
          // Later lines run with startPos 0 and scan from the line start.
          if (startPos != 0) {
            // no match when the start position lies inside a line comment
            startPos = (startPos - lineStart) + 1;
            for (int j = segment.offset; j < (segment.offset + startPos); ++j) {
              if ((p == '/') && (segment.array[j] == '/')) {
                return -1;
              }
              p = segment.array[j];
            }
            p = '\0';
          }
          boolean escaped = false;
          boolean squoted = false;
          boolean dquoted = false;
          for (pos = segment.offset + startPos;
               pos < (segment.offset + segment.count); ++pos) {
            char c = segment.array[pos];
            // A quote directly after a backslash is escaped, so it must not toggle the quoted
            // state. Two backslashes cancel each other out.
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
                  // pos indexes the segment's array, so segment.offset is removed and lineStart
                  // added to get a document offset.
                  return (lineStart + pos) - segment.offset;
                }
                depth -= 1;
              }
            }
            p = c;
          }
          // Every line after the first is scanned from its own start.
          ++currentLine;
          startPos = 0;
        }
      }
      else {
        boolean firstLine = true;
        while (currentLine >= 0) {
          lineElement = root.getElement(currentLine);
          int lineStart = lineElement.getStartOffset();
          doc.getText(lineStart,
                      (lineElement.getEndOffset() - lineStart), segment);
          if (firstLine) {
            // On the first line only the text before startPos is searched. On earlier lines the
            // whole line is searched.
            pos = startPos - lineStart;
          }
          else {
            pos = segment.count;
          }
          char p = '\0';

          // stop the scan before a line comment
          int j;
          // This prefix pass finds the first "//" on the line. If startPos itself follows a line
          // comment, there is no match. On an earlier line, j is stepped back to the first slash,
          // and the backward scan begins just before it, so the comment text is skipped.
          for (j = segment.offset; j < (segment.offset + pos); ++j) {
            char c = segment.array[j];
            if ((p == '/') && (c == '/')) {
              if (firstLine) {
                return -1;
              }
              --j;
              break;
            }
            p = c;
          }

          char pp = '\0';
          boolean squoted = false;
          boolean dquoted = false;
          for (pos = j - 1; pos >= segment.offset; --pos) {
            char c = segment.array[pos];
            // A backslash is handled only when no backslash stands next to it on either side, so a
            // doubled backslash is ignored.
            if (!(c == '\\') || ((pp != '\\') && ((pos <= segment.offset) ||
                (segment.array[pos - 1] != '\\')))) {
              // A backslash just left of a quote means that quote was escaped. The toggle the
              // quote already caused is undone.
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
                  // This is the same conversion from array index to document offset as in the
                  // forward scan.
                  return (lineStart + pos) - segment.offset;
                }
                depth -= 1;
              }
            }
            pp = c;
          }
          // The search moves to the preceding line and scans it in full from its end.
          --currentLine;
          firstLine = false;
        }
      }
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
    return -1;
  }

  /**
   * Returns the indentation column of the nearest non-blank line at or above line. It returns -1
   * when none is found, when reading fails, or when a blank line inside a javadoc comment is met.
   * Tabs advance to the next multiple of the tab size. For example, with tabSize 4, indent 3
   * becomes 4, and indent 4 becomes 8.
   */
  private static int scanIndentation(int line, Document doc) {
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

            // Only when text follows the comment marker is the indentation after it measured. The
            // result is the column of the first character that is not a space or tab.
            if (!TextUtilities.isBlankLine(segment.array, i,
                                           (segment.offset + segment.count - i))) {
              for (; i < (segment.offset + segment.count); ++i) {
                c = segment.array[i];
                if (c == '\t') {
                  indent += tabSize - (indent % tabSize);
                }
                else if (c == ' ') {
                  indent += 1;
                }
                else {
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
            // The first non-space character ends the count, but a line holding only whitespace is
            // skipped and the previous line is tried.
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
        // Walks upward one line; running past line 0 ends the loop and returns -1.
        --line;
      }
    }
    catch (Exception exc) {}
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
    // Actions are matched by reference here, not by equals, so only the very instance that was
    // added is recognised.
    for (int i = 0; i < bindableIdeActions.size(); ++i) {
      if (bindableIdeActions.get(i) == act) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a fresh array; changing it does not change the registered list.
   */
  public static Action[] getBindableIdeActions() {
    Action[] acts = new Action[bindableIdeActions.size()];
    return (Action[])bindableIdeActions.toArray(acts);
  }

  /**
   * Stop an action from having its keystrokes managed.
   */
  public static void removeBindableIdeAction(Action act) {
    // Removes only the first occurrence. The keymap names stored on the action are left in place.
    bindableIdeActions.remove(act);
  }

  /**
   * Allow an action to have its keystrokes managed.
   */
  public static void addBindableIdeAction(Action act) {
    addBindableIdeAction(act, null);
  }

  /**
   * Allow an action to have its keystrokes bound to a given keymap from within
   * the ide.
   */
  public static void addBindableIdeAction(Action act, String key_map_name) {
    // The "KeymapName" property holds a list shared by the IDE and editor registrations. Each call
    // appends one name, and a null name stands for registration without a named keymap. The action
    // is also added to the list again on each call, so duplicates are possible.
    ArrayList key_map_names = (ArrayList)act.getValue("KeymapName");
    if (key_map_names == null) {
      key_map_names = new ArrayList();
    }
    key_map_names.add(key_map_name);
    act.putValue("KeymapName", key_map_names);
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
    // Returns a fresh array; changing it does not change the registered list.
    Action[] acts = new Action[bindableEditorActions.size()];
    return (Action[])bindableEditorActions.toArray(acts);
  }

  /**
   * Stop an action from having its keystrokes managed.
   */
  public static void removeBindableEditorAction(Action act) {
    // Removes only the first occurrence. The keymap names stored on the action are left in place.
    bindableEditorActions.remove(act);
  }

  /**
   * Allow an action to have its keystrokes managed.
   */
  public static void addBindableEditorAction(Action act) {
    addBindableEditorAction(act, null);
  }

  /**
   * Allow an action to have its keystrokes bound to a given keymap.
   */
  public static void addBindableEditorAction(Action act, String key_map_name) {
    // This uses the same "KeymapName" list as the IDE registration, so names from both kinds of
    // call end up on one action.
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
   * Each field below starts as null and is assigned in the static block that follows. The static
   * block runs after all of these initializers, so the nulls never survive class initialisation.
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
   * This is the only action built in its field initializer. The static block's array uses it,
   * which works because field initializers run in textual order before the block.
   */
  public static EditorAction ACTION_Forward = new ForwardAction(forwardAction,
      false);

  static {
    // create all actions
    ACTION_Backward = new BackwardAction(backwardAction, false);
    // The false and true flags pair each movement action with its selection-extending variant,
    // which is created further down.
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
    ACTION_PageLeft = new PageLeftAction(pageLeftAction);
    ACTION_PageRight = new PageRightAction(pageRightAction);
    ACTION_Begin = new BeginAction(beginAction, false);
    ACTION_End = new EndAction(endAction, false);
    ACTION_ScrollUp = new ScrollUpAction(scrollUpAction);
    ACTION_ScrollDown = new ScrollDownAction(scrollDownAction);
    ACTION_GotoLineDialog = new GotoLineDialogAction();
    ACTION_MatchBrace = new MatchBraceAction(matchBraceAction, false);
    ACTION_ToggleBookmark = new ToggleBookmarkAction(toggleBookmarkAction);
    // The index gives the bookmark slot, 0 to 9, for this action and the matching goto action.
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
    // The same class builds both the single-line and the multi-line selection actions, and the
    // flag tells them apart.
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
    ACTION_UpperCaseWord = new ChangeWordCaseAction(upperCaseWordAction, true);
    ACTION_LowerCaseWord = new ChangeWordCaseAction(lowerCaseWordAction, false);
    ACTION_OpenLine = new OpenLineAction(openLineAction);
    ACTION_Cut = new CutAction();
    ACTION_Copy = new CopyAction();
    ACTION_Paste = new PasteAction();
    ACTION_SearchDialog = new SearchDialogAction();
    // Four instances of one class differ only in the mode number passed here.
    ACTION_SearchAgain = new SearchAgainAction(searchAgainAction, 0);
    ACTION_SearchAgainInReverse = new SearchAgainAction(
        searchAgainInReverseAction, 1);
    ACTION_SearchAgainForward = new SearchAgainAction(searchAgainForwardAction,
        2);
    ACTION_SearchAgainBackward = new SearchAgainAction(
        searchAgainBackwardAction, 3);
    ACTION_SearchSelectedForward = new SearchSelectedAction(
        searchSelectedForwardAction, true);
    ACTION_SearchSelectedBackward = new SearchSelectedAction(
        searchSelectedBackwardAction, false);
    ACTION_ReplaceDialog = new ReplaceDialogAction();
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
    ACTION_PreviousIndent = new PreviousIndentAction(previousIndentAction,
        true);
    ACTION_PreviousTabStop = new PreviousIndentAction(previousTabStopAction,
        true);
    ACTION_DefaultKeyTyped = new DefaultKeyTypedAction();
    ACTION_TransposeLines = new TransposeLinesAction(transposeLinesAction);
    ACTION_TransposeWords = new TransposeWordsAction(transposeWordsAction);
    ACTION_TransposeChars = new TransposeCharsAction(transposeCharsAction);
    ACTION_ClosingCurlyBrace = new ClosingCurlyBraceAction(
        closingCurlyBraceAction);
    // Every action must be created before this array is built. An action still null at this point
    // would be stored as null. The order here is the order getActions returns.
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
    // The bindable lists are created only at this point, so any add or lookup made earlier during
    // class initialisation would fail with a NullPointerException. Both lists start empty; nothing
    // here registers actions in them.
    bindableEditorActions = new ArrayList();
    bindableIdeActions = new ArrayList();
  }

  /**
   * Returns the shared array itself, not a copy, so changing an element changes it for every
   * caller.
   */
  public static Action[] getActions() {
    return customActions;
  }

}
