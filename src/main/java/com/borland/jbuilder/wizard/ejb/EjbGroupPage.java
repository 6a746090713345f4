/*
 * Wizard page where the user picks an EJB group file of the active project from a combo box, or
 * creates one through a nested group wizard. The group nodes are scanned on first activation and
 * scanned again after BrowseButtonListener triggers runGroupWizard. Both paths enable Next only
 * while at least one group exists. getGroupNode returns whatever the combo holds at the time it is
 * called.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.wizard.common.DeltaIcon;
import com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizard;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Select a EJB group from a dropdown list
 */
public class EjbGroupPage extends BasicWizardPage {
  private JComboBox groupCombo = new JComboBox();
  /**
   * Holds the group nodes backing the combo's model; it is null until the first activation.
   */
  private Node[] groupFiles;
  private JLabel groupLabel = new JLabel();
  private JButton browseButton = new JButton();

  /**
   * Handle activation of wizard page
   * @param host WizardHost
   */
  public void activated(WizardHost host) {
    // Only the first activation scans the project; later activations reuse the list, so new groups
    // appear only through runGroupWizard.
    if (groupFiles == null) {
      groupFiles = EjbGrpUtils.findGroupFiles(host.getBrowser().getActiveProject());
      groupCombo.setModel(new DefaultComboBoxModel(groupFiles));
    }
    // With no group files in the project, Next stays disabled until a group is created through the
    // browse button.
    host.setNextEnabled(groupFiles.length > 0);
    super.activated(host);
  }

  /**
   * Retrieve the selected Node in the group combo
   * @return Node
   */
  public Node getGroupNode() {
    return (Node)groupCombo.getSelectedItem();
  }

  /**
   * Constructor
   */
  public EjbGroupPage() {
    try {
      jbInit();
      Icon icon = Icons.getIcon(Images.getImage(this.getClass(),
                                                "EJBInterfacesWizard.gif"));
      setLargeIcon(new DeltaIcon(icon, 35));
    }
    catch (Exception ex) {
      // Any failure in layout or icon loading is only printed, so the page still gets built,
      // possibly without its controls or icon.
      ex.printStackTrace();
    }
  }

  /**
   * Constructor
   */
  public EjbGroupPage(Icon icon) {
    // this() runs the full setup, including the default icon, which the given icon then replaces.
    this();
    setLargeIcon(icon);
  }

  /**
   * jbInit
   * Initialize the wizard page
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    this.setLayout(new GridBagLayout());
    this.setPageTitle(StringResources.getString(43));
    this.setInstructions(StringResources.getString(25) +
                         StringResources.getString(26));

    groupLabel.setText(StringResources.getString(0));
    browseButton.setText(StringResources.getString(46));
    // The mnemonic is the first character of its resource string, so that string must not be
    // empty.
    browseButton.setMnemonic(StringResources.getString(47).
                             charAt(0));
    browseButton.addActionListener(new BrowseButtonListener(this));
    this.add(groupLabel,
             new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    // Weight x of 1 gives the combo all extra width, while the button beside it keeps its natural
    // size with a 5-pixel left gap.
    this.add(groupCombo,
             new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    this.add(browseButton,
             new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 5, 0, 0), 0, 0));
    // This empty panel has weight y of 1, so it absorbs spare height and keeps the label, combo
    // and button at the top.
    this.add(new JPanel(),
             new GridBagConstraints(0, 2, 1, 1, 0, 1, GridBagConstraints.CENTER,
                                    GridBagConstraints.VERTICAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
  }

  void runGroupWizard(ActionEvent e) {
    // The model from before the wizard runs is kept so the rescanned list can be compared with it
    // to find newly added groups.
    DefaultComboBoxModel model = (DefaultComboBoxModel)groupCombo.getModel();
    Object selected = groupCombo.getSelectedItem();
    WizardDialog wizardDialog = new WizardDialog(wizardHost.getBrowser(),
        new EjbGroupWizard(true));
    wizardDialog.show();
    groupFiles = EjbGrpUtils.findGroupFiles(wizardHost.getBrowser().getActiveProject());
    groupCombo.setModel(new DefaultComboBoxModel(groupFiles));
    // Tries to keep the user's earlier choice in the rebuilt model.
    groupCombo.setSelectedItem(selected);
    wizardHost.setNextEnabled(groupFiles.length > 0);

    // Find the newly created EJB group and select it in the group chooser
    if (groupFiles.length > model.getSize()) {
      for (int i = 0; i < groupFiles.length; i++) {
        String groupStr = groupFiles[i].toString();
        boolean isNewEjbGroup = true;
        for (int j = 0; j < model.getSize(); j++) {
          if (((Node)model.getElementAt(j)).toString().equals(groupStr)) {
            isNewEjbGroup = false;
            break;
          }
        }
        if (isNewEjbGroup) groupCombo.setSelectedItem(groupFiles[i]);
      }
    }
  }
}
