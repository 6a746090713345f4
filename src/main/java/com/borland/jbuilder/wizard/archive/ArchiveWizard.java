package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Icons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.Icon;

/** 
 * Wizard that creates an archive node for the active user project.
 */

public class ArchiveWizard extends BasicWizard {

  /** Cached large icon */
  static final Icon largeIcon = Icons.getIcon(ArchiveWizard.wizardClass == null ? ArchiveWizard.wizardClass = loadClass("com.borland.jbuilder.wizard.archive.ArchiveWizard") : ArchiveWizard.wizardClass, "ArchiveWizardLarge.gif");

  /** Wizard property pages */
  private WizardPropertyPage[] propertyPages;

  /** Wizard pages created from the property pages */
  private WizardPage[] wizardPages;

  /** The current project */
  private Project project;

  /** Cached archiver choices list */
  private static ArrayList archivers;

  /**
   * Builds the static list of archiver types; needs to wait until the list of
   * OpenTools is initialized.
   */
  private static synchronized ArchiverChoice[] loadArchivers() {
    // The list is created before the Archiver OpenTools are initialized, because each of them
    // calls registerArchiver during that step, and registerArchiver rejects calls while the list
    // is still null. Both methods lock the class, so registrations from the loading thread
    // re-enter the lock and other threads wait until loading ends.
    if (null == archivers) {
      // create the initial ArrayList of archivers; don't allow access by anyone
      // while the archivers are being loaded.
      archivers = new ArrayList();
      PrimeTime.initializeOpenTools("Archiver");
      // The list is sorted once, after every archiver has registered, so ArchiverChoice must be
      // Comparable. Later calls skip this block and reuse the cached list.
      Collections.sort(archivers);
    }
    // Callers get a new array, so they cannot reorder or resize the cached list.
    return (ArchiverChoice[]) archivers.toArray(new ArchiverChoice[archivers.size()]);
  }

  /**
   * Returns the display name for the Archiver class contained in the nodde's
   * ARCHIVER_CLASS property
   *
   * @param n Node to extract the archiver from
   */
  public static String getArchiverName(Node n) {
    // The result is null when no registered archiver matches the stored class name. In that case
    // the raw class name is shown instead.
    ArchiverChoice ac = findArchiver(n);
    if (null != ac) {
      return ac.getName();
    }

    // fall back to the class name
    return ArchivePropertyGroup.ARCHIVER_CLASS.getValue(n);
  }

  /** 
   * Returns an ArchiverChoice object loaded from the node's property
   */
  private static ArchiverChoice findArchiver(Node n) {
    String name = ArchivePropertyGroup.ARCHIVER_CLASS.getValue(n);
    ArchiverChoice result = null;

    // The first lookup triggers loading of all Archiver OpenTools.
    ArchiverChoice[] acList = loadArchivers();

    for (int i = 0; i < acList.length; ++i) {
      // Matching is by fully qualified class name, the form stored in ARCHIVER_CLASS.
      if (name.equals(acList[i].getArchiverClass().getName())) {
        result = acList[i];
        break;
      }
    }

    return result;
  }

  /**
   * Called by Archiver OpenTools to announce their existence to the wizard.
   *
   * @param name The short name of the archiver
   * @param desc The description of the archiver
   * @param archiverClass The archiver class
   */
  public static synchronized void registerArchiver(String name, String desc, Class archiverClass) {
    // Registration is only accepted while loadArchivers is running or after it has run.
    if (null == archivers) {
      throw new AssertionException("Archiver type registered before request for Archiver OpenTools");
    }

    archivers.add(new ArchiverChoice(name, desc, archiverClass));
  }

  /** 
   * Shows the help topic of the current property page, or the deployment wizard topic.
   */
  public void help(WizardPage page, WizardHost wizardHost) {
    HelpTopic hTopic = null;

    // Only PropertyPage pages carry a topic. Other pages, and topics that are not ZipHelpTopic,
    // fall back to the general deployment topic.
    if (page instanceof PropertyPage) {
      hTopic = ((PropertyPage) page).getHelpTopic();
    }

    if (hTopic instanceof ZipHelpTopic) {
      ((ZipHelpTopic) hTopic).show(page.getPageComponent(wizardHost));
    } else {
      JBuilderHelp.TOPIC_WDeployment.show(page.getPageComponent(wizardHost));
    }
  }

