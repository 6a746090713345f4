/*
 * Shows a check box that turns on class exclusion, plus a read-only text field and a browse button
 * holding the exclusion text. The field is filled only through setExcludeText. The check box and
 * browse button are handled by ExcludeClassToggleListener and ExcludeClassBrowseListener, which
 * get this panel. Those listeners reach the panel's private controls and its project through the
 * static package-level accessors at the end. setProject supplies the project they use.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ui.NarrowTextField;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ExcludeClassPanel extends JPanel {

  /**
   * Standalone test harness that shows the panel in a TestFrame under the Motif look and feel.
   */
  public static void main(String[] args) {
    try {
      BorderLayout mainLayout;

      UIManager.setLookAndFeel(new MotifLookAndFeel());

      TestFrame frm = new TestFrame();
      mainLayout = new BorderLayout();
      frm.getContentPane().setLayout(mainLayout);
      ExcludeClassPanel panel = new ExcludeClassPanel();
      frm.getContentPane().add(panel, BorderLayout.CENTER);
      frm.pack();
      frm.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setExcludeText(String text) {
    excludeField.setText(text);
  }

  public String getExcludeText() {
    return excludeField.getText();
  }

  /**
   * Calls updateEnabledState directly, because setting the check box from code does not fire an
   * ActionEvent to the toggle listener.
   */
  public void setExcludeClassEnabled(boolean enable) {
    excludeCheckBox.setSelected(enable);
    updateEnabledState(enable);
  }

  public boolean isExcludeClassEnabled() {
    return excludeCheckBox.isSelected();
  }

  /**
   * Created in the constructor before layoutComponents runs, which dereferences both.
   */
  private JCheckBox excludeCheckBox;
  private JTextField excludeField;
  private JButton browseButton = new JButton();
  private JBProject project;

  /**
   * The check box itself is left enabled so the user can turn exclusion back on.
   */
  private void updateEnabledState(boolean enable) {
    browseButton.setEnabled(enable);
    excludeField.setEnabled(enable);
    excludeField.setBackground(UIManager.getColor(enable ? "TextField.background" : "Label.background"));
  }

  /**
   * The check box spans the remaining rows at column 0, and the field takes all extra width. The
   * button has a 5-pixel left gap. The mnemonic is the first character of a resource string, which
   * therefore must not be empty. Listeners are attached after the controls are placed.
   */
  private void layoutComponents() throws Exception {
    this.setLayout(new GridBagLayout());
    JPanel upperPanel = new JPanel();
    upperPanel.setLayout(new GridBagLayout());

    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    browseButton.setDisabledIcon(BrowserIcons.ICON_DISABLED_DOTDOTDOT);
    excludeCheckBox.setText(ResourceStrings.getString(38));
    excludeCheckBox.setMnemonic(ResourceStrings.getString(39).charAt(0));
    excludeField.setEditable(false);

    upperPanel.add(excludeCheckBox, new GridBagConstraints(0, 0, 1, GridBagConstraints.REMAINDER,
                                                 0.0, 0.0, GridBagConstraints.CENTER,
                                                 GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    upperPanel.add(excludeField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    upperPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    this.add(upperPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                                                GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    excludeCheckBox.addActionListener(new ExcludeClassToggleListener(this));
    browseButton.addActionListener(new ExcludeClassBrowseListener(this));
  }

  public void setProject(JBProject project) {
    this.project = project;
  }

  /**
   * Creates the check box and field before laying out; any exception from layoutComponents is
   * discarded.
   */
  public ExcludeClassPanel() {
    excludeCheckBox = new JCheckBox();
    excludeField = new NarrowTextField();
    try {
      layoutComponents();
    }
    catch (Exception ex) {
    }
  }

  /**
   * Static accessors take the panel explicitly so the listener classes in this package can read
   * and change its private state.
   */
  static JCheckBox getExcludeCheckBox(ExcludeClassPanel panel) {
    return panel.excludeCheckBox;
  }

  static JTextField getExcludeField(ExcludeClassPanel panel) {
    return panel.excludeField;
  }

  static JBProject getProject(ExcludeClassPanel panel) {
    return panel.project;
  }

  /**
   * Changes the field and button state without touching the check box selection.
   */
  static void setPanelEnabled(ExcludeClassPanel panel, boolean enable) {
    panel.updateEnabledState(enable);
  }
  
}
