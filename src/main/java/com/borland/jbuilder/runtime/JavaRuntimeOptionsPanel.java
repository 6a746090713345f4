/*
 * Shows common JDK launch choices as controls and converts between them and a VM option string. A
 * mode group picks default, server or classic, a compiler check box applies only to classic, and a
 * verify check box controls bytecode verification; the inherited extra field sits below them.
 * getUIOptions reads the controls into an option string, setUIOption applies one parsed option
 * back onto them, and the compiler box is enabled only while classic is selected.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ui.OptionsPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeListener;

/**
 * A UI panel for configuring some of the common JDK options
 * used when running an application.
 * @see OptionsPanel
 */
public class JavaRuntimeOptionsPanel extends OptionsPanel {
  private JPanel modePanel;

  private JCheckBox verifyCheckBox;
  private JCheckBox compilerCheckBox;

  private JRadioButton classicRadio;
  private JRadioButton serverRadio;
  private JRadioButton defaultRadio;

  private ButtonGroup modeGroup;

  // read ui data into option string
  protected String getUIOptions() {
    // The default mode contributes nothing, so with verification left on the result is an empty
    // string.
    String returnString = "";

    if (classicRadio.isSelected()) {
      // Under classic an unchecked compiler box adds -Djava.compiler=NONE; in the other modes the
      // box is ignored.
      if (compilerCheckBox.isSelected()) {
        returnString = "-classic";
      }
      else {
        returnString = "-classic -Djava.compiler=NONE";
      }
    }
    else if (serverRadio.isSelected()) {
      returnString = "-server";
    }

    // The verify flag follows any mode option after one space, so server with verify off gives
    // "-server -Xverify:none", while default with verify off gives just "-Xverify:none".
    if (!verifyCheckBox.isSelected()) {
      if (returnString != "") {
        returnString += ' ';
      }
      returnString += "-Xverify:none";
    }

    return returnString;
  }

  // set the appropriate ui component states for the option
  // given in string
  protected boolean setUIOption(String option) {

    // Each recognised option moves a control in one direction only and returns true; any other
    // option returns false and changes nothing, so controls not named keep the state they already
    // had, such as the defaults set at construction.
    if (option.equals("-server")) {
      serverRadio.setSelected(true);
      return true;
    }

    if (option.equals("-classic")) {
      classicRadio.setSelected(true);
      return true;
    }

    if (option.equals("-Xverify:none")) {
      verifyCheckBox.setSelected(false);
      return true;
    }

    if (option.equals("-Djava.compiler=NONE")) {
      compilerCheckBox.setSelected(false);
      return true;
    }

    return false;
  }

  /**
   * Lets code outside the instance refresh the compiler box, since updateCompilerOptionState is
   * private.
   */
  static void refreshState(JavaRuntimeOptionsPanel panel) {
    panel.updateCompilerOptionState();
  }

  private void updateCompilerOptionState() {
    compilerCheckBox.setEnabled(classicRadio.isSelected());
  }

  public JavaRuntimeOptionsPanel() {
    super();

    modePanel = new JPanel(new java.awt.GridBagLayout());
    modeGroup = new javax.swing.ButtonGroup();
    defaultRadio = new JRadioButton(MessageBundle.getString(9));
    serverRadio = new JRadioButton(MessageBundle.getString(68));
    classicRadio = new JRadioButton(MessageBundle.getString(7));
    compilerCheckBox = new javax.swing.JCheckBox(MessageBundle.getString(28));
    verifyCheckBox = new javax.swing.JCheckBox(MessageBundle.getString(29));

    this.setLayout(new GridBagLayout());

    modePanel.setBorder(
      javax.swing.BorderFactory.createTitledBorder(MessageBundle.getString(78)));
    modeGroup.add(defaultRadio);
    modeGroup.add(serverRadio);
    modeGroup.add(classicRadio);
    modePanel.add(defaultRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    modePanel.add(serverRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    modePanel.add(classicRadio, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));

    this.add(modePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));

    this.add(compilerCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));

    this.add(verifyCheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));

    this.add(new JLabel(MessageBundle.getString(33)),
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(8, 8, 1, 8),
                                    0, 0));

    // The internal padding of 150 widens the extra options field beyond its preferred width.
    this.add(extraField, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 150, 0));

    // All three mode radios share one change listener; the check boxes get none.
    ChangeListener changeListener = new OptionsPanelChangeListener(this);
    defaultRadio.addChangeListener(changeListener);
    serverRadio.addChangeListener(changeListener);
    classicRadio.addChangeListener(changeListener);

    // initial selection
    defaultRadio.setSelected(true);
    // Starting in default mode with both boxes checked makes getUIOptions return an empty string,
    // and the update below disables the compiler box because classic is not selected.
    compilerCheckBox.setSelected(true);
    verifyCheckBox.setSelected(true);
    updateCompilerOptionState();
  }

}
