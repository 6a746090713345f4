/*
 * Wizard page where the user picks whether the archive manifest names a main class. readProperties
 * loads the node's MANIFEST_MAIN_CLASS into the radio pair and the read-only path field. The radio
 * listener toggles the browse button through updateBrowseEnabled, and writeProperties stores the
 * choice back, with "none" saved as null.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ApplicationPropertyPage extends WizardPropertyPage
{
  private ButtonGroup modeGroup = new ButtonGroup();
  private JButton browseButton;
  /**
   * Package-visible, like node and project, so the listeners created in the constructor can reach
   * the page's state through the reference passed to them.
   */
  JTextField pathField;
  private JLabel pathLabel;
  private JRadioButton specifyRadio;
  private JRadioButton noneRadio;
  Node node;
  JBProject project;

  public void writeProperties()
  {
    String mainClass = null;
    // A stored null means no explicit class, so getMainClass then falls back to the run
    // configuration; a blank or whitespace-only entry is treated the same, e.g. "  " becomes null.
    if (this.specifyRadio.isSelected())
    {
      mainClass = this.pathField.getText();
      if (mainClass.trim().length() == 0)
        mainClass = null;
    }
    ApplicationPropertyGroup.MANIFEST_MAIN_CLASS.setValue(this.node, mainClass);
  }

  public void readProperties()
  {
    String mainClass = ApplicationPropertyGroup.MANIFEST_MAIN_CLASS.getValue(this.node);
    if (mainClass == null)
    {
      // A value that was saved blank also lands here, because it was stored as null.
      this.noneRadio.setSelected(true);
    }
    else
    {
      this.specifyRadio.setSelected(true);
      this.pathField.setText(mainClass);
    }
    // Called last so the browse button matches whichever radio was just selected.
    updateBrowseEnabled();
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_WDeploymentPage6;
  }

  public String getInstructions()
  {
    return ResourceStrings.getString(9);
  }

  public String getTitle()
  {
    return ResourceStrings.getString(11);
  }

  void updateBrowseEnabled()
  {
    boolean specify = this.specifyRadio.isSelected();
    this.browseButton.setEnabled(specify);
  }

  public ApplicationPropertyPage(Node node)
  {
    this.noneRadio = new JRadioButton(ResourceStrings.getString(42));
    this.specifyRadio = new JRadioButton(ResourceStrings.getString(82));
    this.pathLabel = new JLabel(ResourceStrings.getString(25));
    this.pathField = new JTextField();
    this.browseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
    this.node = node;
    // The cast expects a JBProject; ApplicationPropertyGroup.getPageFactory checks for this type
    // before offering a page.
    this.project = ((JBProject)node.getProject());
    setLayout(new GridBagLayout());
    this.noneRadio.setMnemonic(ResourceStrings.getString(43).charAt(0));
    this.specifyRadio.setMnemonic(ResourceStrings.getString(83).charAt(0));
    this.pathLabel.setDisplayedMnemonic(ResourceStrings.getString(26).charAt(0));
    // The path field is read-only, so the label's mnemonic moves focus to the browse button
    // instead.
    this.pathLabel.setLabelFor(this.browseButton);
    this.modeGroup.add(this.noneRadio);
    this.modeGroup.add(this.specifyRadio);
    this.pathField.setEditable(false);
    this.browseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    this.browseButton.addActionListener(new ApplicationMainClassBrowseListener(this));
    ApplicationPropertyPageListener listener = new ApplicationPropertyPageListener(this);
    this.noneRadio.addActionListener(listener);
    this.specifyRadio.addActionListener(listener);
    add(this.noneRadio, new GridBagConstraints(0, 0, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    add(this.specifyRadio, new GridBagConstraints(0, 1, 3, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 4, 8), 0, 0));
    add(this.pathLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 28, 0, 8), 0, 0));
    add(this.pathField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 8), 0, 0));
    add(this.browseButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
    // Filler in row 99 with all the vertical weight, pushing the controls to the top of the page.
    add(new Panel(), new GridBagConstraints(0, 99, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }
}
