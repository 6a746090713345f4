/*
 * Registers a wizard action and runs a wizard that turns database tables into entity beans. One
 * EntityWizardState is created in the constructor and handed to every data page, so the pages
 * share their choices through it. The group page's chosen node is copied into that state when the
 * page is checked. invokeWizard must run first, because it stores the browser and active project
 * that finish later reads. finish then generates the beans, saves options, puts the JDBC driver
 * and EJB container on the project path and refreshes the tree, and wizardCompleted clears the
 * relationships kept statically in TableModel.
 */
package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.cmt.editors.ConnectionDescriptorEditor;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.DeltaIcon;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.jbuilder.wizard.ejb.EjbGroupPage;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.Images;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.awt.Dimension;

import javax.swing.Icon;

/**
 * A wizard that generates entity beans from the tables of a database.
 */
public class EntityModelerWizard extends BasicWizard {

  private OptionsPage optionsPage;

  private EjbGroupPage groupPage;
  private EntityWizardState wizardState;
  private SelectClassesPage classesPage;

  private MapColumnsPage mapColumnsPage;
  private DataModelPage dataModelPage;
  private SelectTablesPage tablesPage;
  private DataSourcePage dataSourcePage = new DataSourcePage();

  public static final WizardAction WIZARD_NewEntityModeler;
  public static final Icon ICON_EJBWIZARD;

  /**
   * OpenTool entry
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // The action is registered whatever the EJB check below decides; that check only sets
    // ejbEnabled.
    WizardManager.registerWizardAction(WIZARD_NewEntityModeler);

    try {
      // Probes for the EJB API: if this class cannot be loaded, ejbEnabled is false; otherwise it
      // takes the value of JBuilderInfo.isEntEnabled().
      Class.forName("javax.ejb.SessionBean");
      ejbEnabled = JBuilderInfo.isEntEnabled();
    } catch (ClassNotFoundException x) {
      ejbEnabled = false;
    }
  }

  static boolean isEnabled() { return ejbEnabled; }
  /**
   * Returns the value just assigned, because an assignment expression yields the assigned value.
   */
  static boolean setEnabled(boolean b) { return ejbEnabled=b; }
  /**
   * Static, so one flag is shared by every wizard instance.
   */
  private static boolean ejbEnabled = false;

/**
 * Loads a class by name.
 */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x) {
      // Rethrows as an unchecked error so the static initializer below can call this without a try
      // block.
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
  static Class iconOwnerClass;
  static {
    // The loaded class serves as the anchor for the icon resource lookup that follows.
    iconOwnerClass = loadClass("com.borland.jbuilder.wizard.entitymodeler.EntityModelerWizard");

    ICON_EJBWIZARD = Icons.getIcon(iconOwnerClass, "EntityModeler.gif");
    // Must follow the icon assignment, because ICON_EJBWIZARD is passed to the action as an
    // argument.
    WIZARD_NewEntityModeler = new EntityModelerAction(MessageCatalog.getString(35), MessageCatalog.getString(37).charAt(0), MessageCatalog.getString(36), BrowserIcons.ICON_BLANK, ICON_EJBWIZARD, true, MessageCatalog.getString(31));
  }

  public EntityModelerWizard() {
    // Create pages
    tablesPage = new SelectTablesPage();
    dataModelPage = new DataModelPage();
    mapColumnsPage = new MapColumnsPage();
    classesPage = new SelectClassesPage();
    wizardState = new EntityWizardState();
    optionsPage = new OptionsPage();

    setWizardTitle(MessageCatalog.getString(23));

    Icon largeIcon = Icons.getIcon(Images.getImage(getClass(), "EntityModelerLarge.gif"));
    groupPage = new EjbGroupPage(new DeltaIcon(largeIcon, 20));

    //Set the state in each page 
    dataSourcePage.setEntityWizardState(wizardState);
    tablesPage.setEntityWizardState(wizardState);
    dataModelPage.setEntityWizardState(wizardState);
    mapColumnsPage.setEntityWizardState(wizardState);
    classesPage.setEntityWizardState(wizardState);
    optionsPage.setEntityWizardState(wizardState);

    Dimension preferedSize = groupPage.getPreferredSize();
    // Keeps the width and adds 10 to the height, so a 400x300 preferred size becomes 400x310.
    groupPage.setPreferredSize(new Dimension((int)preferedSize.getWidth(), (int)preferedSize.getHeight() + 10));

    // The order of these calls sets the page order: group, data source, tables, data model, map
    // columns, classes, options.
    addWizardPage(groupPage);
    addWizardPage(dataSourcePage);
    addWizardPage(tablesPage);
    addWizardPage(dataModelPage);
    addWizardPage(mapColumnsPage);

    addWizardPage(classesPage);
    addWizardPage(optionsPage);

  }

  public void help(WizardPage currentPage, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_WEjbEntityModeler.show(currentPage.getPageComponent(wizardHost));
  }

  protected void finish() throws VetoException {
    // Beans are generated first, so if generation throws, no options are saved and no paths are
    // changed.
    EntityBeanGenerator.generateBeans(wizardState);
    wizardState.saveOptions();

     // Put the JDBC driver of the data source on the project's path
    wizardState.getProject().getPaths().putClassOnFullPath(ConnectionDescriptorEditor.getDriverForUrl(((DatabaseInfo)wizardState.getDataSourceInfo()).getDriver(), ((DatabaseInfo)wizardState.getDataSourceInfo()).getURL()));

    // Update the project classpath to include the EJB container
    ProjectUtil.updateClasspathForEjb(wizardState.getProject());

    // Uses the wizardHost inherited from BasicWizard to refresh the project tree.
    wizardHost.getBrowser().getProjectView().refreshTree();
  }

  protected void checkPage(WizardPage page) throws VetoException {

    // Set the properties from the first page
    if(page == groupPage) {
      // Runs only when leaving the group page, which is the sole place the group node reaches the
      // shared state; the cast requires a FileNode.
      wizardState.setGroupFileNode((FileNode)groupPage.getGroupNode());
    }

    // Still runs the page's own check after the state is updated.
    super.checkPage(page);
  }

  public void wizardCompleted(){
    // The relationship list is static in TableModel, so it would carry over into the next wizard
    // run without this call.
    TableModel.clearAllRelationships();
  }

  public WizardPage invokeWizard(WizardHost host) {

    // Browser and project are stored before super.invokeWizard, so any page it opens can read them
    // from the state.
    wizardState.setBrowser(host.getBrowser());
    wizardState.setProject((JBProject)host.getBrowser().getProjectView().getActiveUserProject());
    return super.invokeWizard(host);
  }
}
