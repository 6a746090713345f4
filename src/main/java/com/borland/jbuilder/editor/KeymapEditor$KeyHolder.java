package com.borland.jbuilder.editor;

import com.borland.primetime.editor.DefaultKeymap;
import com.borland.primetime.ui.KeyStrokeEditorPanel;

import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * The keystroke cell of a row. Unbound holders have empty text and sort after bound ones. Two
 * unbound holders fall back to ordering by action, so an action holder must be set.
 */
public class KeymapEditor$KeyHolder implements Comparable {
  private KeyStroke keyStroke;
  private Keymap keymap;
  private KeymapEditor$ActionHolder actionHolder;
  private String text;

  public int compareTo(Object obj) {
    KeymapEditor$KeyHolder keyHolder = (KeymapEditor$KeyHolder) obj;
    if (toString().equals("")) {
      if (!keyHolder.toString().equals("")) {
        return 1;
      } else {
        return actionHolder.compareTo(keyHolder.actionHolder);
      }
    } else if (keyHolder.toString().equals("")) {
      return -1;
    } else {
      return toString().compareTo(keyHolder.toString());
    }
  }

  public KeyStroke getKeyStroke() {
    return keyStroke;
  }

  public Keymap getKeymap() {
    return keymap;
  }

  /**
   * Keystrokes from keymaps with a master are prefixed with the keymap name. A printable key
   * character is shown as itself, and other keys are shown as keystroke text. The text is cached
   * on first use.
   */
  public String toString() {

    if (text == null) {
      text = new String("");
      if (keyStroke != null) {
        if ( ( (DefaultKeymap) keymap).getMaster() != null) {
          text += keymap.getName() + " ";
        }

        if (keyStroke.getKeyChar() != '\0') {
          text += keyStroke.getKeyChar();
        } else {
          text += KeyStrokeEditorPanel.getKeyStrokeText(keyStroke, false);

        }
      }
    }
    return text;
  }

  public void setActionHolder(KeymapEditor$ActionHolder actionHolder) {
    this.actionHolder = actionHolder;
  }

  public KeymapEditor$KeyHolder() {
    this.keyStroke = null;
    this.keymap = null;
    this.text = null;
  }

  public KeymapEditor$KeyHolder(KeyStroke keyStroke, Keymap keymap) {
    this.keyStroke = keyStroke;
    this.keymap = keymap;
    this.text = null;
  }
}
