/*
 * Project property page that lets the user choose one version control system and edit that
 * system's own settings. A combo box lists a none entry followed by one label per added VCS page,
 * and a card layout shows the page whose card name equals the selected label. The chosen label is
 * stored as the project's team ActiveVCS property, and reading falls back to the default project's
 * value. Reads and writes are forwarded to every added page.
 */
package com.borland.primetime.teamdev.frontend;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.PrimetimeHelp;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   Container for PropertyPages of every VCS integrated with the IDE
   @see com.borland.primetime.properties.PropertyPage
*/
public class ProjectPropertyPage extends PropertyPage {
  private JBProject project;
  /**
   * Holds the added VCS pages in combo order: combo index i maps to pages index i-1, because index
   * 0 is the none entry.
   */
  private Vector pages;
  private javax.swing.JLabel emptyLabel;
  private javax.swing.JPanel nonePanel;
  /**
   * Cards are keyed by the same label string shown in the combo, with the none card stored under
   * NONE_STRING.
   */
  private java.awt.CardLayout cardLayout;
  private GridBagLayout comboLayout;
  private javax.swing.JComboBox vcsCombo;
  private javax.swing.JLabel vcsLabel;
  private javax.swing.JPanel comboPanel;
  private GridBagLayout panelLayout;
  private javax.swing.JPanel pagesPanel;
  private GridBagLayout contentLayout;
  private javax.swing.JPanel contentPanel;
  //ui
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  
  /**
   * Property name used under the team category to store the chosen VCS label.
   */
  public final static String ActiveVCS = "ActiveVCS";
// Label of the "none" entry
  public final static String NONE_STRING = 
    Res.getString(59);

  /**
   * Set up the right properties page 
   */
  void onVcsSelected(java.awt.event.ActionEvent actionEvent) {
    // This works because each card was added under the exact label the combo displays.
    cardLayout.show(pagesPanel, (String)vcsCombo.getSelectedItem());
  }

  /**
   * Store project properties into a project
   * @see com.borland.jbuilder.node.JBProject
   * @see com.borland.primetime.properties.PropertyPage#writeProperties
   */
  public void writeProperties() {
    project.setAutoProperty("team",
                            ActiveVCS,
                           (String) vcsCombo.getSelectedItem());
    // Every added page writes its settings, not just the selected one.
    for (int i = 0; i < pages.size(); i++)
      ((PropertyPage)pages.elementAt(i)).writeProperties();
  }

/**
   Load project properties from a project
*/
  public void readProperties() {
    String activeVCS;
    //1. choose vcs combo
    vcsCombo.setSelectedIndex(0);
    // Reading starts from none and then selects the combo item equal to the stored label. A label
    // that matches no item leaves none selected, and with duplicate labels the last match wins.
    activeVCS = project.getAutoProperty("team", ActiveVCS);
    if (activeVCS != null) { // if nondefined select none
      for (int i = 0; i < vcsCombo.getItemCount(); i++) {
        if (activeVCS.equals(vcsCombo.getItemAt(i))) {
          vcsCombo.setSelectedIndex(i);
        }
      }
    }
    else { //if not set in the project, use the default project's setting
      Browser browser = Browser.getActiveBrowser(); 
      Project dflP = Browser.getDefaultProject();
      // When the project has no value, the default project's value is matched the same way.
      activeVCS = dflP.getAutoProperty("team", ActiveVCS);
      if (activeVCS != null) //if none, then select none
        for (int i = 0; i < vcsCombo.getItemCount(); i++) {
          if (activeVCS.equals(vcsCombo.getItemAt(i))) {
            vcsCombo.setSelectedIndex(i);
          }
        }
    }
    for (int i = 0; i < pages.size(); i++)
      ((PropertyPage)pages.elementAt(i)).readProperties();
  }


  public HelpTopic getHelpTopic() {
    int index = vcsCombo.getSelectedIndex();
    // Index 0 (none) or -1 (no selection) uses the general repository settings topic, while index
    // 2, for example, asks pages element 1.
    if (index <= 0) {
      return PrimetimeHelp.TOPIC_DCVS_RepositorySettings;
    }
    else return ((PropertyPage)pages.elementAt(index-1)).getHelpTopic();
  }

/**
   Add the class-specific property page to combo
*/
  public void addVCSPropertyPage (PropertyPage page, String label) {
    // Adds the card, the page and the combo item together so the index and label mappings stay
    // aligned. If the project's stored value names this label, its card is shown, but the combo
    // selection is not changed here.
    pagesPanel.add(page, label);
    pages.add(page);
    vcsCombo.addItem(label);
    String activeVCS = project.getAutoProperty( "team",
                                                ActiveVCS);
    if (activeVCS != null && activeVCS.equals(label))
      cardLayout.show(pagesPanel, label);
  }

/**
   Initialize combo, page, and label
*/
  private void initItems(){
    // The none entry must be the first item, since readProperties resets to index 0 and
    // getHelpTopic treats index 0 as none.
    vcsCombo.addItem(NONE_STRING);
    for (int i = 0; i < pages.size(); i++)
      ((PropertyPage)pages.elementAt(i)).readProperties();
  }

/**
   Builds user interface.
   @throws java.lang.Exception
*/
  void buildUi() throws Exception  {
    this.setLayout(gridBagLayout1);
    pagesPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    contentPanel.setLayout(contentLayout);
    vcsLabel.setDisplayedMnemonic(Res.getString(85).charAt(0));
    vcsLabel.setLabelFor(vcsCombo);
    vcsLabel.setText(Res.getString(84));
    comboPanel.setLayout(comboLayout);
    pagesPanel.setLayout(cardLayout);
    emptyLabel.setText("");
    vcsCombo.addActionListener(new com.borland.primetime.teamdev.frontend.ProjectPropertyActionHandler(this));
    this.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    contentPanel.add(pagesPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    pagesPanel.add(nonePanel, NONE_STRING);
    nonePanel.add(emptyLabel, null);
    contentPanel.add(comboPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    comboPanel.add(vcsLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 6, 6, 6), 0, 0));
    comboPanel.add(vcsCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 6, 6), 0, 0));
    // Items are added before reading so readProperties can find and select a stored label.
    initItems();
    readProperties();
  }

  public ProjectPropertyPage(JBProject project) {
    contentPanel = new javax.swing.JPanel();
    contentLayout = new GridBagLayout();
    pagesPanel = new javax.swing.JPanel();
    panelLayout = new GridBagLayout();
    comboPanel = new javax.swing.JPanel();
    vcsLabel = new javax.swing.JLabel();
    vcsCombo = new javax.swing.JComboBox();
    comboLayout = new GridBagLayout();
    cardLayout = new java.awt.CardLayout();
    nonePanel = new javax.swing.JPanel();
    emptyLabel = new javax.swing.JLabel();
    pages = new Vector();
    this.project = project;
    // Every component is created before buildUi, which uses them all. A failure there is printed
    // and leaves the page partly built.
    try {
      buildUi();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
