/*
 * Wizard that creates a data module class. invokeWizard makes sure a project exists, guesses the
 * package and a unique default class name, and adds its single page. finish saves the page's check
 * box choices as global properties. It then either generates the class through DataModuleState or
 * queues a DataModelerLauncher to open the data modeler. initOpenTool registers the wizard's
 * action with the wizard manager.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.io.File;

import javax.swing.SwingUtilities;

public class DataModuleWizard extends BasicWizard
{
  // globals
  public static final GlobalBooleanProperty    GENERATE_HEADERS =
          new GlobalBooleanProperty("datamodulewizard","generateHeaders",true);

  /**
   * This setting and GENERATE_HEADERS are read by the page to restore the check boxes and written
   * back in finish, so choices carry over to the next run.
   */
  static  final GlobalBooleanProperty    INVOKE_DATA_MODELER =
          new GlobalBooleanProperty("datamodulewizard","invokeDataModeler",true);

  // WizardAction associated with this wizard
  static Class wizardClass = null;
  /**
   * The large icon is resolved relative to this class. Because wizardClass is declared above, it
   * is still null here, so the ternary loads the class by name and caches it.
   */
  public static final WizardAction WIZARD_NewDataModule = new DataModuleWizardAction(
    ResourceMessages.getMessage(7),            // title
    'D', //mnemonic
    ResourceMessages.getMessage(8),       // hint
    BrowserIcons.ICON_BLANK,  // small icon
        Icons.getIcon((wizardClass != null) ? wizardClass :
       (wizardClass = loadClass("com.borland.jbuilder.wizard.app.DataModuleWizard")), "DataModuleWizard.gif"), // large icon
    true
  );


  /**
   * A ClassNotFoundException is turned into NoClassDefFoundError, an unchecked error, so the
   * method can be called from static field initializers.
   */
  static Class loadClass(String name)
  {
     try
     {
        return Class.forName(name);
     }
     catch (ClassNotFoundException e)
     {
        throw new NoClassDefFoundError(e.getMessage());
     }
  }

  DataModuleState state = new DataModuleState();
  DataModuleWizardPage1 page;  // there's only one.
  String targetClassName;
  String basePath;
  String packageName; // guessed package name
  WizardHost host;
  private Project project;

  protected void finish() throws VetoException
  {

    try
    {
      // Store the chosen package as the project's default package.
      project.setProperty("DefaultPackage", page.getPackageName());

      // Both choices are persisted before any generation runs, so they are saved even if
      // generation fails.
      boolean invoke = page.invokeBox.isSelected();
      INVOKE_DATA_MODELER.setBoolean(invoke);
      boolean headers = page.headersBox.isSelected();
      GENERATE_HEADERS.setBoolean(headers);
      // The class file is created here only when the data modeler is not invoked; otherwise the
      // launcher on the event queue takes over.
      if (!invoke)
      {
        // give the state some values
        state.setProject(project);
        state.setFilename(page.getDataModuleFilename());
        state.setHost(host);
        state.setClassName(page.getClassName());
        state.setPackageName(page.getPackageName());

        Node fileNode = state.createDataModule(headers);
        // This runs whether or not a node came back, including when createDataModule returned
        // null.
        state.addToClassPath("com.borland.dx.dataset.DataModule");

        if (fileNode != null)
          host.getBrowser().setActiveNode(fileNode, true);
      }
      else
      {
        // invoke the data modeler later, on the event queue
        SwingUtilities.invokeLater(new DataModelerLauncher(this));
      }
    }
    catch(Exception ex)
    {
      // Every failure, including the bare Exception thrown when the user declines to replace an
      // existing class, is rethrown as a VetoException. A bare Exception carries a null message.
      throw new VetoException(ex.getMessage());
    }
  }

  public WizardPage invokeWizard(WizardHost host)
  {
    // if there is no active project, the user must configure one first
    this.host = host;
    project = host.getBrowser().getProjectView().getActiveProject();
    // Without an active project, the project wizard is shown first, and the newly active user
    // project is then used.
    if( project == null ){
      new WizardDialog(host.getBrowser(), new JBProjectWizard()).show();
      project = host.getBrowser().getProjectView().getActiveUserProject();
    }
    // If there is still no project, the wizard does not start.
    if( project == null ) return null;

    // basePath and packageName must be set before the page is constructed, because its jbInit
    // reads basePath.
    packageName = ProjectUtil.getPackageName(project);
    basePath = ProjectUtil.getBasePath(project, packageName);

    page = new DataModuleWizardPage1(this);
    addWizardPage(page);
    setWizardTitle(ResourceMessages.getMessage(9));

    // calculate default DataModule name
    String fileName = basePath;
    // For example, base path /work/src with package com.acme gives /work/src/com/acme on a system
    // that uses '/' as separator. In that directory a unique numeric suffix is found for the
    // resource base name with ".java".
    if(packageName.length() > 0)
      fileName += File.separator + packageName.replace('.', File.separatorChar);
    targetClassName = ClassNameUtil.buildName(packageName,
            ResourceMessages.getMessage(6) +
            ProjectUtil.getUniqueFileNameID(project, fileName,
                                            ResourceMessages.getMessage(6),
                                            ".java"));

    // Only the unqualified class name is kept; the page's activated passes it and packageName to
    // the class getter.
    targetClassName =  ClassNameUtil.getClassName(targetClassName);

    return super.invokeWizard(host);
  }

  public void help(WizardPage wizardPage, WizardHost wizardHost)
  {
    JBuilderHelp.TOPIC_DNewDataModule.show(wizardPage.getPageComponent(wizardHost));
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    WizardManager.registerWizardAction(WIZARD_NewDataModule);
  }
}
