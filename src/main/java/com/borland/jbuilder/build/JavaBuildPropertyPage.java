package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildPropertyGroup;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class JavaBuildPropertyPage extends PropertyPage
{
  /**
   * Holds the exclude-class text and its enable flag, and sits full-width below the check boxes.
   */
  private ExcludeClassPanel excludeClassPanel;
  private JCheckBox sourceToOutput;
  private JCheckBox autoSave;
  private JCheckBox obfuscate;
  private JCheckBox makeStable;
  private JCheckBox checkStable;
  private JCheckBox syncDir;
  private JCheckBox deprecation;
  private JCheckBox warningInfo;
  /**
   * debugInfo is created here and the other boxes in the constructor; all must exist before
   * buildLayout or it throws NullPointerException.
   */
  private JCheckBox debugInfo = new JCheckBox();
  /**
   * The target of every read and write, set once in the constructor.
   */
  private JBProject project;

  //==========================================================================
  //  layout
  //==========================================================================

  private void buildLayout()
  {
    // A 6-pixel margin surrounds the page; the options panel goes NORTH and the remaining boxes go
    // CENTER.
    setBorder(new EmptyBorder(6, 6, 6, 6));
    setLayout(new BorderLayout());

    // Create the options panel
    JPanel optionsPanel = new JPanel();
    Border northEtchedBorder = new CompoundBorder(new EtchedBorder(), new EmptyBorder(8, 8, 8, 8));
    optionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(29)));
    optionsPanel.setLayout(new GridBagLayout());

    // Each label and its mnemonic come from resource strings, and charAt(0) would throw
    // StringIndexOutOfBoundsException if a mnemonic string were empty.
    debugInfo.setText(ResourceStrings.getString(83));
    debugInfo.setMnemonic(ResourceStrings.getString(84).charAt(0));
    warningInfo.setText(ResourceStrings.getString(176));
    warningInfo.setMnemonic(ResourceStrings.getString(177).charAt(0));
    deprecation.setText(ResourceStrings.getString(174));
    deprecation.setMnemonic(ResourceStrings.getString(175).charAt(0));
    syncDir.setText(ResourceStrings.getString(182));
    syncDir.setMnemonic(ResourceStrings.getString(183).charAt(0));
    checkStable.setText(ResourceStrings.getString(14));
    checkStable.setMnemonic(ResourceStrings.getString(15).charAt(0));
    makeStable.setText(ResourceStrings.getString(118));
    makeStable.setMnemonic(ResourceStrings.getString(119).charAt(0));
    obfuscate.setText(ResourceStrings.getString(134));
    obfuscate.setMnemonic(ResourceStrings.getString(135).charAt(0));
    autoSave.setText(ResourceStrings.getString(3));
    autoSave.setMnemonic(ResourceStrings.getString(4).charAt(0));
    sourceToOutput.setText(ResourceStrings.getString(42));
    sourceToOutput.setMnemonic(ResourceStrings.getString(43).charAt(0));
    // The left group spans two columns at x=0 in rows 0-3. Only the top row gets an 8-pixel top
    // inset, and each box has an 8-pixel left inset.
    optionsPanel.add(debugInfo, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    optionsPanel.add(warningInfo, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    optionsPanel.add(deprecation, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    optionsPanel.add(syncDir, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));

    // The right group starts at column 3, rows 0-2, with an 8-pixel right inset and no left inset.
    optionsPanel.add(checkStable, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
    optionsPanel.add(makeStable, new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
    optionsPanel.add(obfuscate, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
    // Row 4 spans five columns, and HORIZONTAL fill stretches the exclude panel across the grid.
    optionsPanel.add(excludeClassPanel, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));
    add(optionsPanel, BorderLayout.NORTH);

    // Create the second panel for all the other options
    JPanel pnlOtherOptions = new JPanel();
    pnlOtherOptions.setBorder(new EmptyBorder(2,2,2,2));
    // Y_AXIS stacks autoSave above sourceToOutput.
    pnlOtherOptions.setLayout(new BoxLayout(pnlOtherOptions, BoxLayout.Y_AXIS));
    pnlOtherOptions.add(autoSave);
    pnlOtherOptions.add(sourceToOutput);
    add(pnlOtherOptions, BorderLayout.CENTER);
  }

  //==========================================================================
  //  PropertyPage implementation
  //==========================================================================

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DPropsBuild;
  }

  public void writeProperties()
  {
    // Each box is stored as "1" when selected and "0" otherwise, matching readProperties, which
    // tests for exactly "1".
    JavaBuildPropertyGroup.DEBUG_INFO.setValue(project, debugInfo.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.WARNING_INFO.setValue(project, warningInfo.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.DEPRECATION.setValue(project, deprecation.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.SYNC_DIR.setValue(project, syncDir.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.CHECK_STABLE.setValue(project, checkStable.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.MAKE_STABLE.setValue(project, makeStable.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.SOURCE_TO_OUTPUT.setValue(project, sourceToOutput.isSelected() ? "1" : "0");
    // Auto-save belongs to the general BuildPropertyGroup, not the Java group.
    BuildPropertyGroup.AUTO_SAVE.setValue(project, autoSave.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.EXCLUDE_CLASS_ENABLED.
        setValue(project, (excludeClassPanel.isExcludeClassEnabled() ? "1" : "0"));
    // The text is saved even when exclusion is disabled, so it is kept for later.
    JavaBuildPropertyGroup.EXCLUDE_CLASS.setValue(project, excludeClassPanel.getExcludeText());
    if (JBuilderInfo.isProEnabled())
      JavaBuildPropertyGroup.OBFUSCATE.setValue(project, obfuscate.isSelected() ? "1" : "0");
  }

  public void readProperties()
  {
    // Any value other than exactly "1", including "0", empty or null, leaves the box unchecked.
    debugInfo.setSelected("1".equals(JavaBuildPropertyGroup.DEBUG_INFO.getValue(project)));
    warningInfo.setSelected("1".equals(JavaBuildPropertyGroup.WARNING_INFO.getValue(project)));
    deprecation.setSelected("1".equals(JavaBuildPropertyGroup.DEPRECATION.getValue(project)));
    syncDir.setSelected("1".equals(JavaBuildPropertyGroup.SYNC_DIR.getValue(project)));
    checkStable.setSelected("1".equals(JavaBuildPropertyGroup.CHECK_STABLE.getValue(project)));
    makeStable.setSelected("1".equals(JavaBuildPropertyGroup.MAKE_STABLE.getValue(project)));
    sourceToOutput.setSelected("1".equals(JavaBuildPropertyGroup.SOURCE_TO_OUTPUT.getValue(project)));
    if (JBuilderInfo.isProEnabled())
      obfuscate.setSelected("1".equals(JavaBuildPropertyGroup.OBFUSCATE.getValue(project)));
    else
      obfuscate.setEnabled(false);
    autoSave.setSelected("1".equals(BuildPropertyGroup.AUTO_SAVE.getValue(project)));

    String excludeClass = JavaBuildPropertyGroup.EXCLUDE_CLASS.getValue(project);
    // The panel receives the project before its text and flag are set.
    excludeClassPanel.setProject(project);
    excludeClassPanel.setExcludeText(excludeClass);
    // Enabled only for non-blank text with flag "1". For example, text "  " with flag "1" shows as
    // disabled, and a later writeProperties then stores "0".
    excludeClassPanel.setExcludeClassEnabled(
        (excludeClass != null && excludeClass.trim().length() != 0
        && "1".equals(JavaBuildPropertyGroup.EXCLUDE_CLASS_ENABLED.
        getValue(project))));
  }

  //==========================================================================
  //  constructor
  //==========================================================================

  public JavaBuildPropertyPage(JBProject project)
  {
    // The boxes must exist before buildLayout sets their labels.
    warningInfo = new JCheckBox();
    deprecation = new JCheckBox();
    syncDir = new JCheckBox();
    checkStable = new JCheckBox();
    makeStable = new JCheckBox();
    obfuscate = new JCheckBox();
    autoSave = new JCheckBox();
    sourceToOutput = new JCheckBox();
    excludeClassPanel = new ExcludeClassPanel();
    // buildLayout does not use project, but readProperties and writeProperties need it set first.
    this.project = project;
    buildLayout();
  }
}
