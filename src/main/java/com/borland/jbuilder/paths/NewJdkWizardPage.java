/*
 * Lets the user pick a JDK home folder, name the JDK and choose a target collection from a combo.
 * Browsing builds a JDKPathSet from the folder and fills the read-only path field and the name
 * field; the wizard later reads the path set, renamed from the name field, and the combo's
 * selection. The layout is rebuilt on every activation, while one-time work is guarded by the
 * initialized flag.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * NewJdkWizardPage lets the user browse for a JDK home folder, name the
 * resulting JDKPathSet and choose the collection it is added to
 */

public class NewJdkWizardPage extends BasicWizardPage {
  /**
   * Collections whose names fill the combo; each element is cast to PathSetCollection.
   */
  private ArrayList collections;
  /**
   * Name selected in the combo on first activation, when the combo has items.
   */
  private String defaultLocation;
  /**
   * A JDKPathSet object constructed from the JDK location chosen by the user
   */
  private JDKPathSet jdkPathSet;

  private JPanel contentPanel4 = new JPanel();
  private JPanel centerPanel = new JPanel();
  private GridBagLayout gridLayout = new GridBagLayout();
  private GridBagLayout panelLayout = new GridBagLayout();
  private JLabel nameLabel = new JLabel();
  private JTextField nameField = new JTextField();
  private JLabel homeLabel = new JLabel();
  private JTextField homePathField = new JTextField();
  private JButton browseButton = new JButton();
  private JPanel fillerPanel = new JPanel();
  private BorderLayout layout = new BorderLayout();
  /**
   * Set after the first jbInit so the listener, combo items and Next state are not repeated on
   * later activations.
   */
  private boolean initialized = false;
  private JLabel locationLabel = new JLabel();
  private JComboBox locationCombo = new JComboBox();

  /** Entry point for the browse button's action listener. */
  static void browseButtonPressed(NewJdkWizardPage page, ActionEvent e) {
    page.browseForJdk(e);
  }

  /** Prompt for a folder containing a JDK installation, and generate the corresponding JDKPathSet. */
  private void browseForJdk(ActionEvent e) {
    // Starts from the current JDK's home when one is loaded; a cancelled chooser returns null and
    // leaves everything unchanged.
    Url url = UrlChooser.promptForDir(this, jdkPathSet == null ? null : jdkPathSet.getHomePath());
    if (url == null) return ;
    if (tryLoadJdk(url)) {
      homePathField.setText(jdkPathSet.getHomePath().getFile());
      nameField.setText(jdkPathSet.getName());
    }
  }

  /** Try to construct a JDKPathSet from the given folder */
  private boolean tryLoadJdk(Url url) {
    try {
      // The three getters run so an InvalidUrlException surfaces before the path set is stored; on
      // failure jdkPathSet keeps its previous value and an error dialog is shown.
      JDKPathSet pathSet = new JDKPathSet(url);
      pathSet.getClassPath();
      pathSet.getDocPath();
      pathSet.getSourcePath();
      jdkPathSet = pathSet;
      return true;
    } catch (InvalidUrlException e) {
      JOptionPane.showMessageDialog(this,
                                    Messages.getMessage(36),
                                    Messages.getMessage(37),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  public JDKPathSet getJdkPathSet() {
    // Applies the name typed at call time, so edits made after browsing are kept.
    if (jdkPathSet != null) jdkPathSet.setName(nameField.getText());
    return jdkPathSet;
  }

  public String getJdkLocationName() {
    return (String) locationCombo.getSelectedItem();
  }

  /**
   * jbInit runs on each activation; an exception there is printed and the page is activated
   * anyway.
   */
  public void activated(WizardHost host)
  {
    try {
      this.jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    super.activated(host);
  }

  private void jbInit() throws Exception {
    this.setLayout(layout);
    centerPanel.setLayout(gridLayout);
    nameLabel.setText(Messages.getMessage(48));
    // The mnemonic is the first character of a separate message.
    nameLabel.setDisplayedMnemonic( Messages.getMessage(49).charAt(0) );
    nameLabel.setLabelFor(nameField);
    homeLabel.setText(Messages.getMessage(43));
    homeLabel.setDisplayedMnemonic( Messages.getMessage(44).charAt(0) );
    homeLabel.setLabelFor(browseButton);
    browseButton.setIcon(BrowserIcons.ICON_DOTDOTDOT);
    if (!initialized) {
      browseButton.addActionListener(new NewJdkWizardActionListener(this));
    }
    // The home path can only come from the browse dialog, not from typing.
    homePathField.setEditable(false);
    this.locationLabel.setText(Messages.getMessage(58));
    locationLabel.setDisplayedMnemonic( Messages.getMessage(59).charAt(0) );
    locationLabel.setLabelFor(locationCombo);
    this.add(centerPanel, BorderLayout.CENTER);
    // Grid rows: home label, path field with the browse button beside it, name label, name field,
    // location label, combo, then a filler with full weight that pushes the rest to the top.
    centerPanel.add(homeLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    centerPanel.add(homePathField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    centerPanel.add(browseButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
    centerPanel.add(nameLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    centerPanel.add(nameField, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    centerPanel.add(locationLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    centerPanel.add(locationCombo, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    centerPanel.add(fillerPanel, new GridBagConstraints(0, 6, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.setPageTitle(Messages.getMessage(68));
    this.setInstructions(Messages.getMessage(67));
    if (!initialized) {
      for(int i=0; i<collections.size(); i++)
        locationCombo.addItem(((PathSetCollection)collections.get(i)).getName());
    }

    if (!initialized) {
      // Next is turned off on first activation only.
      getWizardHost().setNextEnabled(false);
      if (locationCombo.getModel().getSize() > 0) {
        // The default is selected only when the combo has items.
        locationCombo.setSelectedItem(defaultLocation);
      }
      initialized = true;
    }

  }
  /**
   * Loaded from a resource beside this class and shown as the page's large icon.
   */
  private Icon icon = new ImageIcon(NewJdkWizardPage.class.getResource("wz_creatjdk.gif"));
  public NewJdkWizardPage(ArrayList collections, String location) {
    this.collections = collections;
    this.defaultLocation = location;
    setLargeIcon(icon);
    if (location == null) {
      location = Messages.getMessage(93);
    }
  }

}
