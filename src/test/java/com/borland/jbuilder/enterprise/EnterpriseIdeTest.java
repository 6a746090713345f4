package com.borland.jbuilder.enterprise;

import static com.borland.primetime.ide.MainWindowTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.build.CORBAPropertyGroup;
import com.borland.jbuilder.build.IDLBuilder;
import com.borland.jbuilder.enterprise.corba.CORBAConfig;
import com.borland.jbuilder.enterprise.corba.CORBASetup;
import com.borland.jbuilder.enterprise.ejb.AppServer;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.AppServerSetup;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.enterprise.ejb.EjbDeployment;
import com.borland.jbuilder.enterprise.ejb.EjbGrpBuildTask;
import com.borland.jbuilder.enterprise.ejb.EjbGrpPropertyPage;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.enterprise.ejb.ias.IASSetup;
import com.borland.jbuilder.enterprise.ejb.ias.IASTargeting;
import com.borland.jbuilder.enterprise.ejb.ias.InpriseAppServer41;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicAppServer51;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicAppServer51EjbDeployer;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicSetup;
import com.borland.jbuilder.enterprise.ejb.weblogic.WebLogicTargeting;
import com.borland.jbuilder.ide.Setup;
import com.borland.jbuilder.ide.SetupManager;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.viewer.EJBGRPNodeViewer;
import com.borland.jbuilder.viewer.EJBGRPNodeViewerFactory;
import com.borland.jbuilder.wizard.ejbgroup.EjbGroupWizard;
import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.inprise.ejb.deployment.ContainerTransaction;
import com.inprise.ejb.util.EjbJarDescriptor;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;
import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.EJBDeployerTool;

/**
 * Enterprise work in the running IDE, begun right behind the enterprise licence checks (which stay
 * off): what the checks guard is registered here as the OpenTools would behind them.
 */
