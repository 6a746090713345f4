package com.borland.jbuilder;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;

/**
 *  This class defines all the online-help topics for JBuilder. It also associates
 * contexts with help topics, and registers the help topics with the environment's
 * help system.<p>
 */

public class JBuilderHelp {
  /**
   * Caches for the view classes used as help-context keys. Each stays null until initOpenTool
   * first loads it by name, and the same Class object is reused afterwards.
   */
  static Class projectViewClass;
  static Class messageViewClass;
  static Class structureViewClass;
  static Class contentViewClass;

  /**
   * Turns a missing class into an Error, so initOpenTool needs no throws clause. If a name cannot
   * be loaded, the error leaves initOpenTool and the contexts after it are never registered.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // Only the message of the ClassNotFoundException is kept. Its stack trace is not attached to
      // the Error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/**
 *  Registers the default help topic and the help contexts of the main views.
 *
 * @param majorVersion major version number.
 *
 * @param minorVersion minor version number.
 */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Set the default F1 topic
    HelpManager.setDefaultHelpTopic(TOPIC_HelpTopics);

    // Register unique topic ids for built in major contexts
    HelpManager.registerHelpContext((projectViewClass == null ?
        (projectViewClass = classForName("com.borland.primetime.ide.ProjectView")) : projectViewClass), TOPIC_ProjectView);
    // The structure, message and content panes are all mapped to TOPIC_NoContext, not to their own
    // TOPIC_*View constants. F1 in those panes therefore opens ui/nocontext.html. Only the project
    // pane gets a pane-specific page.
    HelpManager.registerHelpContext((structureViewClass == null ?
        (structureViewClass = classForName(
            "com.borland.primetime.ide.StructureView")) : structureViewClass),
                                    TOPIC_NoContext);
    // Registered after the structure pane. If the structure view class cannot be loaded, this line
    // is never reached.
    HelpManager.registerHelpContext((messageViewClass == null ?
        (messageViewClass = classForName(
            "com.borland.primetime.ide.MessageView")) : messageViewClass),
                                    TOPIC_NoContext);
    // The last registration. It runs only when the three lookups before it all succeed.
    HelpManager.registerHelpContext((contentViewClass == null ?
        (contentViewClass = classForName(
            "com.borland.primetime.ide.ContentView")) : contentViewClass),
                                    TOPIC_NoContext);
  }

/**
* Create a ZipHelpTopic in the specified book.
*@param book the help book containing the html page
*@param path the path within the book of the topic
*@return the help topic
*/
  public static ZipHelpTopic createTopic(ZipHelpBook book, String path) {
    // A new topic object is made on every call, so calling twice with the same book and path gives
    // two distinct topics. The book may be null, as TOPIC_JBuilderQuickTips and the Orb Explorer
    // and Application Generator contents topics show.
    return new ZipHelpTopic(book, path);
  }

/**
* Create a ZipHelpBook.
*@param bookName the full jar file name of the book
*@return the help book
*/
  public static ZipHelpBook createBook(String bookName) {
    // A new book object is made on every call. Topics share a book only when they are given the
    // same BOOK_* constant, so create each jar's book once and reuse it.
    return new ZipHelpBook(bookName);
  }

// Individual books

  public static final ZipHelpBook BOOK_QuickStart = createBook(
      "jb_quickstart.jar");
  /**
   * Static fields are initialised in source order. Every BOOK_* constant must be declared above
   * any topic that uses it; otherwise the topic is created while the book field is still null.
   */
  public static final ZipHelpBook BOOK_UserGuide = createBook(
      "jb_ui.jar");
  /**
   * Read by TOPIC_JBuilderEnvironment and TOPIC_BeansExpress, which are declared below it as
   * source order requires.
   */
  public static final ZipHelpBook BOOK_ProgrammersGuide = createBook(
      "jb_pg.jar");
  /**
   * Used only by TOPIC_DDataModeler here. All the other Data Modeler dialog and menu topics point
   * into the user guide.
   */
  public static final ZipHelpBook BOOK_DatabaseAppDevGuide = createBook(
      "jb_dadg.jar");
  public static final ZipHelpBook BOOK_DistributedAppGuide = createBook(
      "jb_dag.jar");
  public static final ZipHelpBook BOOK_CWGuide = createBook(
      "jb_cwg.jar");

  /**
   * One book backs both TOPIC_JavaReference and TOPIC_SwingReference. Those two topics differ only
   * in the page path inside this jar.
   */
  public static final ZipHelpBook BOOK_JavaRef = createBook(
      "jdk13_docs.jar");
  public static final ZipHelpBook BOOK_DataRef = createBook(
      "jb_reference.jar");
  public static final ZipHelpBook BOOK_JBCLRef = createBook(
      "jb_jbclref.jar");

