package com.borland.jbuilder.insight.java;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A set of keystrokes that invoke the insight operations, with the panel that shows (and may
 * edit) them in the options. Keymaps register themselves with the
 * <code>JavaInsightKeymapManager</code>, which binds the keystrokes of the chosen one in every
 * editor keymap.
 */
public interface JavaInsightKeymap {
  String getDisplayName();
  String getShortDescription();
  String getLongDescription();

  KeyStroke getMembersKeystroke();
  KeyStroke getParametersKeystroke();
  KeyStroke getSymbolKeystroke();
  KeyStroke getPackageKeystroke();

  /**
   * Binds the keystrokes in the editor keymaps where they are free.
   */
  void registerJavaInsightKeyStrokes();

  /**
   * Removes the bindings made by registerJavaInsightKeyStrokes.
   */
  void unregisterJavaInsightKeyStrokes();

  JPanel getInformationPanel();
  /**
   * The dialog calls this for every keymap before editing.
   */
  void startEditing();
  /**
   * A false result with validate true makes the dialog stay open.
   */
  boolean stopEditing(boolean validate);
  void defaultButtonAction();
}
