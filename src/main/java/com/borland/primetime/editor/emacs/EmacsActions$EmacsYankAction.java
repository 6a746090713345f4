package com.borland.primetime.editor.emacs;

/**
 * Marks the yank actions, which a following yank-pop relies on.
 */
public interface EmacsActions$EmacsYankAction {
  // marker interface
}
