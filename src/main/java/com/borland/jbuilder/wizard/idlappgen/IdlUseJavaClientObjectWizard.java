package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

/**
 * Wizard for using a CORBA client interface bean; the pages after the first depend on whether that
 * bean must be generated first.
 */
public class IdlUseJavaClientObjectWizard extends BasicWizard {

  private IdlUseJavaClientObjectWizardPage4 fieldNamePage;
  private IdlUseJavaClientObjectWizardPage3 classAndFieldPage;
  private IdlGenJavaClientObjectWizardPage1 genBeanPage;
  private IdlUseJavaClientObjectWizardPage1 useBeanPage;
  private ApplicationState                  applicationState;

  /**
   * Called when the wizard is completed.
   */
  public void wizardCompleted() {
    // Null when invokeWizard returned early without a project, in which case no pages were created
    // and nothing needs releasing.
    if (applicationState != null) {
      // clean up the page links created
      useBeanPage.shutDown();
      useBeanPage = null;
      genBeanPage.shutDown();
      genBeanPage = null;
      classAndFieldPage.shutDown();
      classAndFieldPage = null;
      fieldNamePage.shutDown();
      fieldNamePage = null;

      // finally remove wizard reference to the application state
      applicationState.shutDown();
      applicationState = null;
    }
  }

  /**
   * Bean generation, when requested, runs before the UseCORBA code is committed; any failure in
   * either step becomes a VetoException, and applicationState.finish() is skipped.
   */
  protected void finish() throws VetoException {
    try {
      if (useBeanPage.isNeedCreateBean()) {
        // if the user specified they want to build this bean, we need to get the finish code.
        IdlGenJavaClientObjectFinish finishGen = new IdlGenJavaClientObjectFinish(applicationState);
        finishGen.finish(false);
      }

      // generate the needed UseCORBA source code.
      IdlUseJavaClientObjectFinish finishUse = new IdlUseJavaClientObjectFinish(applicationState);
      finishUse.commit();
    } catch (Exception e) {
      throw new VetoException();
    }
    applicationState.finish();
  }

  /**
   * After the first page, the follow-on pages are removed and re-added, so going back and toggling
   * the checkbox never leaves stale or duplicate pages in the sequence.
   */
  protected void checkPage(WizardPage page) throws VetoException {
    super.checkPage(page);

    if (page == useBeanPage) {
      // The IDL file name is cleared each time the first page is left, so a name picked on an
      // earlier pass through the generate path does not carry over.
      applicationState.setIdlFileName(null);

      removeWizardPage(genBeanPage);
      removeWizardPage(classAndFieldPage);
      removeWizardPage(fieldNamePage);
      if (useBeanPage.isNeedCreateBean()) {
        // if the user specified they want to build this bean, they need to get those pages

        addWizardPage(genBeanPage);
        addWizardPage(fieldNamePage);
      } else {
        // if the bean already exists, they just need to have access.
        addWizardPage(classAndFieldPage);

      }
    }

  }

  public WizardPage invokeWizard(WizardHost host) {

    setWizardTitle(Messages.get(56));

    // The active project may be of another type; the instanceof test below then opens the project
    // wizard.
    Project project = host.getBrowser().getProjectView().getActiveUserProject();
    if ((project == null) || !(project instanceof JBProject)) {
      // With no usable project, the project wizard is shown and the active project is read again
      // afterward.
      WizardDialog projectDialog = new WizardDialog(host.getBrowser(), new JBProjectWizard());
      projectDialog.show();
      project = host.getBrowser().getProjectView().getActiveUserProject();
    }

    if ((project != null) && (project instanceof JBProject)) {
      applicationState = new ApplicationState(project, host);
      useBeanPage = new IdlUseJavaClientObjectWizardPage1(applicationState);
      genBeanPage = new IdlGenJavaClientObjectWizardPage1(applicationState);
      classAndFieldPage = new IdlUseJavaClientObjectWizardPage3(applicationState);
      fieldNamePage = new IdlUseJavaClientObjectWizardPage4(applicationState);
      // The initial pages assume the generate path; checkPage rebuilds the sequence once the first
      // page is left.
      addWizardPage(useBeanPage);
      addWizardPage(genBeanPage);
      addWizardPage(classAndFieldPage);
    } else {
      // Returning null means the wizard does not open, for example when the user cancels the
      // project wizard.
      return null;
    }

    return super.invokeWizard(host);
  }

  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_WUseCorbaClientBean.show(page.getPageComponent(host));
  }

  public IdlUseJavaClientObjectWizard() {
  }

  public static void initOpenTool(byte major, byte minor) {
    WizardManager.registerWizardAction(WIZARD_NewUseJavaClientObjectFromIdl);
  }

  //---------------------------------------------------------------------
  public static final WizardAction WIZARD_NewUseJavaClientObjectFromIdl =
      new IdlUseJavaClientObjectAction(Messages.get(114), // menu text
                                       Messages.get(115).charAt(0), // mnemonic
                                       Messages.get(113), // description
                                       BrowserIcons.ICON_BLANK, // small icon
                                       BrowserIcons.ICON_BLANK, // large icon
                                       false
      );
}
