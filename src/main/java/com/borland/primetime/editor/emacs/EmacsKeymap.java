package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ModalKeymap;

import java.awt.event.KeyEvent;

import javax.swing.text.Keymap;

public class EmacsKeymap
        extends ModalKeymap
{
  /** Emacs modes. */
  public static final int EMACS_ESCAPE = 0x01;
  /**
   * Mode values are distinct bits, with 0 meaning no prefix is pending.
   */
  public static final int EMACS_CONTROL_X = 0x02;
  public static final int EMACS_CONTROL_C = 0x04;
  public static final int EMACS_DEFAULT = 0x00;

  public EmacsKeymap(String nm, Keymap parent)
  {
    super(nm, parent);
  }

  /**
   * Each pane gets its own state, holding the pending mode and the Emacs mark.
   */
  public ModalKeymap.ModeStateInfo createStateInfo(EditorPane paneToListenTo)
  {
    return new EmacsStateInfo(paneToListenTo);
  }

  /**
   * Runs one key event in the pane's current mode, then updates the kill and yank state and clears
   * the prefix mode if an action ran.
   */
  public void processKeyEvent(EditorPane pane, KeyEvent event)
  {
    ModalKeymap.ModeStateInfo modalStateInfo = pane.getKeymapStateInfo();
    int currentMode = modalStateInfo.mode;
    javax.swing.Action action = null;
    boolean actionInvoked = false;

    // pressing alt generates a key pressed followed by a key released but
    // no key typed so we have to check to see if we've already handled
    switch(event.getID())
    {
      case KeyEvent.KEY_TYPED:
        if(modalStateInfo.processedKeyPressed == false)
        {
          action = getActionForKeyStroke(currentMode, event);
          actionInvoked = dispatchAction(pane, event, action);
        }
        break;
      case KeyEvent.KEY_PRESSED:
        action = getActionForKeyStroke(currentMode, event);
        actionInvoked = dispatchAction(pane, event, action);
        // remember whether the key press was handled so the key typed is skipped
        modalStateInfo.processedKeyPressed = actionInvoked;
        break;
      case KeyEvent.KEY_RELEASED:
        // A press that ran an action suppresses the lookup for its release, so the key does not
        // act twice.
        if(modalStateInfo.processedKeyPressed == false)
        {
          action = getActionForKeyStroke(currentMode, event);
        }
        actionInvoked = dispatchAction(pane, event, action);
        break;
      default:
        break;
    }

    // dont mess with the kill ring if the action invoked does it for you
    if(actionInvoked && !(action instanceof EmacsActions.EmacsKillAction))
    {
      KillRing.activeKillPosition = -1;
    }

    // by ensuring active yank is always set to false, we ensure that non-yank operations
    // will cancel the current yank-state.
    if(actionInvoked && !(action instanceof EmacsActions.EmacsYankAction))
    {
      KillRing.activeYank = false;
    }

    // if we actually invoked an action go back to default mode
    if(currentMode != EMACS_DEFAULT && actionInvoked)
    {
      // A key with no action leaves the prefix mode pending.
      modalStateInfo.mode = EMACS_DEFAULT;
    }
  }
}