/**
 *  The default help topic presented if an unregistered topic is requested. Currently defaults to the JBuilder User Guide.<p>
 */
  public final static ZipHelpTopic TOPIC_DEFAULT = createTopic(
      BOOK_UserGuide, "ui/defaultf1topic.html");

/**
 * Open the startup help book to its Table of Contents page.<p>
 */
  public final static ZipHelpTopic TOPIC_HelpTopics = createTopic(
      BOOK_QuickStart, "qs/shortcuts.html");

  /**
   * This and all later topics are created during class initialisation, before initOpenTool can
   * run. TOPIC_HelpTopics and TOPIC_NoContext are therefore already set when initOpenTool reads
   * them.
   */
  public final static ZipHelpTopic TOPIC_JBuilderEnvironment =
      createTopic(BOOK_ProgrammersGuide, "pg/environment.html");
  public final static ZipHelpTopic TOPIC_JBuilderKeyboardMappings =
      createTopic(BOOK_QuickStart, "qs/keymap.html");
  /**
   * Created with no book, unlike the topics around it that name a BOOK_* constant.
   */
  public final static ZipHelpTopic TOPIC_JBuilderQuickTips =
      createTopic(null, "tips.html");

/**
 *  Open the Java API Reference help book to its Table of Contents page.<p>
 */
  public final static ZipHelpTopic TOPIC_JavaReference = createTopic(
      BOOK_JavaRef, "java/api/overview-summary.html");

/**
 *  Open the Swing Reference help book to its Table of Contents page.<p>
 */
  public final static ZipHelpTopic TOPIC_SwingReference = createTopic(
      BOOK_JavaRef, "java/api/javax/swing/package-summary.html");

/**
 *  Open the DataExpress Reference help book to its Table of Contents page.<p>
 */
  public final static ZipHelpTopic TOPIC_DataExpressReference =
      createTopic(BOOK_DataRef, "ref/dx/Package-com.borland.dx.dataset.html");
/**
 *  Open the dbSwing Reference help book to its Table of Contents page.<p>
 */
  public final static ZipHelpTopic TOPIC_dbSwingReference =
      createTopic(BOOK_DataRef,
                  "ref/dbswing/Package-com.borland.dbswing.html");
/**
 *  Open the BeansExpress developer's guide to the appropriate help topic.<p>
 */
  public final static ZipHelpTopic TOPIC_BeansExpress =
      createTopic(BOOK_ProgrammersGuide, "pg/jbx.html");

// Component topics

/**
 * No context for focused component.<p>
 */
  public final static ZipHelpTopic TOPIC_NoContext =
      createTopic(BOOK_UserGuide, "ui/nocontext.html");
/**
 * The project pane.<p>
 */
  public final static ZipHelpTopic TOPIC_ProjectView = createTopic(
      BOOK_UserGuide, "ui/panes/pproject.html");
/**
 * The structure pane.<p>
 */
  public final static ZipHelpTopic TOPIC_StructureView = createTopic(
      BOOK_UserGuide, "ui/panes/pstructure.html");
/**
 * The message pane.<p>
 */
  public final static ZipHelpTopic TOPIC_MessageView = createTopic(
      BOOK_UserGuide, "ui/panes/pmessage.html");
/**
 * The content pane.<p>
 */
  public final static ZipHelpTopic TOPIC_ContentView = createTopic(
      BOOK_UserGuide, "ui/panes/pcontent.html");

// Dialog topics
  public final static ZipHelpTopic TOPIC_DLicenseInfo = createTopic(
      BOOK_UserGuide, "ui/dialogs/dlglicenseinfo.html");
/**
  * The File Save As... dialog.<p>
  */
  public final static ZipHelpTopic TOPIC_DFileSaveAs =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgfilesaveas.html");

/**
  * The Breakpoints dialog.<p>
  */
  public final static ZipHelpTopic TOPIC_DBreakpoints =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgbreakpoint.html");
/**
  * Add Breakpoints dialogs.<p>
  */
  public final static ZipHelpTopic TOPIC_DBreakpointOps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgbreakpointops.html");

