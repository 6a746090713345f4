/*
 * Supplies the English strings for the Emacs keymap package as one flat array, all set in the
 * constructor: the 31 action names first, then 31 further strings that are mostly descriptions,
 * then the status message "Mark set".
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Only sets the inherited strings field and adds no methods of its own.
 */
public class ResTable
    extends StringArrayResourceBundle
{
  /**
   * Each instance builds its own new array.
   */
  public ResTable()
  {
    // The array has 63 entries: the names sit at positions 0 to 30, the following block sits at 31
    // to 61, and "Mark set" is at 62. The block after the names does not follow the order of the
    // names. The first four line up, but the fifth describes the default Escape action while the
    // fifth name is emacs-clipboard-kill-region, so a description cannot be paired with a name by
    // counting. Position 56, "Emacs specific", reads as a label rather than a description.
    strings = new String[] {
        // Action Names
        "emacs-back-to-indentation",
        "emacs-backward-kill-word",
        "emacs-begin-buffer",
        "emacs-capitalize-word",
        "emacs-clipboard-kill-region",
        "emacs-clipboard-kill-ring-save",
        "emacs-clipboard-yank",
        "emacs-count-lines-page",
        "emacs-default-escape",
        "emacs-delete-blank-lines",
        "emacs-delete-horizontal-space",
        "emacs-downcase-word",
        "emacs-downcase-region",
        "emacs-end-buffer",
        "emacs-exchange-point-mark",
        "emacs-indent-region",
        "emacs-keyboard-clear",
        "emacs-kill-line",
        "emacs-kill-region",
        "emacs-kill-ring-save",
        "emacs-kill-word",
        "emacs-mark-buffer",
        "emacs-mark-page",
        "emacs-overwrite-mode",
        "emacs-set-control-x",
        "emacs-set-escape",
        "emacs-set-mark",
        "emacs-upcase-word",
        "emacs-upcase-region",
        "emacs-yank",
        "emacs-yank-pop",

        /* Descriptions */
        "Move the caret to the first non whitespace character on the current line.",
        "Delete the text from the caret to the start of the previous word.",
        "Set the mark at the caret location and move the caret to the start of the document.",
        "Lower case the text from the caret to the end of the current word, but capitalize the first letter.",
        "The default action executed in Escape mode when no other action is bound to the last keystroke.",
        "Delete blank lines around the current line, or delete the current line if this line is blank.",
        "Delete all whitespace around the caret.",
        "Set the mark at the caret location and move the caret to the end of the document.",
        "Exchange the locations of the point and the mark.",
        "Indent every line that is part of the current selection.",
        "Get the editor out of any special states.",
        "Delete the text from the caret to the end of the current line.",
        "Copy a region of text to the kill ring.",
        "Kill a region of text and send it the clipboard.",
        "Kill a region of text.",
        "Copy a region of text to the kill ring and the clipboard.",
        "Delete the text from the caret to the end of the word.",
        "Lower case the text between the point and the mark.",
        "Lower case the text from the caret to the end of the current word.",
        "Set the mark at the end of the document and the caret at the start of the document.",
        "Set the mark at the caret location and move the caret to the start of the document while extending the selection.",
        "Set the mark at the caret location and move the caret to the end of the document while extending the selection.",
        "Set the Emacs keymap in Control-X mode.",
        "Set the Emacs keymap in Escape mode.",
        "Set the mark at the current caret position.",
        "Emacs specific",
        "Upper case the text between the point and the mark.",
        "Upper case the text from the caret to the end of the current word.",
        "Paste the clipboard to the left of the caret.",
        "Paste the most recent entry in the kill ring to the left of the caret.",
        "Delete the most recently yanked selection and substitute it with the second to last entry in the kill ring.",
        "Mark set",
    };
  }
}
