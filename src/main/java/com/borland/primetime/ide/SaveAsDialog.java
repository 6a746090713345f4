/*
 * Shows a modal save-as dialog that copies a node's file to a location the user types in or
 * browses to, with optional follow-up actions. The constructor stores the browser and node, builds
 * the form and pre-fills it from the node's URL. saveFile is the single exit path for both confirm
 * and cancel, and it closes the dialog only when the copy succeeds or nothing is saved. The static
 * accessors expose private state to other classes in this package.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class SaveAsDialog extends DefaultDialog {
  private JButton helpButton = new JButton();
  private JButton cancelButton = new JButton();
  private JButton saveButton = new JButton();
  private ButtonStrip buttonStrip = new ButtonStrip();
  private JCheckBox addToProjectCheckBox = new JCheckBox();
  private JCheckBox deleteSourceCheckBox = new JCheckBox();
  private JCheckBox closeOriginalCheckBox = new JCheckBox();
  private JPanel optionsPanel = new JPanel();
  private JButton browseButton = new JButton();
  private JTextField directoryField = new JTextField();
  private JLabel directoryLabel = new JLabel();
  private JTextField nameField = new JTextField();
  private JLabel nameLabel = new JLabel();
  private JPanel locationPanel = new JPanel();

  private JPanel contentPanel = new JPanel();

  /**
   * Read and written only through the static accessors below; saveFile builds its target from the
   * text fields instead.
   */
  private Url chosenUrl;
  private UrlNode node;
  private Browser browser;

  /**
   * Package-level static accessors let other classes in this package reach this dialog's private
   * fields without widening their visibility.
   */
  static Url getChosenUrl(SaveAsDialog dialog) {
    return dialog.chosenUrl;
  }

  static void setChosenUrl(SaveAsDialog dialog, Url url) {
    dialog.chosenUrl = url;
  }

  static UrlNode getNode(SaveAsDialog dialog) {
    return dialog.node;
  }

  static Browser getBrowser(SaveAsDialog dialog) {
    return dialog.browser;
  }

  static JTextField getDirectoryField(SaveAsDialog dialog) {
    return dialog.directoryField;
  }
  private static final int WIDTH = 400;


  /**
   * With close false this only disposes the dialog; with close true it copies and then applies the
   * checked options. Every early return, whether from a same-file target, a declined overwrite, a
   * veto or a failure, leaves the dialog open so the user can edit the name and try again.
   */
  void saveFile(boolean close) {
    if (close) {
      Url targetUrl = buildTargetUrl();

      // Saving onto the source URL is refused with a beep, because copying a file onto itself
      // would make no change.
      if (node.getUrl().equals(targetUrl)) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }

      if (VFS.exists(targetUrl)) {
        try {
          // A false answer or a VetoException both cancel the save before anything is written.
          if (!browser.checkOverwrite(targetUrl.getFile()))
            return;
        }
        catch (VetoException ex) {
          return;
        }
      }

      try {
        // The copy comes before any deletion, so the source is removed only after the target
        // exists.
        VFS.copy(node.getUrl(), targetUrl);

        // Deletion uses the original URL, and the checkbox is enabled only for FileNode instances
        // that are not projects.
        if (deleteSourceCheckBox.isSelected())
          VFS.delete(node.getUrl());

        browser.setLastOpenedUrl(targetUrl);
        browser.getStatusView().setText(Strings.format(ResourceStrings.getString(337), targetUrl.getFile()));

        // Errors while closing the original are ignored, so the save still counts as successful
        // and the dialog closes.
        if (closeOriginalCheckBox.isSelected()) {
          try {
            browser.closeNode(node);
            // Detaching the node from its parent keeps it out of the project tree after its view
            // is closed.
            node.setParent(null);
          }
          catch (Exception ex) {}
        }

        // The copied file gets its own node from the active project, is parented there and is made
        // the active node.
        if (addToProjectCheckBox.isSelected()) {
          Project project = browser.getActiveProject();
          Node newNode = project.getNode(targetUrl);
          newNode.setParent(project);
          browser.setActiveNode(newNode, true);
        }
      }
      catch (InvalidUrlException ex) {
        // A malformed target name gets a dedicated warning instead of the generic red status
        // message.
        browser.showIllegalFileNameWarning(targetUrl.getFile());
        return;
      }
      catch (Exception ex) {
        // Any other failure is reported in red on the status view with the target name and the
        // exception message.
        browser.getStatusView().setText(Strings.format(ResourceStrings.getString(79),
            targetUrl.getFile(), ex.getMessage()), Color.red);
        return;
      }
    }

    // Reached on cancel or after a successful save.
    dispose();
  }

  private Url buildTargetUrl() {
    // Joins the trimmed directory and name with a slash; for example "/src" and " A.java " give
    // "/src/A.java".
    String target = directoryField.getText().trim() + "/" + nameField.getText().trim();

    File targetFile = new File(target);
    // The joined file is passed through Browser.checkExtension together with the node before it
    // becomes a URL.
    targetFile = Browser.checkExtension(node, targetFile);
    return new Url(targetFile);
  }

  /**
   * Needs node and browser to be set already, because the checkbox states and the pre-filled
   * fields depend on them.
   */
  private void initComponents() throws Exception {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);

    nameLabel.setText(ResourceStrings.getString(114));
    nameLabel.setDisplayedMnemonic(ResourceStrings.getString(115).charAt(0));
    nameLabel.setLabelFor(nameField);

    directoryLabel.setText(ResourceStrings.getString(116));
    directoryLabel.setDisplayedMnemonic(ResourceStrings.getString(117).charAt(0));
    directoryLabel.setLabelFor(directoryField);

    browseButton.addActionListener(new SaveAsBrowseListener(this));

    this.saveButton.setText(ResourceStrings.getString(203));
    this.saveButton.addActionListener(new SaveAsSaveListener(this));

    this.cancelButton.setText(ResourceStrings.getString(19));
    this.cancelButton.addActionListener(new SaveAsCancelListener(this));

    this.helpButton.setText(ResourceStrings.getString(148));
    this.helpButton.addActionListener(new SaveAsHelpListener(this));

    contentPanel.setLayout(new GridBagLayout());
    locationPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(334)));
    locationPanel.setLayout(new GridBagLayout());

    locationPanel.add(nameLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 4, 6), 0, 0));
    locationPanel.add(nameField,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 4, 2), 0, 0));
    locationPanel.add(directoryLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(2, 2, 4, 6), 0, 0));
    JPanel dirPanel = new JPanel(new GridBagLayout());
    dirPanel.add(directoryField,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 1), 0, 0));
    dirPanel.add(browseButton,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    locationPanel.add(dirPanel,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 4, 2), 0, 0));

    closeOriginalCheckBox.setText(ResourceStrings.getString(277));
    closeOriginalCheckBox.setMnemonic(ResourceStrings.getString(278).charAt(0));
    // Closing the original only makes sense when the node has a parent to be detached from.
    closeOriginalCheckBox.setEnabled(node.getParent() != null);
    deleteSourceCheckBox.setText(ResourceStrings.getString(109));
    deleteSourceCheckBox.setMnemonic(ResourceStrings.getString(110).charAt(0));
    deleteSourceCheckBox.setEnabled(this.node instanceof FileNode
        && !(this.node instanceof Project));
    addToProjectCheckBox.setText(ResourceStrings.getString(6));
    addToProjectCheckBox.setMnemonic(ResourceStrings.getString(7).charAt(0));
    // Adding to a project needs an active project and is disabled for project nodes.
    addToProjectCheckBox.setEnabled(browser.getActiveProject() != null
        && !(this.node instanceof Project));
    optionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceStrings.getString(27)));
    optionsPanel.setLayout(new GridBagLayout());
    optionsPanel.add(closeOriginalCheckBox,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 2, 0, 0), 0, 0));
    optionsPanel.add(deleteSourceCheckBox,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 2, 0, 0), 0, 0));
    optionsPanel.add(addToProjectCheckBox,
        new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 2, 0, 0), 0, 0));

    // Splits the current path at its last slash; for example "/home/u/A.java" gives name "A.java"
    // and directory "/home/u".
    String path = node.getUrl().getFile();
    int index;

    // If the slash is at position 0, is missing or is the last character, both fields stay empty;
    // "/A.java", for example, fills neither field.
    if ((index = path.lastIndexOf('/')) > 0) {
      if (path.length() > index + 1) {
        nameField.setText(path.substring(index + 1));
        directoryField.setText(path.substring(0, index));
      }
    }

    contentPanel.add(locationPanel,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(2, 2, 4, 6), 0, 0));

    // Project nodes get no options panel, since all three options are disabled for them anyway.
    if (!(this.node instanceof Project)) {
      contentPanel.add(optionsPanel,
          new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
          , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(2, 2, 4, 6), 0, 0));
    }

    // An empty filler at grid row 10 takes all the vertical weight, which keeps the real rows
    // packed at the top.
    contentPanel.add(new JPanel(),
        new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    mainPanel.add(contentPanel, BorderLayout.CENTER);

    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(saveButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    setDefaultButton(saveButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  public SaveAsDialog(Browser browser, String title, UrlNode node) {
    super(browser, title, true);

    this.browser = browser;
    this.node = node;

    try {
      // Layout errors are printed rather than thrown, so the dialog is still created, possibly
      // incomplete.
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // Pack runs after the components are added so that the size fits them.
    pack();
  }
}