/**
 *  Displays the select breakpoint/tracing disabled method dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DSelectMethod =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgselectmethod.html");

/**
 *  Displays the disabled tracing points dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DTracingDisabled =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgtracingdisabled.html");

/**
 *  Displays the add tracing disabled point dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DTracingDisableAdd =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgaddtracingdisabled.html");

/**
 *  Opens the package browser dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPackageBrowser =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpackagebrowser.html");

/**
 *  Opens the Paths page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsPaths =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpathspage.html");
/**
 *  Opens the General page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsGeneral =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlggeneralpage.html");
/**
 *  Opens the Run page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsRun =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrunparam.html");
/**
 *  Opens the Run page in the project properties dialog with the
   *  application run topic displayed.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsRunApplication =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrunparam.html#application");

  /**
   * The text after '#' selects a section within dlgrunparam.html. The application, applet, JSP and
   * EJB topics all open the same page at different anchors.
   */
  public final static ZipHelpTopic TOPIC_DPropsRunApplet =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrunparam.html#applet");
/**
 *  Opens the Run page in the project properties dialog with the
   *  JSP run topic displayed.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsRunJSP =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrunparam.html#jsp");
/**
 *  Opens the Run page in the project properties dialog with the
   *  EJB run topic displayed.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsRunEJB =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrunparam.html#ejb");
/**
 *  Opens the Debug page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsDebug =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgdebugpage.html");
/**
 *  Opens the Debug page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsDebugRemoteLaunch =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgdebugpage.html#remote_launch");

  /**
   * Same page as TOPIC_DPropsDebug. The remote_attach anchor picks the section, just as
   * remote_launch does for the topic above.
   */
  public final static ZipHelpTopic TOPIC_DPropsDebugRemoteAttach =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgdebugpage.html#remote_attach");
/**
 *  Opens the Code Style page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsCodeStyle =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcodestylepage.html");

/**
 * Displays the project  build page dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsBuild =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgbuildpage.html");

/**
 *  Opens the Enterprise page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsEnt =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgentpage.html");

/**
 *  Displays and allows selection of available JDKs.<p>
 */
  public final static ZipHelpTopic TOPIC_DAvailableJDK =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgavailablejdk.html");
/**
 *  Displays and allows selection of available libraries.<p>
 */
  public final static ZipHelpTopic TOPIC_DAvailableLibs =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgavailablelibs.html");

/**
 *  Opens the Servlets page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DServletsPaths =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgservletspage.html");
/**
 *  Opens the Setup Tomcat page.<p>
 */
  public final static ZipHelpTopic TOPIC_DSetupTomcat31 =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgsetuptomcat3.1.html");

/**
 *  Opens the CORBA IDL page in the project properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPropsIDL =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgidlprops.html");

/**
 * Displays then select path dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DSelectPath =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgselectpath.html");

/**
 * Opens the appropriate help contents for the edit JDK dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DEditJDK =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgeditjdk.html");

/**
 * Opens the appropriate help contents for the edit library dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DEditLibrary =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgeditlibrary.html");

/**
 *  Opens the main Runtime Configurations dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DRuntimeConfigs =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgruntimeconfigs.html");

/**
 *  Opens the command line parameter help topic.<p>
 */
  public final static ZipHelpTopic TOPIC_DParameters =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcmdlineparameters.html");
  /**
   * Topics without a doc comment follow the same rule: one book plus a path relative to the root
   * of that book's jar.
   */
  public final static ZipHelpTopic TOPIC_DAddWatchXprn =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgaddwatchexpression.html");
  public final static ZipHelpTopic TOPIC_DChangeWatchXprn =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgchangewatchexpression.html");
  public final static ZipHelpTopic TOPIC_DEvalModify =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgevaluatemodify.html");
  public final static ZipHelpTopic TOPIC_DBreakInDisabled =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgbreakindisabled.html");
  public final static ZipHelpTopic TOPIC_DFilesModified =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgfilesmodified.html");

// Wizard topics

/**
 * Displays the implement interface wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WImpInterf =
      createTopic(BOOK_UserGuide, "ui/wizards/wimplementinterface.html");
/**
 * Displays the override methods wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WOverMeth =
      createTopic(BOOK_UserGuide, "ui/wizards/woverridemethods.html");
/**
 * Allow the user to deploy this EJBGroup to an application server.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeployment =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html");
/**
 * Allow the user to add or select the location of the jar containing the appplication server stubs for their application.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentPage2 =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#step2");
/**
 * Allow the user to provide the jndi location that the applications client uses to locate this bean. This location has to match the bean's location to connect to the deployed bean.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentPage3 =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#step3");
/**
 * Allow the user to map the declared resources to the names found in the application server.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentPage4 =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#step4");
/**
 * Allow the user to map the declared resources to the names found in the application server.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentPage5 =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#step5");
/**
 * Allow the user to map the declared resources to the names found in the application server.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentPage6 =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#step6");
/**
 * The Deployment Wizard directory select dialog lets the user create a directory to store the deployment files. This dialog is used when the directory does not exist. This can happen when re-depoying a bean that has previously been deployed on another machine and the deployment files have not been copied to this machine.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentMissing =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#missing_dialog");
/**
 * The Deployment Wizard warning dialog warns the user that they are about to write to the same directory as another instance. They can either change the directory or just edit the existing files. This dialog is used when multiple instancess of the same application server are available.<p>
 */
  public final static ZipHelpTopic TOPIC_WDeploymentWarning =
      createTopic(BOOK_UserGuide, "ui/wizards/wdeployment.html#warning_dialog");
