/*
 * Steps through search matches one at a time in a dialog, letting the user replace or skip each
 * one. showConfirmReplaceDialog builds the dialog, places it at its saved position or beside the
 * editor, selects the first match and shows it; the button and key actions then drive replaceNext
 * and closeDialog. Searching always runs over the char array captured at the start, while
 * replacements go into the editor, so replaceDelta tracks how far the editor text has grown or
 * shrunk. Offsets from the search are shifted by that delta for forward searches. closeDialog
 * saves the dialog bounds in a global property and reports how many replacements were made.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ide.BrowserPropertyGroup;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.RegularExpression;
import com.borland.primetime.util.Strings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/*
* Confirm Replace dialog - used to step through replace one at a time
*/
public class ConfirmReplaceDialog extends DefaultDialog {

  /*
  * Member variables
  */

  private JLabel iconLabel = new JLabel();
  private String searchText;
  private String replaceText;
  /**
   * When false, only Replace and Skip are shown, Skip acts as the cancel button, and replaceNext
   * stops after a single step without searching again.
   */
  private boolean replaceAllEnabled;
  private JLabel messageLabel = new JLabel();
  private JButton replaceButton = new JButton(EditorStrings.get(463));
  private JButton skipButton = new JButton(EditorStrings.get(312));
  private JButton replaceAllButton = new JButton(EditorStrings.get(144));
  private JButton cancelButton = new JButton(EditorStrings.get(235));
  private BorderLayout layout = new BorderLayout();
  /**
   * Offsets of this match are positions in the text array, not in the editor, once any replacement
   * has been made.
   */
  private RegularExpression.MatchResult currentMatch;
  /**
   * Searched on every step; replacements are applied to the editor rather than to this array,
   * which is why replaceDelta is needed.
   */
  private char text[];
  private SearchOptions searchOptions;
  private EditorPane editorPane;
  /**
   * searchStart and searchEnd bound the part of text still to be searched; forward searches raise
   * searchStart and backward searches lower searchEnd.
   */
  private int searchStart;
  private int searchEnd;
  /**
   * Net change in length after all replacements so far; for example, replacing a 3-character match
   * with 4 characters twice gives +2.
   */
  private int replaceDelta;
  private Action replaceAction;
  private Action skipAction;
  private Action replaceAllAction;
  private Action cancelAction;
  private int replaceCount;
  /**
   * Line band around the dialog, relative to the editor's visible area, computed by
   * updateVisibleLines and handed to every gotoOffset call.
   */
  private int visibleTopLine;
  private int visibleBottomLine;
  private int lastX;
  private int lastY;

  /**
   * The default "-1,-1,0,0" has a negative x, so the first showing falls back to the default
   * placement.
   */
  private static final GlobalProperty positionProperty =
          new GlobalProperty("editor.search", "confirm_position", "-1,-1,0,0");

