package com.borland.primetime.ide;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * used for building key bindings.
 */
public class KeymapManager$KeyActionBinding {
  protected KeyStroke key;
  protected Action action;

  /**
   * Pairs one keystroke with its action. KeymapManager reads both fields directly.
   */
  public KeymapManager$KeyActionBinding(KeyStroke key, Action action) {
    this.key = key;
    this.action = action;
  }
}