/**
 * Displays the ejb interfaces wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WEJBInterfaces =
      createTopic(BOOK_UserGuide, "ui/wizards/wejbinterfaces.html");
/**
 * Use web pages to build and run and EJB test client.<p>
 */
  public final static ZipHelpTopic TOPIC_WUseEjbTestClientPage1 =
      createTopic(BOOK_UserGuide, "ui/wizards/wuseejbtestclient.html#step1");
/**
 * Use web pages to build and run and EJB test client.<p>
 */
  public final static ZipHelpTopic TOPIC_WUseEjbTestClientPage2 =
      createTopic(BOOK_UserGuide, "ui/wizards/wuseejbtestclient.html#step2");
/**
 * Use web pages to build and run and EJB test client.<p>
 */
  public final static ZipHelpTopic TOPIC_WUseEjbTestClientPage3 =
      createTopic(BOOK_UserGuide, "ui/wizards/wuseejbtestclient.html#step3");
/**
 * The use data module wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WUseDataModuleWizard =
      createTopic(BOOK_UserGuide, "ui/wizards/wusedatamodule.html");
/**
 * Use web pages to build and run and CORBA client bean.<p>
 */
  public final static ZipHelpTopic TOPIC_WUseCorbaClientBean =
      createTopic(BOOK_UserGuide, "ui/wizards/wusecorbaclientbean.html");
/**
 * The Generate Resource Strings Wizard lets you create ResourceBundles.<p>
 */
  public final static ZipHelpTopic TOPIC_WResStrings =
      createTopic(BOOK_UserGuide, "ui/wizards/wresource.html");
  /**
   * The names are prefixed O, but these pages sit under ui/dialogs/ in the user guide; the path,
   * not the prefix, decides the page shown.
   */
  public final static ZipHelpTopic TOPIC_ORunDebug =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrundebugops.html");
  public final static ZipHelpTopic TOPIC_NewLibrary =
      createTopic(BOOK_UserGuide, "ui/wizards/wnewlibrary.html");
  public final static ZipHelpTopic TOPIC_NewJDK =
      createTopic(BOOK_UserGuide, "ui/wizards/wnewjdk.html");
  public final static ZipHelpTopic TOPIC_OCodeInsight =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcodeinsight.html");
/**
 * The Code Insight Display dialog lets you specify the display properties of the Code Insight features.<p>
 */
  public final static ZipHelpTopic TOPIC_OCodeInsightDisplay =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcodeinsightdisplay.html");
/**
 * The Code Insight Keys dialog lets you specify the keyboard shortcuts for the Code Insight features.<p>
 */
  public final static ZipHelpTopic TOPIC_OCodeInsightKeys =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcodeinsightkeys.html");
/**
 * The Code Insight Keys dialog, select keystroke page.<p>
 */
  public final static ZipHelpTopic TOPIC_OCodeInsightKeysSelectKeystroke =
      createTopic(BOOK_UserGuide,
                  "ui/dialogs/dlgcodeinsightkeys.html#selectkeystroke");
  /**
   * Library and JDK configuration each have their own page, separate from the edit and
   * new-library/new-JDK topics above.
   */
  public final static ZipHelpTopic TOPIC_DConfigureLibraries =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgconfigurelibraries.html");
  public final static ZipHelpTopic TOPIC_DConfigureJDKs =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgconfigurejdks.html");
  public final static ZipHelpTopic TOPIC_ToolOptions =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgtooloptions.html");
/**
 * The Add and Edit Tool Properties dialog lets you specify the attributes of a tool that can be run from the Tools menu.<p>
 */
  public final static ZipHelpTopic TOPIC_ToolProperties =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgtoolproperties.html");