public class EnterpriseIdeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();
  static Browser browser;
  static JBProject project;
  static File projectDir;

  @BeforeClass
  public static void startIde() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    projectDir = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(projectDir, "Shop.jpr"), "");
    IdeFixture.write(new File(projectDir, "src/shop/Cart.java"), "package shop;\npublic interface Cart {}\n");
    IdeFixture.write(new File(projectDir, "src/shop/CartHome.java"), "package shop;\npublic interface CartHome {}\n");
    IdeFixture.write(new File(projectDir, "src/shop/CartBean.java"), "package shop;\npublic class CartBean {}\n");
    browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // behind WebLogicAppServer51.initOpenTool's check
        AppServerManager.registerAppServer(new WebLogicAppServer51());
        browser.doOpen(new Url(projectFile), null, true);
        project = (JBProject)browser.getActiveUserProject();
      }
    });
  }

  static Setup setup(Setup[] s, Class type) {
    for (int i = 0; i < s.length; i++) {
      if (type.isInstance(s[i])) {
        return s[i];
      }
    }
    return null;
  }

  /** Opens the wizard as its menu item does and returns its dialog once it shows. */
  static WizardDialog openWizard(final WizardAction action) throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        action.invokeWizard(browser);
      }
    });
    return (WizardDialog)IdeFixture.showingWindow(WizardDialog.class);
  }

  /** Presses the dialog's button of that text and waits for the events it queued. */
  public static void press(final Container c, final String text) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        AbstractButton b = button(c, text);
        assertNotNull(text, b);
        assertTrue(text, b.isEnabled());
        b.doClick();
      }
    });
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
      }
    });
  }

  public static AbstractButton button(Container c, String text) {
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      if (cs[i] instanceof AbstractButton && cs[i].isShowing() && text.equals(((AbstractButton)cs[i]).getText())) {
        return (AbstractButton)cs[i];
      }
      if (cs[i] instanceof Container && button((Container)cs[i], text) != null) {
        return button((Container)cs[i], text);
      }
    }
    return null;
  }

  static final String EJB_JAR =
      "<?xml version=\"1.0\"?>\n<ejb-jar>\n<enterprise-beans>\n"
    + "<session><ejb-name>Cart</ejb-name><home>shop.CartHome</home><remote>shop.Cart</remote>"
    + "<ejb-class>shop.CartBean</ejb-class><session-type>Stateful</session-type>"
    + "<transaction-type>Container</transaction-type>\n"
    + "<env-entry><env-entry-name>limit</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type>"
    + "<env-entry-value>10</env-entry-value></env-entry>\n"
    + "<ejb-ref><ejb-ref-name>ejb/Stock</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
    + "<home>shop.CartHome</home><remote>shop.Cart</remote></ejb-ref></session>\n"
    + "<session><ejb-name>Stock</ejb-name><home>shop.CartHome</home><remote>shop.Cart</remote>"
    + "<ejb-class>shop.StockBean</ejb-class><session-type>Stateless</session-type></session>\n"
    + "</enterprise-beans>\n<assembly-descriptor>\n"
    + "<security-role><role-name>customer</role-name></security-role>\n"
    + "<container-transaction><method><ejb-name>Cart</ejb-name><method-name>*</method-name></method>"
    + "<trans-attribute>Required</trans-attribute></container-transaction>\n"
    + "</assembly-descriptor>\n</ejb-jar>\n";

  @Test
  public void anEjbGroupIsMadeEditedSavedBuiltVerifiedAndDeployed() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // behind the checks of JarFileNode, EJBGRPFileNode, EJBGRPNodeViewerFactory,
        // InpriseAppServer41 and IASTargeting
        FileNode.registerFileNodeClass(JarFileNode.EXTENSION, "Jar", JarFileNode.class, JarFileNode.ICON);
        FileNode.registerFileNodeClass(EJBGRPFileNode.EXTENSION, "EJB group", EJBGRPFileNode.class, null);
        Browser.registerNodeViewerFactory(new EJBGRPNodeViewerFactory());
        AppServerManager.registerAppServer(new InpriseAppServer41());
        AppServer.registerTargeting(InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_NAME,
            InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_VERSION, new IASTargeting());
      }
    });
    WizardDialog d = openWizard(EjbGroupWizard.WIZARD_NewEmptyEjbGroup);
    // a one-step wizard finishes with OK
    press(d, "OK");
    assertTrue(!d.isShowing());
    final File group = new File(projectDir, "Untitled1.ejbgrp");
    assertTrue(group.exists());
    final EJBGRPFileNode[] node = new EJBGRPFileNode[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        node[0] = (EJBGRPFileNode)browser.getActiveNode();
        EJBGRPNodeViewer viewer = (EJBGRPNodeViewer)browser.getViewerOfType(node[0], EJBGRPNodeViewer.class);
        browser.setActiveViewer(node[0], viewer, true);
        // the ejb-jar.xml tab's text replaced as a user would, then File > Save
        EditorPane editor = (EditorPane)find(viewer.getViewerComponent(), EditorPane.class);
        editor.selectAll();
        editor.replaceSelection(EJB_JAR);
        assertTrue(node[0].isModified());
        browser.doSave(node[0]);
      }
    });
    DeploymentDescriptor[] saved = EjbGrpUtils.extractDescriptors(new Url(group));
    assertEquals("ejb-jar.xml", saved[0].getName());
    assertTrue(saved[0].toString().indexOf("<role-name>customer</role-name>") > 0);
    EjbJarDescriptor ejbJar = EjbGrpUtils.getEjbJarDescriptor(saved);
    assertEquals(2, ejbJar.getEnterpriseBeans().size());
    assertEquals(1, ejbJar.getEnterpriseBean("Cart").getEjbReferences().size());
    assertEquals("Required", ((ContainerTransaction)ejbJar.getAssemblyDescriptorContainerTransactions().get(0))
                 .getTransactionAttribute());

    // Project > Make compiles the beans; the group's build task (which EjbGrpBuilder queues
    // behind its check) jars them with the descriptor and verifies the jar
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        String[] beans = {"Cart", "CartHome", "CartBean"};
        for (int i = 0; i < beans.length; i++) {
          browser.doOpen(new Url(new File(projectDir, "src/shop/" + beans[i] + ".java")), project, true);
        }
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    File beanClass = new File(projectDir, "classes/shop/CartBean.class");
    for (int i = 0; i < 600 && !beanClass.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(beanClass.exists());
    String problems = buildGroup(node[0]);
    File jar = new File(projectDir, "Untitled1.jar");
    assertTrue(problems, jar.exists());
    ZipFile zip = new ZipFile(jar);
    assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/ejb-jar.xml")).readAllBytes()).indexOf("customer") > 0);
    zip.close();
    // the verifier reports the bean whose class is missing, and only it
    assertTrue(problems, problems.indexOf("shop.StockBean") >= 0);
    assertTrue(problems, problems.indexOf("shop.CartBean") < 0);

    // Tools > Deploy hands the jar to the project's server (WebLogic, set up at a stand-in install
    // that holds the stand-in deploy tool) through the deployer registered for it
    final File server = folder.newFolder("deployserver");
    File tool = new File(server, "classes/weblogic/EJBDeployerTool.class");
    tool.getParentFile().mkdirs();
    Files.copy(EJBDeployerTool.class.getResourceAsStream("EJBDeployerTool.class"), tool.toPath());
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        WebLogicSetup.saveSettings(server.getPath());
        AppServer weblogic = AppServerManager.getAppServer(AppServer.makeFullName(
            WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME, WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION));
        // behind WebLogicAppServer51EjbDeployer's check
        AppServerManager.registerEjbDeployer(new WebLogicAppServer51EjbDeployer(),
            WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME, WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION);
        EnterprisePropertyGroup.APPSERVER_FULL_NAME.setValue(project, weblogic.getFullName());
        EjbDeployment.ACTION_EjbDeployment.update(browser);
        assertTrue(EjbDeployment.ACTION_EjbDeployment.isEnabled());
        EjbDeployment.ACTION_EjbDeployment.actionPerformed(browser);
      }
    });
    File deployed = new File(server, "myserver/Untitled1.jar");
    for (int i = 0; i < 300 && deployed.length() != jar.length(); i++) {
      Thread.sleep(100);
    }
    assertEquals(jar.length(), deployed.length());
  }

  @Test
  public void anEjbGroupBuiltForWebLogicRunsTheServersEjbCompiler() throws Exception {
    final File server = folder.newFolder("ejbcserver");
    IdeFixture.write(new File(server, "classes/weblogic/Server.class"), "");
    final File[] classes = new File[1];
    final String[] old = new String[1];
    final PathSet[] required = project.getPaths().getRequired();
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // behind the checks of JarFileNode, EJBGRPFileNode and WebLogicTargeting
        FileNode.registerFileNodeClass(JarFileNode.EXTENSION, "Jar", JarFileNode.class, JarFileNode.ICON);
        FileNode.registerFileNodeClass(EJBGRPFileNode.EXTENSION, "EJB group", EJBGRPFileNode.class, null);
        AppServer.registerTargeting(WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME,
            WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION, new WebLogicTargeting());
        WebLogicSetup.saveSettings(server.getPath());
        // the classes folder of the server's library (within a run, that of its first setup)
        classes[0] = PathSetManager.getLibrary(setup(SetupManager.getSetups(AppServerSetup.APPSERVER_SETUP_NAME),
            WebLogicSetup.class).getName()).getClassPath()[0].getFileObject();
        old[0] = EnterprisePropertyGroup.APPSERVER_FULL_NAME.getValue(project);
        project.getPaths().setRequired(new PathSet[0]);
        EnterprisePropertyGroup.APPSERVER_FULL_NAME.setValue(project, AppServer.makeFullName(
            WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME, WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION));
      }
    });
    // the server set up as the README says: its classes folder holds the stand-in ejbc
    Files.copy(EJBDeployerTool.class.getResourceAsStream("ejbc.class"), new File(classes[0], "weblogic/ejbc.class").toPath());
    try {
      press(openWizard(EjbGroupWizard.WIZARD_NewEmptyEjbGroup), "OK");
      final EJBGRPFileNode[] node = new EJBGRPFileNode[1];
      IdeFixture.onEdt(new IdeFixture.EdtWork() {
        public void run() throws Exception {
          node[0] = (EJBGRPFileNode)browser.getActiveNode();
        }
      });
      String problems = buildGroup(node[0]);
      File jar = project.getUrl().getParent().getRelativeUrl(EjbGrpPropertyPage.PROPKEY_JARPATH.getValue(node[0])).getFileObject();
      assertTrue(problems, jar.exists());
      assertEquals(problems, 0, problems.length());
    }
    finally {
      EnterprisePropertyGroup.APPSERVER_FULL_NAME.setValue(project, old[0]);
      project.getPaths().setRequired(required);
    }
  }

  /** Runs the group's build task; gives the problems it reported, one a line. */
  private static String buildGroup(EJBGRPFileNode node) {
    final StringBuffer problems = new StringBuffer();
    BuildProcess process = new BuildProcess();
    process.addNode(node);
    process.getBuildTaskList().add(new EjbGrpBuildTask(node));
    process.addBuildListener(new BuildAdapter() {
      public void buildProblem(BuildProcess p, Project prj, Url url, boolean error, String text, int line, int column, String help) {
        problems.append(text).append('\n');
      }
    });
    process.build(false);
    return problems.toString();
  }

  @Test
  public void theApplicationServersSetupWritesItsConfigAndEnablesDeployment() throws Exception {
    final File ias = folder.newFolder("ias");
    IdeFixture.write(new File(ias, "console/plugins/iaspt.ini"), "");
    // the install root ships no lib/ext folder
    File config = new File(PropertyManager.getInstallRootUrl().getFileObject(), "lib/ext/ias.config");
    config.delete();
    config.getParentFile().delete();
    final PropertyPage[] page = new PropertyPage[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // behind InpriseAppServer41's check; the server's tab of the application server page
        AppServerManager.registerAppServer(new InpriseAppServer41());
        page[0] = setup(SetupManager.getSetups(AppServerSetup.APPSERVER_SETUP_NAME), IASSetup.class).getPageFactory(browser).createPropertyPage();
        page[0].readProperties();
        ((JTextField)find(page[0], JTextField.class)).setText(ias.getPath());
        assertTrue(page[0].isPageValid());
      }
    });
    // OK: a failure to write shows a dialog
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        page[0].writeProperties();
      }
    });
    for (int i = 0; i < 100 && !config.exists(); i++) {
      Thread.sleep(100);
    }
    String written = IdeFixture.read(config);
    config.delete();
    assertTrue(written, written.indexOf("vmparam -Dcfg=" + ias.getPath() + "/console/plugins/iaspt.ini") >= 0);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        EnterprisePropertyGroup.APPSERVER_FULL_NAME.setValue(project, AppServer.makeFullName(
            InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_NAME, InpriseAppServer41.INPRISE_APP_SERVER_DEFAULT_VERSION));
        EjbDeployment.ACTION_EjbDeployment.update(browser);
        assertTrue(EjbDeployment.ACTION_EjbDeployment.isEnabled());
      }
    });
  }

  @Test
  public void enterpriseSetupConfiguresAnOrbAndAServerAndTheLibrariesFollow() throws Exception {
    final File server = folder.newFolder("weblogic");
    IdeFixture.write(new File(server, "classes/weblogic/Server.class"), "");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        PathSet orbLib = new PathSet("Test ORB");
        orbLib.setClassPath(new Url[] {new Url(new File("/opt/orb/lib/orb.jar"))});
        orbLib.save();
        CORBAConfig config = new CORBAConfig("TestORB");
        config.setLibrary("Test ORB");
        config.setIDLCompiler("idl2java");
        CORBAPropertyGroup.saveConfiguration(config);

        // Tools > Enterprise Setup: the CORBA page
        PropertyPage corba = setup(SetupManager.getSetups(), CORBASetup.class).getPageFactory(browser).createPropertyPage();
        corba.readProperties();
        ((JList)find(corba, JList.class)).setSelectedValue("TestORB", false);
        assertTrue(corba.isPageValid());
        corba.writeProperties();
        assertEquals("TestORB", CORBAPropertyGroup.PROP_CORBA_DEFAULT_ORB.getValue());
        assertEquals("TestORB", IDLBuilder.PROPKEY_COMPILER.getValue(project));
        assertEquals("Test ORB", project.getPaths().getRequired()[0].getName());

        // the WebLogic tab of the application server page (a tab of an enabled setup only)
        Setup weblogicSetup = setup(SetupManager.getSetups(AppServerSetup.APPSERVER_SETUP_NAME), WebLogicSetup.class);
        PropertyPage servers = weblogicSetup.getPageFactory(browser).createPropertyPage();
        servers.readProperties();
        ((JTextField)find(servers, JTextField.class)).setText(server.getPath());
        assertTrue(servers.isPageValid());
        servers.writeProperties();
        AppServer weblogic = AppServerManager.getAppServer(AppServer.makeFullName(
            WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_NAME,
            WebLogicAppServer51.WEBLOGIC_APP_SERVER_DEFAULT_VERSION));
        assertEquals(new Url(server).getFile(), weblogic.getHomeDirectory().getFile());
        PathSet library = PathSetManager.getLibrary(
            weblogicSetup.getName());
        assertNotNull(library);
        assertEquals(new File(server, "classes").getPath(), library.getClassPath()[0].getFileObject().getPath());
      }
    });
  }
}
