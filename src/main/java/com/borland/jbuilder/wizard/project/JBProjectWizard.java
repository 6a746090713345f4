/*
 * Builds and registers a three-page wizard that creates a project, with all pages sharing one
 * JBProjectState made from the wizard host. invokeWizard creates that state, gives up by returning
 * null when the state has no project, and otherwise adds the pages in order before handing control
 * to BasicWizard. finish asks the state to finish and disposes it only on success, while
 * wizardCompleted releases and clears it. initOpenTool registers WIZARD_NewJBProject with the
 * WizardManager.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class JBProjectWizard extends BasicWizard {
  private JBProjectWizardPage0 page0;
  private JBProjectWizardPage1 page1;
  private JBProjectWizardPage2 page2;
  private JBProjectState state;
  /**
   * Filled lazily the first time the action's icon is loaded, then reused.
   */
  static Class wizardClass;
  public static final WizardAction WIZARD_NewJBProject = 
    new ProjectWizardAction(WizardStrings.getString(41), WizardStrings.getString(50).
    charAt(0), WizardStrings.getString(12), BrowserIcons.ICON_JBPROJECT, 
    Icons.getIcon(wizardClass == null ? (wizardClass = 
      loadClass("com.borland.jbuilder.wizard.project.JBProjectWizard")) : wizardClass,
    "images/JBProjectWizard.gif"), true);
  public static UpdateAction ACTION_NewJBProject = new FormTagToken(WizardStrings.getString(35), 
    WizardStrings.getString(37).charAt(0), WizardStrings.getString(36), BrowserIcons.
    ICON_JBPROJECT);

  /**
   * Turns the checked exception into an error so it can be called from a static initializer.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.
                                     getMessage());
    }
  }

  public void wizardCompleted() {
    // The null check makes a second call do nothing.
    if (state != null) {
      state.release();
      state = null;
    }
  }

  protected void finish() throws VetoException {
    // A false result and any exception, including the VetoException thrown here, become a
    // VetoException carrying the message, so dispose runs only after a successful finish.
    try {
      if (!state.finish())
        throw new VetoException();
    } catch (Exception e) {
      throw new VetoException(e.getMessage());
    }
    state.dispose();
  }

  public WizardPage invokeWizard(WizardHost host) {
    setWizardTitle(WizardStrings.getString(64));
    state = new JBProjectState(host);
    // No pages are added in this case.
    if (state.getProject() == null)
      return null;
    page0 = new JBProjectWizardPage0(state);
    page1 = new JBProjectWizardPage1(state);
    page2 = new JBProjectWizardPage2(state);
    addWizardPage(page0);
    addWizardPage(page1);
    addWizardPage(page2);
    return super.invokeWizard(host);
  }

  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_WProject.show(page.
      getPageComponent(host));
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WizardManager.registerWizardAction(WIZARD_NewJBProject);
  }

}