/**
 * The palette pages and package management dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPalettePages =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpaletteops.html#pages_page");
/**
 * The Add Components... dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPaletteAddPackage =
      createTopic(BOOK_UserGuide,
                  "ui/dialogs/dlgpaletteops.html#add_components_page");
/**
 * Displays the Add and Edit palette properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPalettePageProperties =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpalettepageprops.html");

/**
 * Displays the palette item properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DPaletteItemProperties =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpaletteitemprops.html");

  /**
   * The details topic below is a separate page, not an anchor of this one.
   */
  public final static ZipHelpTopic TOPIC_WBeanInsight =
      createTopic(BOOK_UserGuide, "ui/wizards/wbeaninsight.html");

  public final static ZipHelpTopic TOPIC_WBeanInsightDetails =
      createTopic(BOOK_UserGuide, "ui/wizards/wbeaninsightdetails.html");

  public final static ZipHelpTopic TOPIC_DCorbaSetup =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_corbasetup.html");

  public final static ZipHelpTopic TOPIC_DDatabaseDriversSetup =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_databasedrivers_setup.html");

  public final static ZipHelpTopic TOPIC_DAppServerSetup =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_applicationserver_setup.html");

  public final static ZipHelpTopic TOPIC_DWeblogicJarSelection =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgweblogicjar.html");

  public final static ZipHelpTopic TOPIC_WPackageMigrationMain =
      createTopic(BOOK_UserGuide, "ui/wizards/wpackagemigration.html");

  /**
   * Although named as migration-wizard topics, the create and processing pages live under
   * ui/dialogs/, not ui/wizards/.
   */
  public final static ZipHelpTopic TOPIC_WPackageMigrationCreate =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcreatenewsettings.html");

  public final static ZipHelpTopic TOPIC_WPackageMigrationProcessing =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgprocessingpackagemigration.html");

  /**
   * The monitor page is under ui/panes/, while its source dialog below is under ui/dialogs/.
   */
  public final static ZipHelpTopic TOPIC_DJDBCMonitor =
      createTopic(BOOK_UserGuide, "ui/panes/pjdbcmonitor.html");
  public final static ZipHelpTopic TOPIC_DJDBCMonitorSource =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgjdbcsource.html");

  public final static ZipHelpTopic TOPIC_DJavaSourceProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgjavasourceprops.html");
  public final static ZipHelpTopic TOPIC_DVisibrokerIDLProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgvisibrokeridlprops.html");
  public final static ZipHelpTopic TOPIC_DOrbixIDLProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgorbixidlprops.html");
  public final static ZipHelpTopic TOPIC_DGenericIDLProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlggenericidlprops.html");
  public final static ZipHelpTopic TOPIC_DEjbGroupProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgejbgroupprops.html");
  /**
   * Content and dependencies are sections of the EJB group properties page, selected by anchor.
   */
  public final static ZipHelpTopic TOPIC_DEjbGroupPropsContent =
      createTopic(BOOK_UserGuide,
                  "ui/dialogs/dlgejbgroupprops.html#content");
  public final static ZipHelpTopic TOPIC_DEjbGroupPropsDependencies =
      createTopic(BOOK_UserGuide,
                  "ui/dialogs/dlgejbgroupprops.html#dependencies");
  public final static ZipHelpTopic TOPIC_DServletRunProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgservletrunprops.html");

  /**
   * Path is dlgdmrunprops.html even though the name says design properties.
   */
  public final static ZipHelpTopic TOPIC_DDataModelerDesignProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgdmrunprops.html");
