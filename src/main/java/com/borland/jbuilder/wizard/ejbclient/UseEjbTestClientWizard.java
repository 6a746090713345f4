package com.borland.jbuilder.wizard.ejbclient;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

/**
 * Adds a field of an EJB test client class to the active Java file. Page 1 asks whether the client
 * class already exists; if not, page 2 (the test client page) describes the client to generate.
 * Page 3 names the class (existing client) and the field. Finish generates the new client when
 * one is asked for, then adds the field.
 */
public class UseEjbTestClientWizard extends BasicWizard {
  /** Wizards menu action, for the active Java file */
  public static final WizardAction WIZARD_UseEjbTestClient =
    new EjbTestClientWizardAction(
      ResourceLookup.getString(94),
      ResourceLookup.getString(95).charAt(0),
      ResourceLookup.getString(93),
      BrowserIcons.ICON_BLANK,
      Icons.getIcon(UseEjbTestClientWizard.class, "image/EjbTestClientWizard.gif"),
      false);

  /** The byte arguments are unused. Loading only registers the action. */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WizardManager.registerWizardAction(WIZARD_UseEjbTestClient);
  }

  private EjbTestClientState state;
  private UseEjbTestClientWizardPage1 page1;
  private EjbTestClientWizardPage1 page2;
  private UseEjbTestClientWizardPage3 page3;

  public WizardPage invokeWizard(WizardHost wizardHost) {
    WizardPage newpage = null;
    setWizardTitle(ResourceLookup.getString(96));

    Project proj = wizardHost.getBrowser().getProjectView().getActiveUserProject();
    // Without an active JBProject the project wizard is offered, then the active project is read
    // again.
    if (proj == null || !(proj instanceof JBProject)) {
      new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard()).show();
      proj = wizardHost.getBrowser().getProjectView().getActiveUserProject();
    }

    // If there is still no JBProject, or it has no EJBs and EJB groups, no pages are added and
    // null is returned.
    if (proj != null && proj instanceof JBProject) {
      JBProject inProj = (JBProject) proj;
      if (EjbTestClientWizard.projectHasEjbsAndEjbGroups(inProj, wizardHost)) {
        // The active node is the Java file the field will be added to.
        state = new EjbTestClientState(inProj, wizardHost, Browser.getActiveBrowser().getActiveNode());
        page1 = new UseEjbTestClientWizardPage1(state);
        page2 = new EjbTestClientWizardPage1(state);
        page3 = new UseEjbTestClientWizardPage3(state);
        // Order matters: after page 2, the default next page is page 3.
        addWizardPage(page1);
        addWizardPage(page2);
        addWizardPage(page3);
        newpage = super.invokeWizard(wizardHost);
      }
    }
    return newpage;
  }

  /** An existing client skips the page that describes a new one */
  public WizardPage next(WizardPage currentPage, WizardHost host) throws VetoException {
    // Checked before routing, so a veto keeps the user on the current page.
    checkPage(currentPage);
    if (currentPage == page1) {
      boolean exists = page1.isClientAlreadyExists();
      // Page 3 is told before it is shown, so it shows the fields for an existing client or a new
      // one.
      page3.updateClientAlreadyExists(exists);
      return exists ? (WizardPage) page3 : (WizardPage) page2;
    }
    return super.next(currentPage, host);
  }

  protected void finish() throws VetoException {
    try {
      // A new client is checked and generated before the field that refers to it is added.
      if (!page1.isClientAlreadyExists()) {
        if (!state.assert_()) {
          // A failed check vetoes without a message.
          throw new VetoException();
        }
        state.saveOptions();
      }
      state.createField();
    }
    catch (Exception e) {
      // Any failure, this veto included, becomes a veto carrying the message of the exception,
      // which may be null.
      throw new VetoException(e.getMessage());
    }
  }

  public void help(WizardPage wizardStep, WizardHost wizardHost) {
    if (wizardStep == page1) {
      JBuilderHelp.TOPIC_WUseEjbTestClientPage1.show(wizardStep.getPageComponent(wizardHost));
    }
    else if (wizardStep == page2) {
      JBuilderHelp.TOPIC_WUseEjbTestClientPage2.show(wizardStep.getPageComponent(wizardHost));
    }
    else {
      JBuilderHelp.TOPIC_WUseEjbTestClientPage3.show(wizardStep.getPageComponent(wizardHost));
    }
  }

  public void wizardCompleted() {
    // State is null when no pages were added; then there is nothing to release.
    if (state != null) {
      page1.shutDown();
      page2.shutDown();
      page3.shutDown();
      page1 = null;
      page2 = null;
      page3 = null;
      state.shutDown();
      state = null;
    }
  }
}
