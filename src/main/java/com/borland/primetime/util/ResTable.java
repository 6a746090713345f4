/*
 * Supplies a fixed table of English message strings by filling the string array that the
 * StringArrayResourceBundle superclass declares.
 */
package com.borland.primetime.util;

/**
 * english resource table
 */

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // Entries such as "Elapsed time: {0}" carry numbered placeholders; in "''{'0} {0}", the quoted
    // brace is literal text rather than a placeholder.
    strings = new String[] {
    "ColorWheel increments must be between 0.0 and 1.0 - invalid value: ",
    "bad dir entry",
    "bad zip file",
    "Cannot set null color.",
    "Elapsed time: {0}",
    "ERROR",
    "''{'0} {0} and ''{'1} {1}",
    "Invalid cycleMask: ",
    "Keyed resources not supported",
    "Loading...",
    "No file loaded",
    "No File Loaded",
    "Output buffer too small",
    "Pause",
    "Resume",
    "minute",
    "minutes",
    "second",
    "seconds",
    "Sound Player",
    "Play",
    "Stop",
    "Stream closed",
    "Unsupported audio file",
    "Vol.({0})",
    "{0} seconds",
    "zip file is corrupted",
    "zip file is encrypted",
    };
  }
}
