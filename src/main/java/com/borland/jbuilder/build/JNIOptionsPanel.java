/*
 * An options panel that maps the flags "-old" and "-jni" to two radio buttons in one ButtonGroup,
 * so only one can be selected at a time. setUIOption selects the matching button and returns true
 * for exactly those two flags, false for anything else. getUIOptions goes the other way: it
 * returns "-old" when that button is selected and an empty string otherwise. The constructor
 * selects jniRadio, so "-jni" is the state that produces no text.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ui.OptionsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JNIOptionsPanel extends OptionsPanel {
  /**
   * Matching is exact and case-sensitive, so "-JNI" or " -old" returns false and changes nothing.
   */
  protected boolean setUIOption(String option) {
    if(option.equals("-old")) {
      oldRadio.setSelected(true);
      return true;
    }
    if(option.equals("-jni")) {
      jniRadio.setSelected(true);
      return true;
    }
    return false;
  }

  /**
   * With jniRadio selected this returns "", so the jni choice adds nothing to the options string.
   */
  protected String getUIOptions() {
    if(oldRadio.isSelected()) {
      return "-old";
    }
    return "";
  }

  private JPanel borderPanel = new JPanel(new GridBagLayout());
  private ButtonGroup buttonGroup = new ButtonGroup();
  private JRadioButton jniRadio = new JRadioButton(ResourceStrings.getString(94), false);
  private JRadioButton oldRadio = new JRadioButton(ResourceStrings.getString(145), false);

  public JNIOptionsPanel() {
    super();
    setLayout(new GridBagLayout());

    borderPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(121)));
    buttonGroup.add(jniRadio);
    buttonGroup.add(oldRadio);

    borderPanel.add(jniRadio, new GridBagConstraints(
        0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));

    borderPanel.add(oldRadio, new GridBagConstraints(
        0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));

    add(borderPanel, new GridBagConstraints(
        0, 0, 1, 1, 1, 0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));

    add(new JLabel(ResourceStrings.getString(41)), new GridBagConstraints(
        0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 8, 1, 8), 0, 0));

    add(extraField, new GridBagConstraints(
        0, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 0, 0));

    // Starts with jni selected, so getUIOptions returns "" until setUIOption("-old") runs or the
    // user picks the other button.
    jniRadio.setSelected(true);
  }
}
