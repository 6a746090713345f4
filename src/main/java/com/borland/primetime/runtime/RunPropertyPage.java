/*
 * Edits one run configuration through several controls: a name field, or a fixed label for the
 * default; one tab per installed runner that offers a page; and two project-wide compile check
 * boxes. Runner tabs read and write the shared configuration map. This page stores the selected
 * runner tab as the configuration's runnable type and reselects that tab when built. The
 * constructor builds the layout and the tabs immediately.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NestingPropertyPage;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * PropertyPage that combines the <code>RunConfiguration</code> properties and
 * the runtime configuration descriptor properties from all of the
 * installed runners.
 */
public class RunPropertyPage extends NestingPropertyPage {

  private JCheckBox compileOnDebugBox;
  private JCheckBox compileOnRunBox;
  private JTextField nameField;
  private JLabel nameLabel;
  /**
   * Shown in place of the name field when the name is not editable.
   */
  private JLabel defaultLabel = 
      new JLabel(ResourceStrings.getString(ResourceStrings.DEFAULT_RUNCONFIG));
  private boolean nameEditable;
  /**
   * Map shared with the RunConfiguration; this page and the runner pages write into it rather than
   * into the project.
   */
  private Map configMap;
  private Project project;
  /**
   * runnerNames and pageFactories are parallel lists in tab order, so a tab index is also the
   * index of its runner's class name.
   */
  private ArrayList runnerNames = new ArrayList();
  private ArrayList pageFactories = new ArrayList();

  public void writeProperties() {
    // Nested runner pages write first, then this page's own fields.
    super.writeProperties();
    // The check boxes write straight to the project, so they change the setting for every
    // configuration at once.
    RunPropertyGroup.COMPILE_ON_RUN.setValue(project,
         compileOnRunBox.isSelected() ? "1" : "0");
    RunPropertyGroup.COMPILE_ON_DEBUG.setValue(project,
        compileOnDebugBox.isSelected() ? "1" : "0");
    if (nameEditable) {
      RunConfiguration.CONFIGURATION_NAME.setValue(configMap,
          nameField.getText());
    }
    int sel = getNestedTabbedPane().getSelectedIndex();
    // With no tab selected an empty runnable type is stored; otherwise the selected runner's class
    // name is stored, which populateRunners matches on later.
    if (sel == -1) {
      RunConfiguration.RUNNABLE_TYPE.setValue(configMap, "");
    }
    else {
      RunConfiguration.RUNNABLE_TYPE.setValue(configMap,
           (String) runnerNames.get(sel));
    }
  }

  public void readProperties() {
    // Any stored value other than "1" leaves the box unchecked.
    compileOnRunBox.setSelected("1".equals(
        RunPropertyGroup.COMPILE_ON_RUN.getValue(project)));
    compileOnDebugBox.setSelected("1".equals(
        RunPropertyGroup.COMPILE_ON_DEBUG.getValue(project)));
    if (nameEditable) {
      nameField.setText(RunConfiguration.CONFIGURATION_NAME.getValue(configMap));
    }
    // Only the selected tab is re-read, and only when it is visible; the other nested pages are
    // not refreshed here.
    PropertyPage pp = (PropertyPage) getNestedTabbedPane().getSelectedComponent();
    if (pp != null && pp.isVisible()) pp.readProperties();
  }

  public void removeNotify() {
    super.removeNotify();
    runnerNames.clear();
    pageFactories.clear();
    getNestedTabbedPane().removeAll();
    // Clearing the map and project references after the tabs are removed unbinds this page from
    // its configuration.
    configMap = null;
    project = null;
  }

  private void populateRunners() {
    runnerNames.clear();
    pageFactories.clear();
    Runner[] runners = RuntimeManager.getRunners();
    for (int i = 0; i < runners.length; ++i) {
      Runner r = runners[i];
      // A runner that returns null gets no tab and no entry in runnerNames, which keeps the two
      // lists aligned.
      PropertyPageFactory ppf = r.getPageFactory(project, configMap);
      if (ppf != null) {
        runnerNames.add(r.getClass().getName());
        pageFactories.add(ppf);
      }
    }
    createNestedPages(
        (PropertyPageFactory[]) pageFactories.toArray(
                new PropertyPageFactory[pageFactories.size()]));

    // If the stored type matches no current runner, for example when it is empty, the tab pane's
    // own selection is left unchanged.
    int sel =
        runnerNames.indexOf(RunConfiguration.RUNNABLE_TYPE.getValue(configMap));
    if (sel != -1) {
      getNestedTabbedPane().setSelectedIndex(sel);
    }
  }

  public RunPropertyPage(Project proj, Map map, boolean editName) {
    super(new GridBagLayout());
    nameLabel = new JLabel(ResourceStrings.getString(ResourceStrings.NAME));
    nameField = new JTextField();
    compileOnRunBox = new JCheckBox(
        ResourceStrings.getString(ResourceStrings.COMPILE_RUN));
    compileOnDebugBox = new JCheckBox(
        ResourceStrings.getString(ResourceStrings.COMPILE_DEBUG));
    // Each mnemonic is the first character of its own resource entry, so those entries must not be
    // empty.
    compileOnRunBox.setMnemonic(
       ResourceStrings.getString(ResourceStrings.COMPILE_RUN_MNEMONIC).charAt(0));
    compileOnDebugBox.setMnemonic(
       ResourceStrings.getString(ResourceStrings.COMPILE_DEBUG_MNEMONIC).charAt(0));
    project = proj;
    configMap = map;
    nameEditable = editName;

    // Row 2 holds either the label and field, or the default label spanning all four columns. Row
    // 3 holds the tab pane, which takes all extra space, and row 4 holds the two check boxes side
    // by side.
    if (nameEditable) {
      add(nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,8,8,8), 0, 0));
      add(nameField, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8,0, 8, 8), 0, 0));
    }
    else {
      add(defaultLabel, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8,8,8,8), 0, 0));
    }
    
    add(getNestedTabbedPane(), new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,8,8,8), 0, 0));
    add(compileOnRunBox, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,8,8,8), 0, 0));
    add(compileOnDebugBox, new GridBagConstraints(2, 4, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,8,8,8), 0, 0));
    // Called last because it needs project and configMap, which are assigned above.
    populateRunners();
  }
}
