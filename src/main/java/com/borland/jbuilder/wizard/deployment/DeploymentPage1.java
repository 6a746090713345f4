/*
 * First page of the deployment wizard, with a file-selection tree above an archive options panel.
 * bindData must run before the page is checked, because checkPage calls into the builder it
 * stores. bindData also gives the builder both panels and sets the builder as the tree's provider.
 * Finish is enabled whenever the page is activated, so the wizard can complete from here.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;

// First wizard page: node selection and archive options.
//
public class DeploymentPage1 extends BasicWizardPage {
  private GridBagLayout layout;
  private ArchiveOptionsPanel optionsPanel;

  private DependencyTreePanel2 fileSelectionPanel = new DependencyTreePanel2();
  private DeploymentBuilder wizardData;

  public static final Icon ICON_DEPLOYMENTWIZARD = Icons.getIcon(
    DeploymentPage1.class, "DeploymentWizard.gif");


  /**
   * Layout errors from jbInit are printed and not rethrown, so a failure leaves a page that may be
   * only partly built.
   */
  public DeploymentPage1() {
    optionsPanel = new ArchiveOptionsPanel();
    layout = new GridBagLayout();
    setPageStyle(STYLE_COMPLEX);
    setSmallIcon( ICON_DEPLOYMENTWIZARD );
      try {
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
  }


  public void checkPage() throws VetoException {
    // An edit still in progress in the tree is committed first, so validateOutput sees the latest
    // values; a false result raises VetoException.
    fileSelectionPanel.stopEditing();
    if (!wizardData.validateOutput())
        throw new VetoException();
  }

  public void activated(WizardHost host) {
    super.activated(host);
    host.setFinishEnabled(true);
  }

  private void jbInit() throws Exception {
      this.setLayout(layout);
      // The tree row takes all extra height (weighty 1.0) while the options row below keeps its
      // preferred height; together the insets leave an 8-pixel gap between them.
      this.add(fileSelectionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0));
      this.add(optionsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
      this.setPageTitle(ResourceStrings.getString(18));
      this.setInstructions(ResourceStrings.getString(17));
  }

  void bindData(DeploymentBuilder builder) {
    this.wizardData = builder;
    fileSelectionPanel.setProvider(builder);
    builder.setNodeSource(fileSelectionPanel);
    builder.setOptionsPanel(optionsPanel);
  }

}