/**
 * The structure pane page in Java Source properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DJavaStructureProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgjavastructurepage.html");
/**
 * The structure pane page in IDL properties dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DIDLStructureProps =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgidlstructurepage.html");

/**
 * The Search Branch Thread dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DSrchBranchThrd =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgsearchbranchthread.html");

/**
 * Displays the Adjust Range Array dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DAdjRangeAry =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgadjustrangearray.html");

/**
 * The Change Data Value dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DChgDataVal
      =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgchangedatavalue.html");
/**
 * Displays the Expression Assistant dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DExpressionAssistant
      =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgexpressionassistant.html");
/**
 * Displays the Expression Preview dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DExpressionPreview
      =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgexpressionpreview.html");

/**
 * Displays the Gallery.<p>
 */
  public final static ZipHelpTopic TOPIC_GObjectGallery =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgobjectgallery.html");

  /**
   * Wizard topics that split a page into steps use "#stepN" anchors, for example "#step2" for page
   * 2. The bare page serves as the entry topic.
   */
  public final static ZipHelpTopic TOPIC_WProject =
      createTopic(BOOK_UserGuide, "ui/wizards/wproject.html");

  public final static ZipHelpTopic TOPIC_WApplication =
      createTopic(BOOK_UserGuide, "ui/wizards/wapplication.html");
  public final static ZipHelpTopic TOPIC_WApplicationPage2 =
      createTopic(BOOK_UserGuide, "ui/wizards/wapplication.html#step2");

  public final static ZipHelpTopic TOPIC_WApplet =
      createTopic(BOOK_UserGuide, "ui/wizards/wapplet.html");
  /**
   * "#step1" anchors are given separately, so page 1 and the bare page can be told apart.
   */
  public final static ZipHelpTopic TOPIC_WAppletPage1 =
      createTopic(BOOK_UserGuide, "ui/wizards/wapplet.html#step1");
  public final static ZipHelpTopic TOPIC_WAppletPage2 =
      createTopic(BOOK_UserGuide, "ui/wizards/wapplet.html#step2");
  public final static ZipHelpTopic TOPIC_WAppletPage3 =
      createTopic(BOOK_UserGuide, "ui/wizards/wapplet.html#step3");

  /**
   * Same layout as the applet wizard: a bare page plus step1 to step3 anchors.
   */
  public final static ZipHelpTopic TOPIC_WServletWizard =
      createTopic(BOOK_UserGuide, "ui/wizards/wservlet.html");
  public final static ZipHelpTopic TOPIC_WServletWizardPage1 =
      createTopic(BOOK_UserGuide, "ui/wizards/wservlet.html#step1");
  public final static ZipHelpTopic TOPIC_WServletWizardPage2 =
      createTopic(BOOK_UserGuide, "ui/wizards/wservlet.html#step2");
  public final static ZipHelpTopic TOPIC_WServletWizardPage3 =
      createTopic(BOOK_UserGuide, "ui/wizards/wservlet.html#step3");

  /**
   * Named D (dialog) but stored under ui/wizards/, like the other new-file wizards after it.
   */
  public final static ZipHelpTopic TOPIC_DNewJsp =
      createTopic(BOOK_UserGuide, "ui/wizards/wjsp.html");
/**
 *  The BorderLayout frame bean Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewFrame =
      createTopic(BOOK_UserGuide, "ui/wizards/wframe.html");
/**
 * The BorderLayout dockpage bean wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewPanel =
      createTopic(BOOK_UserGuide, "ui/wizards/wpanel.html");
/**
 * The BorderLayout dialog bean wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewDialog =
      createTopic(BOOK_UserGuide, "ui/wizards/wdialog.html");
/**
 * The generic java class wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewJavaFile =
      createTopic(BOOK_UserGuide, "ui/wizards/wclass.html");
/**
 * The Bean Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewJavaBean =
      createTopic(BOOK_UserGuide, "ui/wizards/wjavabean.html");
/**
 * The new Interface Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewInterface =
      createTopic(BOOK_UserGuide, "ui/wizards/winterface.html");

  /**
   * These wizard topics carry no doc comment. Each maps to a single page with no step anchor.
   */
  public final static ZipHelpTopic TOPIC_DNewDataModule =
      createTopic(BOOK_UserGuide, "ui/wizards/wdatamodule.html");
  public final static ZipHelpTopic TOPIC_W2TierDMApp =
      createTopic(BOOK_UserGuide, "ui/wizards/w2tierdmappidl.html");
  public final static ZipHelpTopic TOPIC_WSampleIdl =
      createTopic(BOOK_UserGuide, "ui/wizards/wsampleidl.html");
  public final static ZipHelpTopic TOPIC_DNewEJB =
      createTopic(BOOK_UserGuide, "ui/wizards/wenterprisejavabean.html");
/**
 * The empty EJB group wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WNewEmptyEjbGroup =
      createTopic(BOOK_UserGuide, "ui/wizards/wejbemptygroup.html");
  /**
   * Pages 1 and 2 of the EJB group wizard share wejbgroup.html. The empty-group wizard above uses
   * a different page.
   */
  public final static ZipHelpTopic TOPIC_WNewEjbGroupPage1 =
      createTopic(BOOK_UserGuide, "ui/wizards/wejbgroup.html#step1");
  public final static ZipHelpTopic TOPIC_WNewEjbGroupPage2 =
      createTopic(BOOK_UserGuide, "ui/wizards/wejbgroup.html#step2");