  /* Property pages for the deployment wizard are obtained from the PropertyManager, not hard-coded */
  private void setupPages(ArchiveNode n) {
    // Defaults are written to the node before its page factories are requested.
    archiveNode = n;
    archiveNode.setArchiverDefaults();
    PropertyPageFactory[] pageFactories = PropertyManager.getPageFactories(archiveNode);
    ArrayList PropertyPageList = new ArrayList();

    for (int i = 0; i < pageFactories.length; i++) {
      PropertyPage page = pageFactories[i].createPropertyPage();
      // Property pages that cannot act as wizard pages are dropped.
      if (page instanceof WizardPropertyPage) {
        PropertyPageList.add(page);
      }
    }

    // Page 0 is the archiver selection page added in invokeWizard. Removing everything after it
    // means that choosing another archiver replaces the earlier pages instead of appending to
    // them.
    while (pages.size() > 1) {
      pages.remove(1);
    }
    propertyPages = new WizardPropertyPage[PropertyPageList.size()];
    wizardPages = new WizardPage[propertyPages.length];

    // propertyPages and wizardPages share indices, and finish relies on that to return the page
    // that failed.
    for (int i = 0; i < propertyPages.length; ++i) {
      propertyPages[i] = (WizardPropertyPage) PropertyPageList.get(i);
      wizardPages[i] = propertyPages[i].createWizardPage();
      pages.add(wizardPages[i]);
    }

    // Without a host, the step count and finish state are not updated.
    if (null != wizardHost) {
       wizardHost.setTotalSteps(pages.size());
       wizardHost.setFinishEnabled(true);
    }
  }

  // The Archive Node this wizard is collecting properties for.
  private ArchiveNode getArchiveNode() {
    return archiveNode;
  }

  private ArchiveNode archiveNode;

  /**
   * These static accessors let the archiver selection page reach the wizard's node, project and
   * archiver list; a new node also replaces the pages after the first.
   */
  static ArchiveNode archiveNodeOf(ArchiveWizard wizard) {
    return wizard.getArchiveNode();
  }

  static void setArchiveNode(ArchiveWizard wizard, ArchiveNode n) {
    wizard.setupPages(n);
  }

  static Project getProject(ArchiveWizard wizard) {
    return wizard.project;
  }

  static ArchiverChoice[] getArchivers() {
    return loadArchivers();
  }

  static ArchiverChoice getArchiverFor(Node n) {
    return findArchiver(n);
  }


  /**
   * This implementation calls writeProperties for each wizard page and returns the wizard page of the first invalid property page if any invalid values were detected.
   */
  public WizardPage finish(WizardPage currentPage, WizardHost host) throws VetoException {
    int i;

    // Every page is validated before any page writes, so an invalid page leaves the node unchanged
    // and is returned to be shown.
    for (i = 0; i < propertyPages.length; ++i) {
      if (!propertyPages[i].validateDialog()) {
        return wizardPages[i];
      }
    }

    for (i = 0; i < propertyPages.length; ++i) {
      propertyPages[i].writeProperties();
    }

    // The node joins the project only after all properties are written, and it is told the wizard
    // finished only after that.
    archiveNode.setParent(project);
    archiveNode.wizardFinished();
    return null;
  }

    /**
    * Adds the archiver selection page when a user project is active.
    * @return the first wizard page, or <b>null</b> if there is no active
    * user project.
    */
  public WizardPage invokeWizard(WizardHost host) {
    WizardPage result = null;

    // With no active user project, no page is added and null is returned.
    project = host.getBrowser().getActiveUserProject();
    if (null != project) {
      addWizardPage(0, new ArchiverSelectionPage(this));
      result = super.invokeWizard(host);
    }

    return result;
  }

  /**
   * Both wizard actions share this category.
   */
  private static final String category = ResourceStrings.getString(96);

  private static final Icon smallIcon = Icons.getIcon(ArchiveWizard.wizardClass == null ? ArchiveWizard.wizardClass = loadClass("com.borland.jbuilder.wizard.archive.ArchiveWizard"): ArchiveWizard.wizardClass, "ArchiveWizard.gif");

  private static WizardAction archiveWizardAction =
    new ArchiveWizardAction(ResourceStrings.getString(60), ResourceStrings.getString(61).charAt(0), category, null, smallIcon, true);

  private static WizardAction deploymentWizardAction =
     new ArchiveWizardSecondaryAction(ResourceStrings.getString(97),
                      ResourceStrings.getString(98).charAt(0),
                      category,
                      BrowserIcons.ICON_DEPLOYMENT_WIZARD,
                      null,
                      false);

  /**
   * Called automatically when the OpenTool initializes and registers the WizardAction.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
	  //OT disabled for these editions.
	  if (JBuilderInfo.isProEnabled()){
		  // Neither action is registered unless pro features are enabled.
		  WizardManager.registerWizardAction(archiveWizardAction);
		  WizardManager.registerWizardAction(deploymentWizardAction);
	  }
  }

  static Class wizardClass;
  static Class cachedClass;
  /**
   * The checked ClassNotFoundException is rethrown as an unchecked error, so this can be called
   * from static initializers.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public ArchiveWizard() {
    setWizardTitle(ResourceStrings.getString(99));
  }
}
