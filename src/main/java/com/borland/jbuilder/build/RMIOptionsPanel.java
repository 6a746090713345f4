/*
 * Supplies the body of the advanced RMI options dialog: three mutually exclusive radio buttons for
 * the version flag, plus an extra-options field inherited from OptionsPanel. getUIOptions turns
 * the current selection into a flag, and setUIOption turns a recognised flag back into a selection
 * and reports whether it knew it. The property page moves text in and out through the inherited
 * setOptions and getOptions.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.OptionsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RMIOptionsPanel extends OptionsPanel {
  private JRadioButton rmiV12Radio;
  private JRadioButton compatRadio;
  private JRadioButton rmiV11Radio;
  private ButtonGroup optionGroup;
  private JPanel optionsPanel = new JPanel(new GridBagLayout());

  /**
   * UT main. For testing *only*
   */
  public static void main(String[] args) {
    RMIOptionsPanel rop = new RMIOptionsPanel();
    rop.setEnabled(false);
    rop.setOptions("");
    DefaultDialog.showModalDialog(null, "Advanced RMI Options", rop, null);
    System.out.println(rop.getOptions());
    System.exit(0);
  }

  /**
   * returns ui settings for the options panel
   * @return ui settings for the options panel
   */
  protected String getUIOptions() {
  // The compatible choice yields an empty string, so -vcompat is never written out. For example,
  // after setUIOption("-vcompat"), getUIOptions() returns "".
  if(rmiV11Radio.isSelected()) return "-v1.1";
  if(rmiV12Radio.isSelected()) return "-v1.2";
  return "";
  }

  /**
   * Sets ui to reflect the specified option
   * @param opt the option to reflect into the ui
   * @return true if option is processed, else false
   */
  protected boolean setUIOption(String opt) {
    // Matches exactly and case-sensitively. Any unrecognised token returns false and leaves the
    // current selection unchanged.
    boolean bRet = false;
    if(opt.equals("-v1.1")) {
      rmiV11Radio.setSelected(true);
      bRet = true;
    } else if(opt.equals("-v1.2")) {
      rmiV12Radio.setSelected(true);
      bRet = true;
    } else if(opt.equals("-vcompat")) {
      compatRadio.setSelected(true);
      bRet = true;
    }
    return bRet;
  }

  public RMIOptionsPanel() {
    optionGroup = new ButtonGroup();
    rmiV11Radio = new JRadioButton(ResourceStrings.getString(90));
    compatRadio = new JRadioButton(ResourceStrings.getString(20));
    rmiV12Radio = new JRadioButton(ResourceStrings.getString(102));

    this.setLayout(new GridBagLayout());
    optionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(179)));

    // The ButtonGroup lets only one version be selected at a time; selecting one clears the
    // others.
    optionGroup.add(rmiV12Radio);
    optionGroup.add(compatRadio);
    optionGroup.add(rmiV11Radio);

    optionsPanel.add(rmiV12Radio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(
        0, 8, 0, 0), 0, 0));
    optionsPanel.add(compatRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 8, 0, 0), 0, 0));
    optionsPanel.add(rmiV11Radio, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 8, 0, 0), 0, 0));
    add(optionsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL,
        new Insets(8, 8, 8, 8), 0, 0));

    add(new JLabel(ResourceStrings.getString(41)), new GridBagConstraints(0,
        1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST,
        GridBagConstraints.NONE,
        new Insets(0, 8, 1, 8), 0,
        0));

    // extraField is inherited from OptionsPanel and sits below the version choices.
    add(extraField, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(0, 8, 8, 8), 0, 0));
    // Compatible is the default, so a panel that is given no version flag produces no flag from
    // getUIOptions.
    compatRadio.setSelected(true);
  }
}