/**
 * The entity bean modeler wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WEjbEntityModeler =
      createTopic(BOOK_UserGuide, "ui/wizards/wejbentitybeanmodeler.html");
/**
 * The ejb test client wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WEjbTestClient =
      createTopic(BOOK_UserGuide, "ui/wizards/wejbtestclient.html");
/**
 * The html corba client wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WHtmlCorbaClient =
      createTopic(BOOK_UserGuide, "ui/wizards/whtmlcorbaclient.html");
/**
 * The corbaclientBean Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WGenCorbaClientBean =
      createTopic(BOOK_UserGuide, "ui/wizards/wgencorbaclientbean.html");
/**
 * The Implement a generated CORBA IDL interface Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WImplCorbaServerInterf =
      createTopic(BOOK_UserGuide, "ui/wizards/wimplcorbaserverinterface.html");

/**
 * The corba server Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WCorbaServer =
      createTopic(BOOK_UserGuide, "ui/wizards/wcorbaserver.html");
/**
 * The corba client application Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WCorbaClientApp =
      createTopic(BOOK_UserGuide, "ui/wizards/wcorbaclientapp.html");

/**
 * The New Property Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewProperty =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgnewproperty.html");
/**
 * The Create New BeanInfo Class dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewBeanInfo =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgnewbeaninfo.html");
/**
 * The New Event Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewEvent =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgcreatecustomevent.html");
/**
 * The New Property Editor Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewPropertyEditor =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgnewpropertyeditor.html");
/**
 * The JavaDoc Wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_WJavadocWizard =
      createTopic(BOOK_UserGuide, "ui/wizards/wjdoc.html");

  /**
   * Separate from TOPIC_WEJBInterfaces, which points to a wizard page of similar name.
   */
  public final static ZipHelpTopic TOPIC_DEjbInterfaces =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgejbinterfaces.html");
/**
 * The Import Events dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DImportEventSet =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgimporteventset.html");
/**
 * The Import Existing Property Editor Class dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DImportPropertyEditor =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgimportpropertyeditor.html");

  /**
   * The file name keeps its capital letters. Paths inside the jar are matched as written, so the
   * case must stay as it is.
   */
  public final static ZipHelpTopic TOPIC_ChooseExistingUrl =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgexistingURL.html");
  /**
   * Lives in the user guide's dialogs folder, like the dialog topics above.
   */
  public final static ZipHelpTopic TOPIC_DRowIterator =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgrowiterator.html");

/**
 * The Localizable Property wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DLocalizableProp =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlglocalizableproperty.html");
/**
 * The new resource bundle wizard.<p>
 */
  public final static ZipHelpTopic TOPIC_DNewResBundle =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgresourcebundle.html");
/**
 * The orb explorer file menu topics.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExMenuFile =
      createTopic(BOOK_UserGuide, "ui/menus/morbfile.html");
/**
 * The orb explorer edit menu topics.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExMenuEdit =
      createTopic(BOOK_UserGuide, "ui/menus/morbedit.html");
/**
 * The orb explorer view menu topics.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExMenuView =
      createTopic(BOOK_UserGuide, "ui/menus/morbview.html");
/**
 * The orb explorer tools menu topics.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExMenuTools =
      createTopic(BOOK_UserGuide, "ui/menus/morbtools.html");
/**
 * The orb explorer import IDL dialog.<p>
  */
  public final static ZipHelpTopic TOPIC_OrbExDImportIDL =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgimportidl.html");
/**
* The orb explorer connection dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExDConnect =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgorbconnectionprops.html");
/**
* The orb explorer instance browser dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExDInstance =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlginstancebrowser.html");
/**
* The orb explorer add new name context dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExDNewName =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgaddnewnamecontext.html");
/**
* The orb explorer import IDL from repository dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExDModuleChooser =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgidlfromrepository.html");
/**
 * Orb Explorer CM message pane topic.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExCM =
      createTopic(BOOK_UserGuide, "ui/cmorbexplorer.html");

/**
 * Orb Explorer contents topic.<p>
 */
  public final static ZipHelpTopic TOPIC_OrbExContents =
      createTopic(null, "distributed/orbexplorer.html");

/**
 * Application Generator contents topic.<p>
 */
  public final static ZipHelpTopic TOPIC_AppGeneratorContents =
      createTopic(null, "distributed/appgenerator.html");
/**
 * Application Generator generate dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_AppGeneratorDialogGenerate =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_ag_generate.html");
/**
 * Application Generator file menu.<p>
 */
  public final static ZipHelpTopic TOPIC_AppGeneratorMenuFile =
      createTopic(BOOK_UserGuide, "ui/menus/m_ag_file.html#appgenerator_filemenu");

