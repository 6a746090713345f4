package com.borland.primetime.ui;

/**
 * The owner of a KeyStrokeEditorPanel used as a custom editor (for example in a property sheet);
 * the panel tells it when it leaves the component tree.
 */
public interface KeyStrokeEditor {
  /**
   * The owner should stop using the panel as its editor here, because the panel is leaving the
   * tree.
   */
  public void removeCustomEditor();
}