  /*
  * Constructor
  */
  private ConfirmReplaceDialog(EditorPane editorPane, boolean replaceAllEnabled,
                               RegularExpression.MatchResult firstMatch,
                               char[] text, SearchOptions searchOptions, int searchStart, int searchEnd) {
    super(editorPane, EditorStrings.get(211), true);

    // initialize member variables
    searchText = searchOptions.getSearchText();
    replaceText = searchOptions.getReplaceText();
    this.replaceAllEnabled = replaceAllEnabled;
    currentMatch = firstMatch;
    this.text = text;
    this.searchOptions = searchOptions;
    this.searchEnd = searchEnd;
    this.searchStart = searchStart;
    replaceDelta = 0;
    replaceCount = 0;
    // Placement is done explicitly by showConfirmReplaceDialog, so auto centering is turned off.
    setAutoCenter(false);
    this.editorPane = editorPane;

    // create actions
    replaceAction = new ConfirmReplaceYesAction(this);
    skipAction = new ConfirmReplaceNoAction(this);
    replaceAllAction = new ConfirmReplaceExecuteAction(this);
    cancelAction = new ConfirmReplaceCancelAction(this);

    // construct the UI
    try {
      // Components must be laid out before pack so the packed size includes every button; any
      // exception is printed and the dialog is still built.
      layoutComponents();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
  * Show the Confirm Replace Dialog
  */
  public static void showConfirmReplaceDialog(EditorPane pane, boolean replaceAllEnabled,
                                              RegularExpression.MatchResult firstMatch, char[] text, SearchOptions searchOptions,
                                              int searchStart, int searchEnd) {
    // create dialog and show it
    ConfirmReplaceDialog dlg = new ConfirmReplaceDialog(pane, replaceAllEnabled,
            firstMatch,
            text, searchOptions, searchStart, searchEnd);
    // Any exception while placing the dialog or selecting the match, such as the pane not being on
    // screen, falls back to centering; the first match is then not selected here.
    try {
      // position the dialog
      Point screenPt = pane.getLocationOnScreen();
      Dimension dim = dlg.getSize();
      Rectangle rect = BrowserPropertyGroup.rectFromText(positionProperty.getValue());
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      // The saved position is used only if the whole dialog fits on screen there; with a
      // 1024-pixel-wide screen, a 400-pixel-wide dialog and a saved x of 700, 700 + 400 exceeds
      // 1024, so the default is used.
      if(rect.x >= 0 && !(rect.x + dim.getWidth() > d.getWidth()) &&
              rect.y >= 0 && !(rect.y  + dim.getHeight() > d.getHeight())) {
        // use last position
        dlg.setLocation(rect.x, rect.y);
      } else {
        // use default position
        Rectangle visibleRect = pane.getVisibleRect();
        pane.getBounds();
        // The x position is the pane's screen x plus the visible width minus the dialog width; the
        // y position is the pane's screen y plus the visible top plus one third of the visible
        // height.
        dlg.setLocation((int) screenPt.getX() + visibleRect.width - dim.width, (int) (screenPt.getY() + visibleRect.y + visibleRect.height / 3));
      }

      // Computed after setLocation so the line band reflects the dialog's final position.
      dlg.updateVisibleLines();
      pane.gotoOffset(firstMatch.getStartIndex(), false, EditorPane.NOT_OUT_OF_BOUNDS, dlg.visibleTopLine, dlg.visibleBottomLine);
      // Moving the caret after gotoOffset extends the selection across the match, so a later
      // replaceSelection replaces exactly this match.
      pane.moveCaretPosition(firstMatch.getStartIndex() + firstMatch.getLength());
    } catch (Exception e) {
      // center on screen
      dlg.centerOnScreen();
    }
    dlg.setVisible(true);
  }

  /*
  * Replace a single match, and position to the next
  */
  private boolean replaceNext(boolean replace) {
    // make sure the view is up to date
    invalidate();
    // Recomputes the line band only if the user has moved the dialog since the last step.
    updateVisibleLines();

    // The window is narrowed past the current match so the next search cannot find it again; a
    // forward match at 10 of length 3 makes searchStart 13.
    if (searchOptions.isForwardSearch()) {
      searchStart = currentMatch.getStartIndex() + currentMatch.getLength();
    } else {
      searchEnd = currentMatch.getStartIndex();
    }

    // The match is still selected, so replaceSelection swaps exactly the matched text.
    if (replace) {
      editorPane.replaceSelection(replaceText);
      ++replaceCount;
      replaceDelta -= currentMatch.getLength();
      replaceDelta += replaceText.length();
      // Forward: searchStart + replaceDelta is the end of the new text in editor coordinates.
      // Backward: nothing before searchEnd has changed, so no shift is needed.
      editorPane.gotoOffset(
              searchOptions.isForwardSearch() ? searchStart + replaceDelta : searchEnd,
              false,
              EditorPane.NOT_OUT_OF_BOUNDS,
              visibleTopLine, visibleBottomLine);
    }
    // Without replace-all mode the session ends after one step, so false is returned without
    // searching.
    if (replaceAllEnabled == false) {
      return false;
    }
    // The search runs over the original array within the narrowed window, so its offsets ignore
    // earlier replacements.
    currentMatch = SearchManager.search(text,
            searchOptions,
            searchStart,
            searchEnd);
    if (currentMatch != RegularExpression.NO_MATCH) {
      // Only forward searches need the shift, because backward matches lie before every earlier
      // replacement; a text offset of 20 with a delta of +2 becomes editor offset 22.
      final int matchStart = currentMatch.getStartIndex() + (searchOptions.isForwardSearch() ? replaceDelta : 0);
      editorPane.gotoOffset(matchStart,
              false,
              EditorPane.NOT_OUT_OF_BOUNDS,
              visibleTopLine, visibleBottomLine);
      editorPane.moveCaretPosition(matchStart + currentMatch.getLength());
      return true;
    }
    // Returns false when no further match exists in the window.
    return false;
  }

  /**
   * Computes the line numbers just above and below the dialog,
   * relative to the visible area of the editor pane.
   */
  private void updateVisibleLines() {
    // calculate the visible top and bottom line in the
    // editor pane once, and reuse it subsequently as long
    // as the dialog is not moved
    if (lastX != getX() || lastY != getY()) {
      // The band is remembered together with the dialog position it was computed for.
      lastX = getX();
      lastY = getY();
      Rectangle visibleRect = editorPane.getVisibleRect();
      // any visible rectangle point can be used to map
      // from a screen y-coordinate to a local y-coordinate
      int screenY = (int) editorPane.getLocationOnScreen().getY() + visibleRect.y;

      // get the size of the dialog, and use it to help
      // determine the line numbers that should surround it
      visibleTopLine = getY() - screenY;
      // At this point both values are pixel distances from the top of the editor's visible area to
      // the dialog's top and bottom edges.
      visibleBottomLine = visibleTopLine + getHeight();

      // convert to line numbers
      visibleTopLine /= editorPane.getFontHeight();
      visibleTopLine--;
      visibleBottomLine /= editorPane.getFontHeight();
      visibleBottomLine++;
    }
  }

  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // Keeps the dialog at least 360 pixels wide even when the message is short.
    if (d.width < 360) {
      d.width = 360;
    }
    return d;
  }

  /*
  * Layout components
  */
  private void layoutComponents() throws Exception {
    // add components to panel
    ButtonStrip buttonStrip = new ButtonStrip(2, 0);
    buttonStrip.add(replaceButton);
    buttonStrip.add(skipButton);
    // Replace All and Cancel exist only in replace-all mode; the same test guards their cancel
    // role and key bindings below.
    if (replaceAllEnabled) {
      buttonStrip.add(replaceAllButton);
      buttonStrip.add(cancelButton);
    }
    iconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
    messageLabel.setText(Strings.format(EditorStrings.get(200), searchText));

    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(8, 8, 4, 4), 0, 0));
    // The message label takes all extra space; the button strip spans both columns on the second
    // row.
    getContentPane().add(messageLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(8, 4, 4, 8), 0, 0));
    getContentPane().add(buttonStrip, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(4, 8, 8, 8), 0, 0));

    // register default and cancel buttons
    setDefaultButton(replaceButton);
    // Escape maps to Cancel when it exists; otherwise Skip plays that role.
    if (replaceAllEnabled) {
      setCancelButton(cancelButton);
    } else {
      setCancelButton(skipButton);
    }

    // add keyboard actions and mnemonics
    JComponent contentPane = (JComponent) getContentPane();
    // Plain Y and N, with no modifiers, trigger replace and skip whenever focus is anywhere inside
    // the dialog, independently of the localized mnemonics.
    contentPane.registerKeyboardAction(replaceAction, KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    contentPane.registerKeyboardAction(skipAction, KeyStroke.getKeyStroke(KeyEvent.VK_N, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    replaceButton.addActionListener(replaceAction);
    skipButton.addActionListener(skipAction);
    replaceButton.setMnemonic(EditorStrings.get(464).charAt(0));
    skipButton.setMnemonic(EditorStrings.get(313).charAt(0));
    if (replaceAllEnabled) {
      // These keystrokes use the first character of the localized labels, the same characters
      // given to the buttons as mnemonics.
      contentPane.registerKeyboardAction(replaceAllAction,
              KeyStroke.getKeyStroke(EditorStrings.get(145).charAt(0)), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      contentPane.registerKeyboardAction(cancelAction,
              KeyStroke.getKeyStroke(EditorStrings.get(236).charAt(0)), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      replaceAllButton.addActionListener(replaceAllAction);
      cancelButton.addActionListener(cancelAction);
      replaceAllButton.setMnemonic(EditorStrings.get(145).charAt(0));
      cancelButton.setMnemonic(EditorStrings.get(236).charAt(0));
    }
  }

  /*
  * Action handlers
  */
  private void closeDialog() {
    // Setting the caret to its own position collapses the selection, so the last match is left
    // unselected.
    editorPane.setCaretPosition(editorPane.getCaretPosition());

    // save position
    Rectangle rect = getBounds();
    // The bounds are stored so the next session can reopen at the same place if it still fits on
    // screen.
    positionProperty.setValue(BrowserPropertyGroup.textFromRect(rect));

    setVisible(false);
    text = null;
    dispose();

    EditorManager.showStatusMessage(editorPane,
            EditorStrings.get(349) + replaceCount +
            EditorStrings.get(417), false, false);
  }

  /**
   * Static package-level accessors expose the dialog's search state; each setter returns the value
   * it assigns.
   */
  static String getReplaceText(ConfirmReplaceDialog dlg) {
    return dlg.replaceText;
  }

  static EditorPane getEditor(ConfirmReplaceDialog dlg) {
    return dlg.editorPane;
  }

  static SearchOptions getOptions(ConfirmReplaceDialog dlg) {
    return dlg.searchOptions;
  }

  static char[] getText(ConfirmReplaceDialog dlg) {
    return dlg.text;
  }

  static int getEndOffset(ConfirmReplaceDialog dlg) {
    return dlg.searchEnd;
  }

  static int setEndOffset(ConfirmReplaceDialog dlg, int e) {
    return dlg.searchEnd = e;
  }

  static int getStartOffset(ConfirmReplaceDialog dlg) {
    return dlg.searchStart;
  }

  static int setStartOffset(ConfirmReplaceDialog dlg, int s) {
    return dlg.searchStart = s;
  }

  static int getReplaceDelta(ConfirmReplaceDialog dlg) {
    return dlg.replaceDelta;
  }

  static RegularExpression.MatchResult getMatch(ConfirmReplaceDialog dlg) {
    return dlg.currentMatch;
  }

  static RegularExpression.MatchResult setMatch(ConfirmReplaceDialog dlg, RegularExpression.MatchResult m) {
    return dlg.currentMatch = m;
  }

  /**
   * Increments the count and returns the new total.
   */
  static int countReplacement(ConfirmReplaceDialog dlg) {
    return ++dlg.replaceCount;
  }

  static void finish(ConfirmReplaceDialog dlg) {
    dlg.closeDialog();
  }

  static boolean processMatch(ConfirmReplaceDialog dlg, boolean replace) {
    return dlg.replaceNext(replace);
  }
}