/**
 * Application Generator help menu.<p>
 */
  public final static ZipHelpTopic TOPIC_AppGeneratorMenuHelp =
      createTopic(BOOK_UserGuide, "ui/menus/m_ag_help.html#appgenerator_helpmenu");

/**
 * Publish Applicaton login dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_PublishDialogLogin =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpublishapplication.html");
/**
 * Publish Applicaton publish dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_PublishDialogPublishApplication =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpublishapplication.html");
/**
 * Publish Applicaton status dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_PublishDialogStatus =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgpublish.html");
/**
 * Data Modeler main section.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModeler =
      createTopic(BOOK_DatabaseAppDevGuide, "database/dm_datamodeler.html");
/**
 * Data Modeler Link Queries dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModelerLinkQueries =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_dm_linkqueries.html");
/**
 * Data Modeler Edit SQL dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModelerEditSql =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_dm_editsql.html");
/**
 * Data Modeler Aggregate Functions dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModelerAgFuncs =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_dm_aggregatefunctions.html");
/**
 * Data Modeler Options dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModelerOptions =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_dm_options.html");
/**
 * Data Modeler Transactional Objects dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModelerTransactions =
      createTopic(BOOK_UserGuide,
                  "ui/dialogs/dlg_dm_transactionalobjects.html");
/**
 * Data Modeler Specify Query Parameters dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DDataModelerSpecifyParams =
      createTopic(BOOK_UserGuide,
                  "ui/dialogs/dlg_specify_parameters.html");
/**
 * SQL Builder dialog.<p>
 */
  public final static ZipHelpTopic TOPIC_DSqlBuilder =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlg_sqlbuilder.html");
/**
 * Data Modeler file menu.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuFile =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_file.html#datamodeler_filemenu");
/**
 * Data Modeler file menu, new.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuFileNew =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_file.html#datamodeler_filenew");
/**
 * Data Modeler file menu, open.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuFileOpen =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_file.html#datamodeler_fileopen");
/**
 * Data Modeler file menu, save.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuFileSave =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_file.html#datamodeler_filesave");
/**
 * Data Modeler file menu, save as.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuFileSaveAs =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_file.html#datamodeler_filesaveas");
/**
 * Data Modeler file menu, exit.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuFileExit =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_file.html#datamodeler_fileexit");
/**
 * Data Modeler view menu.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuView =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_view.html#datamodeler_viewmenu");
/**
 * Data Modeler view options.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuViewOptions =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_view.html#datamodeler_viewoptions");
/**
 * Data Modeler queries menu.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuQueries =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_queries.html#datamodeler_queriesmenu");
/**
 * Data Modeler queries add.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuQueriesAdd =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_queries.html#datamodeler_queriesadd");
/**
 * Data Modeler queries remove.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuQueriesRemove =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_queries.html#datamodeler_queriesremove");
/**
 * Data Modeler queries link.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuQueriesLink =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_queries.html#datamodeler_querieslink");
/**
 * Data Modeler queries remove link.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuQueriesRemoveLink =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_queries.html#datamodeler_queriesremovelink");
/**
 * Data Modeler transactions menu.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuTransactions =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_transactions.html#datamodeler_transactionsmenu");
/**
 * Data Modeler transactions edit.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuTransactionsEdit =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_transactions.html#datamodeler_transactionsedit");
/**
 * Data Modeler transactions auto use.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuTransactionsAutoUse =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_transactions.html#datamodeler_transactionsautomatically");
/**
 * Data Modeler database menu.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuDatabase =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_database.html#datamodeler_databasemenu");
/**
 * Data Modeler database menu, add database connection.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuDatabaseAdd =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_database.html#datamodeler_adddatabaseconnection");
/**
 * Data Modeler help menu.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuHelp =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_help.html#datamodeler_helpmenu");
/**
 * Data Modeler help menu, contents.<p>
 */
  public final static ZipHelpTopic TOPIC_DataModelerMenuHelpContents =
      createTopic(BOOK_UserGuide, "ui/menus/m_dm_help.html#datamodeler_helpcontents");
/**
 * Keymap Editor main.<p>
 */
  public final static ZipHelpTopic TOPIC_KeymapEditorMain =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgkeymaps.html");
/**
 * Keymap Editor key stroke.<p>
 */
  public final static ZipHelpTopic TOPIC_KeymapEditorKeyStroke =
      createTopic(BOOK_UserGuide, "ui/dialogs/dlgkeymaps.html#keystroke_dialog");


  ///////////////////////////////////////////////////////////////////////////

/**
  *  The pathname of the directory containing the property editor help files.
  */
  static public final String DIR_PropEditors = "ui/propeditors/";

}
