/*
 * Two-page wizard that deploys the active project through one shared DeploymentBuilder.
 * invokeWizard gives the builder the project and dialog parent and binds both pages before the
 * base wizard starts, so no page is shown without a builder. finish checks the current page and
 * then deploys, picking the archive type by which page is showing. The nested action registers the
 * wizard and is enabled only for JBuilder projects.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class DeploymentWizard extends BasicWizard
{
  private DeploymentPage1 page1;
  private DeploymentPage2 page2;

  private DeploymentBuilder wizardData = new DeploymentBuilder();

  //set the title and add its pages.
  public DeploymentWizard() {
    page1 = new DeploymentPage1();
    page2 = new DeploymentPage2();

    setWizardTitle(ResourceStrings.getString(29));
    addWizardPage(page1);
    addWizardPage(page2);
  }

  public void help(WizardPage page, WizardHost host)
  {
    JBuilderHelp.TOPIC_WDeployment.show(page.getPageComponent(host));
  }

  public WizardPage finish(WizardPage page, WizardHost host) throws VetoException
  {
    // store our reference to this host
    this.wizardHost = host;
    // A VetoException from checkPage leaves finish before deploy runs.
    checkPage(page);

    // perform the deployment
    if (page == page1)
        wizardData.deploy(DeploymentWizardConstants.UNCOMPRESSED_JAR);
    else
        wizardData.deploy(DeploymentWizardConstants.COMPRESSED_JAR);

    return null;
  }

  //get the active project and pass it to the various panels.
  public WizardPage invokeWizard(WizardHost host) {
    // The cast expects a JBProject; the action's update keeps the wizard disabled for any other
    // project type.
    JBProject project = (JBProject)host.getBrowser().getProjectView().getActiveUserProject();
    wizardData.setProject(project);
    wizardData.setParentComponent(host.getDialogParent());
    // Both pages are bound before super.invokeWizard shows the first page, since their checkPage
    // and activated methods call the builder.
    page1.bindData(wizardData);
    page2.bindData(wizardData);
    return super.invokeWizard(host);
  }

  //register the wizard's action.
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WizardManager.registerWizardAction(new DeploymentWizardAction());
  }

  public static final class DeploymentWizardAction extends WizardAction {

    public DeploymentWizardAction() {
      super(ResourceStrings.getString(23), ResourceStrings.getString(25).charAt(0),
                              ResourceStrings.getString(24), BrowserIcons.ICON_DEPLOYMENT_WIZARD);
      setGalleryWizard( false);
    }

    protected Wizard createWizard() {
      return new DeploymentWizard();
    }

    public void update(Object node) {
      super.update(node);

      // Only narrows the base state: an action already disabled stays so, and an enabled one is
      // disabled when no browser is found or the active project is not a JBProject.
      if (isEnabled()) { // enable only for JBuilder projects
          Browser browser = Browser.findBrowser(node);
          if (browser != null) {
              Project project = browser.getProjectView().getActiveUserProject();
              this.setEnabled(project != null && project instanceof JBProject);
          }
          else
              this.setEnabled(false);
      }
    }

    public int getVersion() {
        return 1;
    }
  }
}
