package com.borland.primetime.ui;

import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel editing a command line option string.  Options the subclass shows as controls are
 * taken by setUIOption; the others stay as text in extraField.  getOptions gives the controls'
 * options followed by the extra text.
 */
public abstract class OptionsPanel extends JPanel {
  protected JTextField extraField = new JTextField();

  /**
   * Sets the controls for one option; returns false when the panel has no control for it.
   */
  protected abstract boolean setUIOption(String option);

  /**
   * The options the controls stand for, separated by spaces ("" for none).
   */
  protected abstract String getUIOptions();

  /**
   * Splits the options at spaces and hands each to setUIOption; those it does not take go to
   * extraField, in their order.
   */
  public void setOptions(String options) {
    StringBuffer extra = new StringBuffer();
    if (options != null) {
      // Splits at any whitespace, and a run of whitespace counts as one separator.
      StringTokenizer tokens = new StringTokenizer(options);
      while (tokens.hasMoreTokens()) {
        String option = tokens.nextToken();
        if (!setUIOption(option)) {
          // Keeps one space between options that were not taken. For "-a -x -b" with only -a
          // taken, this gives "-x -b".
          if (extra.length() > 0)
            extra.append(' ');
          extra.append(option);
        }
      }
    }
    // Always set, so null or empty options clear extraField. Controls for options that are absent
    // are not reset here.
    extraField.setText(extra.toString());
  }

  public String getOptions() {
    String ui = getUIOptions();
    String extra = extraField.getText().trim();
    // Leaves out the joining space when either part is empty.
    if (ui == null || ui.length() == 0)
      return extra;
    if (extra.length() == 0)
      return ui;
    return ui + " " + extra;
  }
}
