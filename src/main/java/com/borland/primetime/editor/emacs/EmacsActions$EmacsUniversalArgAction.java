package com.borland.primetime.editor.emacs;

/**
 * Marks the actions that take a universal argument.
 */
public interface EmacsActions$EmacsUniversalArgAction {
  // marker interface
}
