/*
 * Second deployment wizard page, holding the dependency tree. bindData links the tree and the
 * shared DeploymentBuilder in both directions and must run before activation, because activated
 * calls resetNodes on the stored builder. checkPage vetoes nothing; it only commits any edit still
 * in progress in the tree.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

// Second wizard page: the dependency tree.
//
public class DeploymentPage2 extends BasicWizardPage
{
  private GridBagLayout layout;

  private DependencyTreePanel contentPanel2 = new DependencyTreePanel();
  private DeploymentBuilder wizardData;

  public DeploymentPage2() {
    layout = new GridBagLayout();
    setPageStyle(STYLE_COMPLEX);
    setSmallIcon( DeploymentPage1.ICON_DEPLOYMENTWIZARD );
    try  {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void checkPage() throws VetoException {
      // stop any editing in progress
    contentPanel2.stopEditing();
  }

  public void activated(WizardHost host)
  {
    super.activated(host);
    // Runs every time the page is entered, not only the first time, so returning here after
    // changing page one calls resetNodes again.
    wizardData.resetNodes();
  }

  void bindData(DeploymentBuilder builder) {
    this.wizardData = builder;
    contentPanel2.setSelection(builder);
    builder.setTree(contentPanel2);
  }

  private void jbInit() throws Exception  {
    this.setLayout(layout);
    this.add(contentPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.setPageTitle(ResourceStrings.getString(26));
    this.setInstructions(ResourceStrings.getString(22));
  }
}
