package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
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
 * Wizard that collects the settings for a new servlet over its pages
 * and hands them to the servlet state.
 */
public class ServletWizard extends BasicWizard {
  /**
   * Set in invokeWizard; null means the wizard was not shown.
   */
  private Project project;
  private ServletState state;
  ServletWizardPage1 page1;
  ServletWizardPage2 page2;
  ServletWizardPage3 page3;

  /**
   * Cached Class used only to locate the icon resource; filled lazily on first use.
   */
  static Class servletWizardClass;
   public static final WizardAction WIZARD_NewServlet = new ServletWizardAction(
    StringResources.getString(52), // "Servlet"
    StringResources.getString(54).charAt(0), // "l"
    StringResources.getString(14), // "Creates a new Servlet"
    BrowserIcons.ICON_BLANK,
    Icons.getIcon((ServletWizard.servletWizardClass != null ? ServletWizard.servletWizardClass : (ServletWizard.servletWizardClass = ServletWizard.loadClass("com.borland.jbuilder.wizard.servlet.ServletWizard"))), "ServletWizard.gif"),
                  true
      );

  /**
   * Turns a missing class into an Error so the static initialiser need not declare the checked
   * exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  /**
   * Copies the choices made on the pages into the servlet state and
   * lets the state act on them.
   *
   * @throws VetoException - if the state rejects the settings
   */
  protected void finish() throws VetoException {
    // Each page has set its own fields by now; this copies only the check box and combo choices.
    try {
      // set other state values
      state.setHasHeader(page1.headerCheckBox.isSelected());
      state.setWantsThreadInterface(page1.threadModelCheckBox.isSelected());
      state.setWantsPostMethod(page1.postCheckBox.isSelected());
      state.setWantsGetMethod(page1.getCheckBox.isSelected());
      state.setWantsPutMethod(page1.putCheckBox.isSelected());
      state.setWantsDeleteMethod(page1.deleteCheckBox.isSelected());

      // Set SHTML state
      if (state.wantsHtml()) {
        state.setWantsSHTML(page2.shtmlCheckBox.isSelected());
        state.setWantsServletTag(page2.servletTagCheckBox.isSelected());
        state.setWantsARef(page2.arefCheckBox.isSelected());
        state.setBkColor(page2.colorCombo.getSelectedColor());
      }

      // Set parameter state
      state.setParameters(page3.getParamData());

      // Only a VetoException leaves this method; any other failure is printed and the wizard still
      // closes.
      state.assert_();
    }
    catch (VetoException x) {
      throw x;
    }
    catch (Exception x) {
      // not displayed
      x.printStackTrace();
    }
  }

  /**
   * Called as the wizard moves on from the given page. After the first
   * page the following pages are rebuilt, the SHTML page only when
   * HTML content is wanted.
   *
   * @param wizardPage the page that is being left
   * @throws VetoException - if the page rejects its input
   */
  protected void checkPage(WizardPage wizardPage) throws VetoException {
    // Page order is rebuilt after page1 because the content type chosen there decides whether
    // page2 is part of the wizard.
    super.checkPage(wizardPage);

    if (wizardPage == page1) {
      // Removed before re-adding so that page2 and page3 end up once each and in the right order.
      removeWizardPage(page2);
      removeWizardPage(page3);

      if (state.wantsHtml()) {
        addWizardPage(page2);
      }
      addWizardPage(page3);
    }
  }

  public WizardPage invokeWizard(WizardHost host) {
    // Index 55 is "Servlet Wizard".
    setWizardTitle(StringResources.getString(55));

    // The wizard needs a project
    project = host.getBrowser().getProjectView().getActiveUserProject();

    // No active project, so let's prompt the user
    if (project == null) {
      new WizardDialog(host.getBrowser(), new JBProjectWizard()).show();
      project = host.getBrowser().getProjectView().getActiveUserProject();
    }

    // Still no project, so the wizard is not shown
    if (project == null) {
      // Returning null leaves the wizard unshown.
      return null;
    }

    // Create the state that determines what's to be generated
    state = new ServletState(project, host);

    // Create wizard pages
    page1 = new ServletWizardPage1(state);
    addWizardPage(page1);

    page2 = new ServletWizardPage2(state);
    // Same rule as checkPage: page2 is present only when HTML content is wanted.
    if (state.wantsHtml())
      addWizardPage(page2);

    page3 = new ServletWizardPage3(state);
    addWizardPage(page3);

    return super.invokeWizard(host);
  }

  /**
   * Shows the help topic for the given page.
   * @param page - the page over which the help button was pressed
   * @param host - the wizard host
   */
  public void help(WizardPage page, WizardHost host) {
    // Pages other than page2 and page3 fall back to the general servlet wizard topic.
    if (page == page3)
      JBuilderHelp.TOPIC_WServletWizardPage3.show(page.getPageComponent(host));

  	else if (page == page2)
      JBuilderHelp.TOPIC_WServletWizardPage2.show(page.getPageComponent(host));

    else
      JBuilderHelp.TOPIC_WServletWizard.show(page.getPageComponent(host));
  }

  /**
   * Registers the servlet wizard action with the WizardManager.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Registered as an OpenTool; the version arguments are not consulted.
    WizardManager.registerWizardAction(WIZARD_NewServlet);
  }
}
