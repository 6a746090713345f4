/*
 * General wizard page for an archive node that shows the archiver's name and edits the node name,
 * target file, compression and build-with-project flags. readProperties copies node properties
 * into the widgets, and the browse button prompts for a new target through promptForArchiveUrl.
 * writeProperties saves the node name, the target as a project-relative path and each flag as "1"
 * or "0".
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ArchivePropertyPage extends WizardPropertyPage
{
  /**
   * Absolute target chosen on this page; urlField only mirrors its file part and is never read
   * back.
   */
  private Url archiveUrl;
  private JButton browseButton;
  private JCheckBox compressedCheckBox;
  private JCheckBox buildWithProjectCheckBox;
  private JTextField urlField;
  private JLabel urlLabel;
  private JTextField nameField;
  private JLabel nameLabel = new JLabel(ResourceStrings.getString(13));
  private Node node;

  public void writeProperties()
  {
    if ((this.node instanceof LightweightNode))
      ((LightweightNode)this.node).setName(this.nameField.getText());
    // Stores the target relative to the project path so it resolves again through getRelativeUrl
    // in readProperties and ArchiveNode.getDisplayChildren.
    ArchivePropertyGroup.TARGET_PATH.setValue(this.node, this.node.getProject().getProjectPath().getRelativePath(this.archiveUrl, 2));
    ArchivePropertyGroup.BUILD_WITH_PROJECT.setValue(this.node, this.buildWithProjectCheckBox.isSelected() ? "1" : "0");
    ArchivePropertyGroup.TARGET_COMPRESSED.setValue(this.node, this.compressedCheckBox.isSelected() ? "1" : "0");
  }

  public void readProperties()
  {
    Project project = this.node.getProject();
    String targetPath = ArchivePropertyGroup.TARGET_PATH.getValue(this.node);
    // With no stored target the URL is left unset, so the field stays blank on a fresh page.
    if (targetPath != null)
      setArchiveUrl(project.getProjectPath().getRelativeUrl(targetPath));
    // Lightweight nodes expose an editable name; other nodes fall back to the display name, which
    // writeProperties then cannot store back.
    if ((this.node instanceof LightweightNode))
      this.nameField.setText(((LightweightNode)this.node).getName());
    else
      this.nameField.setText(this.node.getDisplayName());
    // Only an exact "1" checks a box; any other stored text reads as unchecked and is saved back
    // as "0".
    this.buildWithProjectCheckBox.setSelected(ArchivePropertyGroup.BUILD_WITH_PROJECT.getValue(this.node).equals("1"));
    this.compressedCheckBox.setSelected(ArchivePropertyGroup.TARGET_COMPRESSED.getValue(this.node).equals("1"));
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_WDeploymentPage2;
  }

  public String getInstructions()
  {
    return ResourceStrings.getString(15);
  }

  public String getTitle()
  {
    return ResourceStrings.getString(18);
  }

  public ArchivePropertyPage(Node node)
  {
    this.nameField = new JTextField();
    this.urlLabel = new JLabel(ResourceStrings.getString(55));
    this.urlField = new JTextField();
    this.buildWithProjectCheckBox = new JCheckBox(ResourceStrings.getString(23));
    this.compressedCheckBox = new JCheckBox(ResourceStrings.getString(28));
    this.browseButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
    this.node = node;
    setLayout(new GridBagLayout());
    this.buildWithProjectCheckBox.setMnemonic(ResourceStrings.getString(24).charAt(0));
    this.compressedCheckBox.setMnemonic(ResourceStrings.getString(29).charAt(0));
    this.nameLabel.setDisplayedMnemonic(ResourceStrings.getString(14).charAt(0));
    this.nameLabel.setLabelFor(this.nameField);
    this.urlLabel.setDisplayedMnemonic(ResourceStrings.getString(56).charAt(0));
    // The URL field is read-only, so the label's mnemonic focuses the browse button.
    this.urlLabel.setLabelFor(this.browseButton);
    this.urlField.setEditable(false);
    this.browseButton.addActionListener(new ArchivePropertyPageListener(this));
    add(new JLabel(ResourceStrings.getString(94)), new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 4, 8), 0, 0));
    // Row 0 shows the archiver name that ArchiveWizard reports for this node; it is set once when
    // the page is built and readProperties does not refresh it.
    add(new JLabel(ArchiveWizard.getArchiverName(node)), new GridBagConstraints(1, 0, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 4, 8), 0, 0));
    add(this.nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 8, 4, 8), 0, 0));
    add(this.nameField, new GridBagConstraints(1, 1, 2, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0));
    add(this.urlLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 8, 4, 8), 0, 0));
    add(this.urlField, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 8), 0, 0));
    add(this.browseButton, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
    add(this.compressedCheckBox, new GridBagConstraints(1, 3, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
    add(this.buildWithProjectCheckBox, new GridBagConstraints(0, 4, 3, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
    // An empty panel in row 99 takes all spare height, so rows 0 to 4 stay packed at the top.
    add(new Panel(), new GridBagConstraints(0, 99, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setArchiveUrl(Url url)
  {
    this.archiveUrl = url;
    // A null URL clears the field to empty text.
    this.urlField.setText(url != null ? url.getFile() : "");
  }

  void promptForArchiveUrl()
  {
    Url chosenUrl = UrlChooser.promptForUrl(this, this.archiveUrl);
    // A null result from the chooser leaves the current target unchanged.
    if (chosenUrl != null)
      setArchiveUrl(chosenUrl);
  }
}
