/*
 * Abstract Swing property page that builds the shared widgets for picking a main class and editing
 * VM parameters of a Java runtime configuration. The constructor creates the prompts, buttons,
 * class label and VM text field, ties each prompt to its control by mnemonic, and attaches
 * listener objects that call back through the static package-level helpers into the private browse
 * and dialog methods. The constructor does not add these widgets to the GridBagLayout panel. Both
 * actions start from the value currently shown and overwrite it only when the user confirms.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.ui.NarrowLabel;
import com.borland.primetime.ui.NarrowTextField;
import com.borland.primetime.ui.OptionsPanel;

import java.awt.GridBagLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Base property page prompting for the main class and VM parameters of a Java runtime configuration.
 */
public abstract class JavaRuntimePropertyPage extends PropertyPage {

  /**
   * Run configuration properties and owning project handed in by the caller; this page stores
   * them, and only browseClass uses the project.
   */
  protected Map propertyMap;
  protected JBProject project;
  protected NarrowTextField vmField;
  protected JButton vmButton;
  protected JLabel vmPrompt;
  protected JButton classButton;
  protected NarrowLabel classLabel;
  protected JLabel classPrompt = new JLabel(MessageBundle.getString(38));

  public JavaRuntimePropertyPage(JBProject project, Map propertyMap) {
    super(new GridBagLayout());

    classLabel = new NarrowLabel();
    classButton = new JButton();
    vmPrompt = new JLabel(MessageBundle.getString(76));
    vmButton = new JButton(BrowserIcons.ICON_DOTDOTDOT);
    vmField = new NarrowTextField();

    this.project = project;
    this.propertyMap = propertyMap;

    // The mnemonic is the first character of a bundle string, so that string must be non-empty or
    // charAt(0) throws.
    classPrompt.setDisplayedMnemonic(MessageBundle.getString(39).charAt(0));
    classPrompt.setLabelFor(classButton);
    vmPrompt.setDisplayedMnemonic(MessageBundle.getString(77).charAt(0));
    vmPrompt.setLabelFor(vmField);

    classButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    classButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    vmButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);

    // The listeners receive this page and reach the private actions through editVmOptions and
    // browseMainClass.
    vmButton.addActionListener(new EditVmOptionsListener(this));
    classButton.addActionListener(new BrowseMainClassListener(this));
  }

  /**
   * Opens the package browser preselected on the current label text; a null result (cancel) leaves
   * the label unchanged.
   */
  private void browseClass() {
    String className = classLabel.getText();
    className = PackageBrowserTree.browseClass(project, this,
                                               MessageBundle.getString(67),
                                               className);
    if (className != null) {
      classLabel.setText(className);
    }
  }

  /**
   * Seeds a fresh options panel with the field's text and copies the edited options back only if
   * the modal dialog returns true.
   */
  private void showVmOptionsDialog() {
    OptionsPanel optionsPanel = new JavaRuntimeOptionsPanel();
    optionsPanel.setOptions(vmField.getText());
    if (DefaultDialog.showModalDialog(this, MessageBundle.getString(75), optionsPanel, null)) {
      vmField.setText(optionsPanel.getOptions());
    }
  }

  /**
   * Package-level entry points that let the listener classes trigger the private actions without
   * making them public.
   */
  static void editVmOptions(JavaRuntimePropertyPage page) {
    page.showVmOptionsDialog();
  }

  static void browseMainClass(JavaRuntimePropertyPage page) {
    page.browseClass();
  }
}
