/*
 * Runs the new-JSP wizard: it finds or creates the active project, builds one shared JspState and
 * four pages over it, and on finish has each page store its state before JspState writes the
 * files. The error page and bean pages appear only when the first page's choices ask for them, and
 * checkPage rebuilds that list after the first page. initOpenTool registers the menu action that
 * starts the wizard.
 */
package com.borland.jbuilder.wizard.jsp;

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

public class JspWizard extends BasicWizard
{
  JspWizardPage2 wizardPage2;
  JspWizardPage1B beanWizardPage;
  JspWizardPage1A errorWizardPage;
  JspWizardPage1 firstWizardPage;
  private Project activeProject;
  private JspState jspState;

  static Class jspWizardClass;


  /**
   * Class lookup failures surface as NoClassDefFoundError so the static icon initializer below
   * needs no checked exception.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  protected void finish()
      throws VetoException
  {
    try
    {
      // Every page pushes its fields into the shared JspState before assert_ reads them.
      firstWizardPage.getState();
      errorWizardPage.getState();
      beanWizardPage.getState();
      wizardPage2.getState();
      jspState.assert_();
    }
    catch (VetoException e)
    {
      // A veto is passed on so the wizard stays open; any other exception is printed and the
      // wizard closes.
      throw e;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return;
    }
  }


  protected void checkPage(WizardPage page)
      throws VetoException
  {
    super.checkPage(page);
    // Removing and re-adding keeps the page order error page, bean page, final page, whatever the
    // user toggled on the first page.
    if (page == firstWizardPage)
    {
      removeWizardPage(errorWizardPage);
      removeWizardPage(beanWizardPage);
      removeWizardPage(wizardPage2);
      if (jspState.getGenErrorPage())
        addWizardPage(errorWizardPage);
      if (jspState.getGenSampleBean())
        addWizardPage(beanWizardPage);
      addWizardPage(wizardPage2);
    }
  }


  public WizardPage invokeWizard(WizardHost host)
  {
    setWizardTitle(WizardStrings.getString(37));
    activeProject = host.getBrowser().getProjectView().getActiveUserProject();
    // With no active project the project wizard runs first; if it still yields none, the wizard
    // returns null.
    if (activeProject == null)
    {
      WizardDialog dialog = new WizardDialog(host.getBrowser(),
          new JBProjectWizard());
      dialog.show();
      activeProject = host.getBrowser().getProjectView().getActiveUserProject();
    }
    if (activeProject == null)
      return null;
    jspState = new JspState(activeProject, host);
    firstWizardPage = new JspWizardPage1(jspState);
    errorWizardPage = new JspWizardPage1A(jspState);
    beanWizardPage = new JspWizardPage1B(jspState);
    wizardPage2 = new JspWizardPage2(jspState);
    addWizardPage(firstWizardPage);
    if (jspState.getGenErrorPage())
      addWizardPage(errorWizardPage);
    if (jspState.getGenSampleBean())
      addWizardPage(beanWizardPage);
    addWizardPage(wizardPage2);
    return super.invokeWizard(host);
  }


  public void help(WizardPage page, WizardHost host)
  {
    JBuilderHelp.TOPIC_DNewJsp.show(page.getPageComponent(host));
  }


  public static final WizardAction WIZARD_NewJsp = new JspWizardAction(
      WizardStrings.getString(35),
      WizardStrings.getString(36).charAt(0),
      WizardStrings.getString(6), BrowserIcons.ICON_BLANK,
      Icons.getIcon(jspWizardClass == null ? (jspWizardClass = loadClass(
      "com.borland.jbuilder.wizard.jsp.JspWizard")) : jspWizardClass,
      "JspWizard.gif"), true);


  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    WizardManager.registerWizardAction(WIZARD_NewJsp);
  }
}
