package com.borland.primetime.editor.emacs;

/**
 * Marks the kill actions so that the callers of EmacsAction can tell them apart.
 */
public interface EmacsActions$EmacsKillAction {
  // marker interface
}
