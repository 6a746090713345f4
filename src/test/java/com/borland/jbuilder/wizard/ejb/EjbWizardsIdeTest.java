package com.borland.jbuilder.wizard.ejb;

import static com.borland.jbuilder.enterprise.EnterpriseIdeTest.button;
import static com.borland.jbuilder.enterprise.EnterpriseIdeTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.enterprise.ejb.AppServerManager;
import com.borland.jbuilder.enterprise.ejb.DeploymentDescriptor;
import com.borland.jbuilder.enterprise.ejb.EjbGrpUtils;
import com.borland.jbuilder.enterprise.ejb.ias.InpriseAppServer41;
import com.borland.jbuilder.node.EJBGRPFileNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EJB wizards in the running IDE, begun right behind the enterprise licence checks (which stay
 * off; what they guard is registered here as the OpenTools would behind them).
 */
public class EjbWizardsIdeTest {

  /**
   * Static, so one folder, IDE and project serve every test, and each test sees the files the ones
   * before it wrote.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();
  static Browser browser;
  static JBProject project;
  static File projectDir;

  @BeforeClass
  public static void startIde() throws Exception {
    // The IDE needs a display; assuming in @BeforeClass skips the whole class.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    projectDir = folder.newFolder("proj");
    final File projectFile = IdeFixture.write(new File(projectDir, "Beans.jpr"), "");
    IdeFixture.write(new File(projectDir, "src/beans/BeanBase.java"),
        "package beans;\npublic class BeanBase {\n  public BeanBase() {\n  }\n}\n");
    // The group holds one empty descriptor, and the tests read dd[0].
    EjbGrpUtils.createGroupFile(new Url(new File(projectDir, "Beans.ejbgrp")),
        new DeploymentDescriptor[] {EjbGrpUtils.createEmptyDescriptor()});
    // the EJB classes of a stand-in server, as the project's library
    File ejbApi = folder.newFolder("server");
    // Each entry is the interface name, optionally followed by its extends clause.
    String[] api = {"EnterpriseBean extends java.io.Serializable", "SessionBean extends EnterpriseBean",
        "EJBObject extends java.rmi.Remote", "EJBHome extends java.rmi.Remote", "SessionContext",
        "EntityBean extends EnterpriseBean", "EntityContext", "SessionSynchronization"};
    java.util.List files = new java.util.ArrayList();
    // "-d" and the folder come first, so the compiler writes the classes there.
    files.add("-d");
    files.add(new File(ejbApi, "classes").getPath());
    for (int i = 0; i < api.length; i++) {
      // The first word of the entry is the interface's name and file name.
      String name = api[i].split(" ")[0];
      files.add(IdeFixture.write(new File(ejbApi, "src/javax/ejb/" + name + ".java"),
          "package javax.ejb;\npublic interface " + api[i] + " {}\n").getPath());
    }
    files.add(IdeFixture.write(new File(ejbApi, "src/javax/rmi/PortableRemoteObject.java"),
        "package javax.rmi;\npublic class PortableRemoteObject {\n"
      + "  public static Object narrow(Object o, Class c) {\n    return o;\n  }\n}\n").getPath());
    String[] exceptions = {"CreateException", "RemoveException", "FinderException", "EJBException"};
    for (int i = 0; i < exceptions.length; i++) {
      files.add(IdeFixture.write(new File(ejbApi, "src/javax/ejb/" + exceptions[i] + ".java"),
          "package javax.ejb;\npublic class " + exceptions[i] + " extends Exception {}\n").getPath());
    }
    // The compiler returns 0 on success; null streams mean System.in, out and err.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[])files.toArray(new String[0])));
    final File ejbClasses = new File(ejbApi, "classes");
    browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // behind the checks of EJBGRPFileNode and InpriseAppServer41 (the projects' default server)
        AppServerManager.registerAppServer(new InpriseAppServer41());
        FileNode.registerFileNodeClass(EJBGRPFileNode.EXTENSION, "EJB group", EJBGRPFileNode.class, null);
        browser.doOpen(new Url(projectFile), null, true);
        project = (JBProject)browser.getActiveUserProject();
        // Makes the group file a node of the project.
        project.getNode(new Url(new File(projectDir, "Beans.ejbgrp"))).setParent(project);
        browser.doOpen(new Url(new File(projectDir, "src/beans/BeanBase.java")), project, true);
        PathSet ejb = new PathSet("EJB stand-in");
        ejb.setClassPath(new Url[] {new Url(ejbClasses)});
        ejb.save();
        project.getPaths().setRequired(new PathSet[] {ejb});
        // The build runs on its own; its end is awaited by polling for a class file.
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    waitFor(new File(projectDir, "classes/beans/BeanBase.class"));
  }

  static void waitFor(File f) throws Exception {
    // Up to 60 s (600 × 100 ms).
    for (int i = 0; i < 600 && !f.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(f.getPath(), f.exists());
  }

  /** Opens the wizard as its action does and returns its dialog once it shows. */
  static WizardDialog openWizard(final Wizard wizard) throws Exception {
    // Posted without waiting, because show() on the dialog blocks until it closes.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new WizardDialog(browser, wizard).show();
      }
    });
    return (WizardDialog)IdeFixture.showingWindow(WizardDialog.class);
  }

  static java.util.List all(Container c, Class type) {
    java.util.List l = new java.util.ArrayList();
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      // Only showing components are counted, depth first, since callers pick fields by position.
      if (type.isInstance(cs[i]) && cs[i].isShowing()) {
        l.add(cs[i]);
      }
      if (cs[i] instanceof Container) {
        l.addAll(all((Container)cs[i], type));
      }
    }
    return l;
  }

  static Action registered(ActionGroup group, Class type) {
    Action[] a = group.getActions();
    for (int i = 0; i < a.length; i++) {
      if (type.isInstance(a[i])) {
        return a[i];
      }
      // The recursion runs a second time to return the action it found.
      if (a[i] instanceof ActionGroup && registered((ActionGroup)a[i], type) != null) {
        return registered((ActionGroup)a[i], type);
      }
    }
    return null;
  }

  @Test
  public void theEjbWizardIsEnabledWithTheEjbApiOnTheClassPath() throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        // File > New: the EJB wizard's item, as the gallery updates it
        Action ejb = registered(WizardManager.GROUP_Gallery, EJBWizardAction.class);
        ((EJBWizardAction)ejb).update(browser);
        assertTrue(ejb.isEnabled());
      }
    });
  }

  @Test
  public void theEjbWizardWritesTheBeanItsInterfacesAndItsDescriptor() throws Exception {
    // files of the default package go to the source folder
    assertEquals(new File(projectDir, "src").getPath(),
                 com.borland.jbuilder.wizard.common.ProjectUtil.getBasePath(project, ""));
    // the JDK's classes, in its modules, are read through the project
    assertTrue(project.getJotPackages().getClass("java.lang.Object", 1) != null);
    assertTrue(project.getJotPackages().getClass("javax.swing.JPanel", 1) != null);
    WizardDialog d = openWizard(new EJBWizard());
    // the bean extends java.lang.Object, found in the JDK's modules
    press(d, "Next >");
    press(d, "Next >");
    press(d, "Finish");
    assertTrue(!d.isShowing());
    DeploymentDescriptor[] dd = EjbGrpUtils.extractDescriptors(new Url(new File(projectDir, "Beans.ejbgrp")));
    // The descriptor must name the home interface written by the wizard.
    assertTrue(dd[0].toString(), dd[0].toString().indexOf("<home>beans.Enterprise1Home</home>") > 0);
    // the project builds against the server's EJB library
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    // the compiler writes the classes one after another
    waitFor(new File(projectDir, "classes/beans/Enterprise1Home.class"));
    waitFor(new File(projectDir, "classes/beans/Enterprise1Bean.class"));
    waitFor(new File(projectDir, "classes/beans/Enterprise1.class"));

    // the EJB Test Client wizard writes a client of a bean of the group
    d = openWizard(new com.borland.jbuilder.wizard.ejbclient.EjbTestClientWizard());
    press(d, "OK");
    String client = IdeFixture.read(new File(projectDir, "src/beans/Enterprise1BeanTestClient1.java"));
    assertTrue(client, client.indexOf("enterprise1Home.create()") > 0);
    // and the build it then starts compiles it
    waitFor(new File(projectDir, "classes/beans/Enterprise1BeanTestClient1.class"));
    // OK may already have closed the dialog.
    if (d.isShowing()) {
      press(d, "Cancel");
    }

    // Finish from the class page names the interfaces as the interfaces page would
    d = openWizard(new EJBWizard());
    press(d, "Next >");
    press(d, "Finish");
    assertTrue(new File(projectDir, "src/beans/Enterprise2Home.java").exists());
    assertTrue(new File(projectDir, "src/beans/Enterprise2.java").exists());
  }

  @Test
  public void theEjbInterfacesWizardWritesTheInterfacesOfABean() throws Exception {
    final File bean = IdeFixture.write(new File(projectDir, "src/beans/StockBean.java"),
        "package beans;\nimport javax.ejb.*;\n"
      + "public class StockBean implements SessionBean {\n"
      + "  public void setSessionContext(SessionContext c) {\n  }\n  public void ejbCreate() {\n  }\n"
      + "  public void ejbRemove() {\n  }\n  public void ejbActivate() {\n  }\n  public void ejbPassivate() {\n  }\n"
      + "  public int count() {\n    return 1;\n  }\n}\n");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(bean), project, true);
      }
    });
    WizardDialog d = openWizard(new EJBInterfacesWizard());
    // Presses Next until Finish is enabled, at most five times; button may give null.
    for (int i = 0; i < 5 && button(d, "Finish") != null && !button(d, "Finish").isEnabled(); i++) {
      press(d, "Next >");
    }
    press(d, "Finish");
    assertTrue(!d.isShowing());
    String remote = IdeFixture.read(new File(projectDir, "src/beans/Stock.java"));
    assertTrue(remote, remote.indexOf("int count() throws RemoteException") > 0);
    assertTrue(new File(projectDir, "src/beans/StockHome.java").exists());
    DeploymentDescriptor[] dd = EjbGrpUtils.extractDescriptors(new Url(new File(projectDir, "Beans.ejbgrp")));
    assertTrue(dd[0].toString(), dd[0].toString().indexOf("<ejb-class>beans.StockBean</ejb-class>") > 0);
  }

  @Test
  public void theEntityModelerWritesEntityBeansOfADatabasesTables() throws Exception {
    String url = "jdbc:h2:mem:accounts;DB_CLOSE_DELAY=-1";
    java.sql.Connection c = java.sql.DriverManager.getConnection(url, "sa", "");
    c.createStatement().execute("CREATE TABLE ACCOUNT (BANK INT, NUM INT, OWNER VARCHAR(40), PRIMARY KEY (BANK, NUM))");
    final WizardDialog d = openWizard(new com.borland.jbuilder.wizard.entitymodeler.EntityModelerWizard());
    press(d, "Next >");
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        java.util.List fields = all(d, javax.swing.JTextField.class);
        // driver (an editable list), URL and user
        ((javax.swing.JTextField)fields.get(0)).setText("org.h2.Driver");
        ((javax.swing.JComboBox)all(d, javax.swing.JComboBox.class).get(0)).setSelectedItem("org.h2.Driver");
        ((javax.swing.JTextField)fields.get(1)).setText("jdbc:h2:mem:accounts;DB_CLOSE_DELAY=-1");
        ((javax.swing.JTextField)fields.get(2)).setText("sa");
      }
    });
    press(d, "Next >");
    press(d, ">>");
    for (int i = 0; i < 6 && !button(d, "Finish").isEnabled(); i++) {
      press(d, "Next >");
    }
    press(d, "Finish");
    assertTrue(!d.isShowing());
    String ejbJar = EjbGrpUtils.extractDescriptors(new Url(new File(projectDir, "Beans.ejbgrp")))[0].toString();
    // The two-column key (BANK, NUM) gets its own key class, AccountPK.
    assertTrue(ejbJar, ejbJar.indexOf("<prim-key-class>beans.AccountPK</prim-key-class>") > 0);
    // The column OWNER becomes the field owner.
    assertTrue(ejbJar, ejbJar.indexOf("<field-name>owner</field-name>") > 0);
    assertTrue(IdeFixture.read(new File(projectDir, "src/beans/AccountHome.java"))
               .indexOf("Account findByPrimaryKey(AccountPK primKey)") > 0);
    // the project builds: the bean and its key class are saved and compiled
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    waitFor(new File(projectDir, "classes/beans/AccountBean.class"));
    waitFor(new File(projectDir, "classes/beans/AccountPK.class"));
    c.close();
  }
}
