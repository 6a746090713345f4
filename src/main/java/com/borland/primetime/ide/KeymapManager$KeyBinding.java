package com.borland.primetime.ide;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Key binding accepted by the JTextComponent based loadKeymap methods.
 */
public class KeymapManager$KeyBinding extends JTextComponent.KeyBinding {
  /**
   * name is matched against each action's name by JTextComponent.loadKeymap.
   */
  public KeymapManager$KeyBinding(KeyStroke key, String name) {
    super(key, name);
  }
}
