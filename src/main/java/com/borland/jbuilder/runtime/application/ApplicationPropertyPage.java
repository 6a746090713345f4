package com.borland.jbuilder.runtime.application;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.ApplicationRunner;
import com.borland.jbuilder.runtime.JavaRuntimePropertyPage;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ui.NarrowTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The run settings of an application: its main class, the parameters passed to it and the VM
 * parameters.
 */
public class ApplicationPropertyPage extends JavaRuntimePropertyPage {
  private NarrowTextField parametersField = new NarrowTextField();
  private JLabel parametersPrompt = new JLabel(ResourceStrings.getString(0));

  public ApplicationPropertyPage(JBProject project, Map propertyMap) {
    super(project, propertyMap);
    // The mnemonic is the first character of string 1, so that string must not be empty.
    parametersPrompt.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
    parametersPrompt.setLabelFor(parametersField);
    // The grid has three columns: prompt, value and button. Only the value column (weightx 1.0)
    // takes spare width.
    add(classPrompt,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));
    add(classLabel,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 8), 0, 0));
    add(classButton,
        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(8, 0, 8, 8), 0, 0));
    add(parametersPrompt,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
    // The parameters row has no button, so its field spans both the value and button columns.
    add(parametersField,
        new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    // Rows after the first use a top inset of 0, because the row above already leaves 8 below
    // itself.
    add(vmPrompt,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
    add(vmField,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
    add(vmButton,
        new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
    // the spare height collects below the fields
    add(new JPanel(),
        new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsRunApplication;
  }

  /**
   * These are the same three properties that writeProperties stores back, so reading and then
   * writing without edits leaves the map unchanged.
   */
  public void readProperties() {
    classLabel.setText(ApplicationRunner.CLASS.getValue(propertyMap));
    parametersField.setText(ApplicationRunner.PARAMETERS.getValue(propertyMap));
    vmField.setText(ApplicationRunner.VM_PARAMETERS.getValue(propertyMap));
  }

  public void writeProperties() {
    ApplicationRunner.CLASS.setValue(propertyMap, classLabel.getText());
    ApplicationRunner.PARAMETERS.setValue(propertyMap, parametersField.getText());
    ApplicationRunner.VM_PARAMETERS.setValue(propertyMap, vmField.getText());
  }
}
