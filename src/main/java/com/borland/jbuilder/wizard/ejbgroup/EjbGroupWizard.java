/*
 * Wizard that creates an EJB group file, either empty with one page or from existing descriptors
 * with a second page. invokeWizard finds the active JBuilder project, opening the project wizard
 * first when there is none, then builds the shared EjbGroupState and the pages. checkPage records
 * whether the first page was the last one checked, and finish passes the opposite to the state's
 * assert_, turning a false result or any exception into a veto. initOpenTool registers the two
 * actions built in the static block.
 */
package com.borland.jbuilder.wizard.ejbgroup;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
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

import javax.swing.Icon;

public class EjbGroupWizard extends BasicWizard
{
  /**
   * Cached class object, filled on first use by the icon and action initializers.
   */
  static Class wizardClass;
  private boolean firstPageChecked;
  private boolean emptyGroup;
  private EjbGroupWizardPage2 secondPage;
  private EjbGroupWizardPage1 firstPage;
  private Project project;
  private EjbGroupState state;
  public static final WizardAction WIZARD_NewEjbGroup;
  public static final WizardAction WIZARD_NewEmptyEjbGroup;
  private static final Icon groupIcon;
  /**
   * Static initializers run in text order, so this one runs before the static block and fills
   * wizardClass first.
   */
  private static final Icon emptyGroupIcon = Icons.getIcon(wizardClass == null ? (wizardClass = loadClass("com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizard")) : wizardClass, "images/EjbEmptyGroupLarge.gif");

  static {
    groupIcon = Icons.getIcon(wizardClass == null ? (wizardClass = loadClass("com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizard")) : wizardClass, "images/EjbDescriptorsGroupLarge.gif");
    WIZARD_NewEmptyEjbGroup = new DescriptorEjbGroupAction(EjbGroupResources.getString(4), EjbGroupResources.getString(5).charAt(0), EjbGroupResources.getString(6), BrowserIcons.ICON_BLANK, Icons.getIcon(wizardClass == null ? (wizardClass = loadClass("com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizard")) : wizardClass, "images/EjbGroupEmptyWizard.gif"), true, EjbGroupResources.getString(18));
    WIZARD_NewEjbGroup = new EmptyEjbGroupAction(EjbGroupResources.getString(9), EjbGroupResources.getString(10).charAt(0), EjbGroupResources.getString(11), BrowserIcons.ICON_BLANK, Icons.getIcon(wizardClass == null ? (wizardClass = loadClass("com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizard")) : wizardClass, "images/EjbGroupDescriptorsWizard.gif"), true, EjbGroupResources.getString(18));
  }

  /**
   * Rethrows a failed lookup as NoClassDefFoundError, an Error, so static initializers need no
   * checked exception handling.
   */
  static Class loadClass(String classStringName) {
    try {
      return Class.forName(classStringName);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  protected void finish()
    throws VetoException {
    try {
      // After the first page assert_ gets false and no descriptors are read; after the second page
      // it gets true.
      if (!state.assert_(!firstPageChecked)) {
	throw new VetoException();
      }
      wizardHost.getBrowser();
    }
    catch (Exception e) {
      // Every exception, including the veto thrown just above, becomes a new veto carrying its
      // message.
      throw new VetoException(e.getMessage());
    }
  }

  protected void checkPage(WizardPage page)
    throws VetoException {
    super.checkPage(page);
    // Any page other than the first resets the flag, so only the last page checked counts.
    if (page == firstPage) {
      firstPageChecked = true;
    }
    else {
      firstPageChecked = false;
    }
  }

  public WizardPage invokeWizard(WizardHost host) {
    String title;
    if (emptyGroup) {
      title = EjbGroupResources.getString(7);
      setWizardTitle(title);
    }
    else {
      title = EjbGroupResources.getString(16);
      setWizardTitle(title);
    }
    project = host.getBrowser().getProjectView().getActiveUserProject();
    // With no JBuilder project the project wizard is shown, then the active project is read again.
    if (project == null || !(project instanceof JBProject)) {
      WizardDialog wizardDlg = new WizardDialog(host.getBrowser(), new JBProjectWizard());
      wizardDlg.show();
      project = host.getBrowser().getProjectView().getActiveUserProject();
    }
    if (project != null && project instanceof JBProject) {
      Icon icon = null;
      if (emptyGroup) {
        icon = emptyGroupIcon;
      }
      else {
        icon = groupIcon;
      }
      // A new state is created on each invocation and shared by all pages.
      state = new EjbGroupState((JBProject)project, host);
      firstPage = new EjbGroupWizardPage1(state, icon);
      addWizardPage(firstPage);
      if (!emptyGroup) {
	secondPage = new EjbGroupWizardPage2(state, icon);
	addWizardPage(secondPage);
      }
      return super.invokeWizard(host);
    }
    else {
      // No pages are shown when no JBuilder project exists even after the project wizard.
      return null;
    }
  }

  public void help(WizardPage page, WizardHost host) {
    if (emptyGroup) {
      JBuilderHelp.TOPIC_WNewEmptyEjbGroup.show(page.getPageComponent(host));
    }
    else if (page == firstPage) {
      JBuilderHelp.TOPIC_WNewEjbGroupPage1.show(page.getPageComponent(host));
    }
    else {
      JBuilderHelp.TOPIC_WNewEjbGroupPage2.show(page.getPageComponent(host));
    }
  }

  /**
   * isEmpty selects the one-page empty variant, with its own title, icon and help topic.
   */
  public EjbGroupWizard(boolean isEmpty) {
    this();
    emptyGroup = isEmpty;
  }

  /**
   * Leaves emptyGroup false, giving the two-page descriptor variant.
   */
  public EjbGroupWizard() {
  }

  /**
   * Registers both actions whatever the version numbers passed in.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    WizardManager.registerWizardAction(WIZARD_NewEmptyEjbGroup);
    WizardManager.registerWizardAction(WIZARD_NewEjbGroup);
  }

}
