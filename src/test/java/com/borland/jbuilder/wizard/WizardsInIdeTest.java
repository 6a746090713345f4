package com.borland.jbuilder.wizard;

import static com.borland.jbuilder.IdeFixture.onEdt;
import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.jbuilder.IdeFixture.EdtWork;
import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.jbuilder.wizard.jbx.JbxWizards;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Classes;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the wizards in the running IDE, page by page as a user would (the wizard's own action
 * opens its WizardDialog; edition-gated ones right behind their check), into an open project that
 * Project > Make then builds; a page's own check stops Finish with its message.
 */
public class WizardsInIdeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static final List messages = new ArrayList();
  Browser browser;
  File project;

  @Test
  public void commonWizardsWriteSourcesThatBuild() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    startIde();

    // Implement Interface and Override Methods, on the class open in the editor (the browser
    // lists compiled interfaces)
    assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, new String[] {
      "-d", new File(project, "classes").getPath(), src("demo/Greeter.java").getPath()}));
    final File impl = IdeFixture.write(src("demo/Impl.java"), "package demo;\n\npublic class Impl extends Base {\n}\n");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(impl), browser.getActiveUserProject(), true);
      }
    });
    WizardDialog d = open(com.borland.jbuilder.wizard.iface.InterfaceWizard.WIZARD_ImplementInterface);
    final Object tree = get(page(d), "interfaceTree");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        ((com.borland.jbuilder.wizard.iface.InterfaceBrowserTree)tree).setSelectedPath("demo.Greeter");
      }
    });
    finish(d);
    String text = read("demo/Impl.java");
    assertTrue(text, text.indexOf("implements Greeter") >= 0 && text.indexOf("greet(String") >= 0);

    d = open(com.borland.jbuilder.wizard.method.MethodWizard.WIZARD_MethodOverride);
    final javax.swing.JTree methods = (javax.swing.JTree)get(page(d), "methodTree");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        TreePath path = find(methods.getModel(), new TreePath(methods.getModel().getRoot()), "name(");
        assertNotNull(path);
        methods.setSelectionPath(path);
      }
    });
    finish(d);
    text = read("demo/Impl.java");
    assertTrue(text, text.indexOf("String name()") >= 0);

    // Class wizard: an empty class name stops Finish with its message
    d = open(JbxWizards.WIZARD_NewClass);
    Object page = page(d);
    set(page, "classNameEdit", "");
    click(d, "finishButton");
    assertEquals(1, messages.size());
    assertTrue(d.isShowing());
    set(page(d), "classNameEdit", "Plain");
    finish(d);
    // a name already taken, by the file not saved yet
    d = open(JbxWizards.WIZARD_NewClass);
    set(page(d), "classNameEdit", "Plain");
    click(d, "finishButton");
    assertEquals(2, messages.size());
    click(d, "cancelButton");
    waitClosed(d);
    assertTrue(read("demo/Plain.java").indexOf("class Plain") >= 0);

    // Interface, Frame, Dialog, Panel and JavaBean: the same page, each its own generator
    WizardAction[] jbx = {JbxWizards.WIZARD_NewInterface, JbxWizards.WIZARD_NewFrame,
      JbxWizards.WIZARD_NewDialog, JbxWizards.WIZARD_NewPanel, JbxWizards.WIZARD_NewJavaBean};
    String[] names = {"Shape", "MainFrame", "AskDialog", "InfoPanel", "Bean"};
    String[] says = {"interface Shape", "extends JFrame", "extends JDialog", "extends JPanel", "void setSample(String newSample)"};
    for (int i = 0; i < jbx.length; i++) {
      d = open(jbx[i]);
      set(page(d), "classNameEdit", names[i]);
      if (jbx[i] == JbxWizards.WIZARD_NewJavaBean)
        set(get(d, "wizard"), "sampleBox", Boolean.TRUE);
      click(d, "finishButton");
      waitClosed(d);
      text = read("demo/" + names[i] + ".java");
      assertTrue(text, text.indexOf(says[i]) >= 0);
    }

    // Sample IDL writes an IDL file
    d = open(com.borland.jbuilder.wizard.sampleidl.SampleIDLWizard.WIZARD_NewSampleIDL);
    set(page(d), "idlNameField", "Bank.idl");
    finish(d);
    text = read("demo/Bank.idl");
    assertTrue(text, text.indexOf("interface Interface1") >= 0);

    // Migration: a new scheme renames a package through the sources
    IdeFixture.write(src("old/Legacy.java"), "package old;\n\nimport com.sun.java.swing.JButton;\n\npublic class Legacy {\n}\n");
    d = open(new Runnable() {
      public void run() {
        new WizardDialog(browser, new com.borland.jbuilder.wizard.migration.MigrationTool()).show();
      }
    });
    final Object mig = page(d);
    later((AbstractButton)get(mig, "newButton"));
    JDialog named = (JDialog)IdeFixture.showingWindow(com.borland.jbuilder.wizard.migration.NewSettingsDlg.class);
    set(named, "nameField", "swing");
    final java.awt.Component nameField = (java.awt.Component)get(named, "nameField");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        // the last key typed, as OK waits for it
        nameField.dispatchEvent(new KeyEvent(nameField, KeyEvent.KEY_RELEASED,
          System.currentTimeMillis(), 0, KeyEvent.VK_G, 'g'));
      }
    });
    later((AbstractButton)get(named, "okButton"));
    onEdt(new EdtWork() {
      public void run() throws Exception {
        // a row is added with its first cell open for typing; the second is typed in after it
        // and committed with Enter
        ((AbstractButton)get(mig, "addRowButton")).doClick(0);
        javax.swing.JTable t = (javax.swing.JTable)get(mig, "table");
        ((JTextComponent)t.getEditorComponent()).setText("com.sun.java.swing");
        t.editCellAt(0, 1);
        ((JTextComponent)t.getEditorComponent()).setText("javax.swing");
        ((javax.swing.JTextField)t.getEditorComponent()).postActionEvent();
      }
    });
    set(mig, "sourceField", new File(project, "src").getPath());
    set(mig, "backupBox", Boolean.FALSE);
    set(mig, "logFileBox", Boolean.FALSE);
    later((AbstractButton)get(d, "finishButton"));
    JDialog status = (JDialog)IdeFixture.showingWindow(com.borland.jbuilder.wizard.migration.StatusDlg.class);
    assertTrue(status.getTitle(), status.getTitle().indexOf("swing") >= 0);
    for (int i = 0; i < 100 && ((Boolean)get(status, "running")).booleanValue(); i++)
      Thread.sleep(100);
    later((AbstractButton)get(status, "cancelButton"));
    waitClosed(d);
    text = IdeFixture.read(src("old/Legacy.java"));
    assertTrue(text, text.indexOf("import javax.swing.JButton;") >= 0);

    // JSP (its file type is registered behind the edition check)
    com.borland.primetime.node.FileNode.registerFileNodeClass("jsp", "JSP",
      com.borland.jbuilder.node.JspFileNode.class, com.borland.jbuilder.node.JspFileNode.ICON);
    d = open(com.borland.jbuilder.wizard.jsp.JspWizard.WIZARD_NewJsp);
    set(page(d), "jspNameField", "page");
    finish(d);
    text = read("demo/page.jsp");
    assertTrue(text, text.toLowerCase().indexOf("<html>") >= 0);

    final com.borland.primetime.node.Project proj = browser.getActiveUserProject();
    projectWizard();
    onEdt(new EdtWork() {
      public void run() throws Exception {
        browser.getProjectView().setActiveProject(proj);
        // a library of DataExpress, required as a user adds one (Configure Libraries); the servlet
        // wizard adds the installed Servlet library itself
        PathSet lib = new PathSet("Stubs");
        lib.addEntries(new Url(new File(Classes.getRootEntryFromClasspath(com.borland.dx.dataset.DataModule.class))));
        PathSetManager.setLibraries(new ArrayList(java.util.Collections.singletonList(lib)));
        ((JBProject)proj).getPaths().setRequired(new PathSet[] {lib});
      }
    });

    // Applet wizard: the applet class and its HTML page
    d = open(com.borland.jbuilder.wizard.applet.AppletWizard.WIZARD_NewApplet);
    set(page(d), "classNameField", "Hi");
    click(d, "nextButton");
    click(d, "nextButton");
    finish(d);
    assertTrue(read("demo/Hi.java").indexOf("extends") >= 0);
    String html = IdeFixture.read(new File(project, "classes/Hi.html"));
    assertTrue(html, html.indexOf("demo.Hi.class") >= 0);

    // Data Module: a DataModule class in the package
    d = open(com.borland.jbuilder.wizard.app.DataModuleWizard.WIZARD_NewDataModule);
    set(get(page(d), "classGetter"), "classNameField", "Data");
    set(page(d), "invokeBox", Boolean.FALSE);
    finish(d);
    text = read("demo/Data.java");
    assertTrue(text, text.indexOf("implements DataModule") >= 0);

    // Servlet
    d = open(com.borland.jbuilder.wizard.servlet.ServletWizard.WIZARD_NewServlet);
    set(page(d), "classNameField", "Serve");
    finish(d);
    text = read("demo/Serve.java");
    assertTrue(text, text.indexOf("extends HttpServlet") >= 0 && text.indexOf("doGet(") >= 0);
    // a hex default, declared with its value in both doGet and doPost
    d = open(com.borland.jbuilder.wizard.servlet.ServletWizard.WIZARD_NewServlet);
    set(page(d), "classNameField", "Hex");
    set(page(d), "postCheckBox", Boolean.TRUE);
    final Object servlet = get(d, "wizard");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        ((javax.swing.table.DefaultTableModel)get(get(servlet, "page3"), "tableModel")).addRow(
          new Object[] {"mask", "hex int", "", "mask", "ff"});
      }
    });
    finish(d);
    text = read("demo/Hex.java");
    assertTrue(text, text.indexOf("mask = 0xff;") < text.lastIndexOf("mask = 0xff;"));

    // Application wizard: the application class, then its frame with the chosen parts
    d = open(com.borland.jbuilder.wizard.application.ApplicationWizard.WIZARD_NewApplication);
    set(page(d), "classNameField", "App");
    click(d, "nextButton");
    page = page(d);
    set(page, "classNameField", "AppFrame");
    set(page, "titleField", "Demo");
    set(page, "menuBarCheckBox", Boolean.TRUE);
    set(page, "toolBarCheckBox", Boolean.TRUE);
    set(page, "statusBarCheckBox", Boolean.TRUE);
    set(page, "aboutBoxCheckBox", Boolean.TRUE);
    finish(d);
    assertTrue(read("demo/App.java").indexOf("new AppFrame()") >= 0);
    String frame = read("demo/AppFrame.java");
    assertTrue(frame, frame.indexOf("JMenuBar") >= 0 && frame.indexOf("JToolBar") >= 0
      && frame.indexOf("statusBar") >= 0 && frame.indexOf("AppFrame_AboutBox") >= 0);
    assertTrue(src("demo/AppFrame_AboutBox.java").exists());
    make(new String[] {"demo/Data.class"});
    // Two-tier application (behind its edition check): the compiled module is offered, the
    // application written from its template into the module package
    d = open(com.borland.jbuilder.wizard.idlappgen.IdlGen2TierDataModuleWizard.WIZARD_New2TierDataModuleApplicationFromIdl);
    final JComboBox modules = (JComboBox)get(get(page(d), "dmAndPackage"), "dataModuleCombo");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        assertEquals("Data", modules.getSelectedItem());
      }
    });
    finish(d);
    File twoTier = src("demo/twotier/TwoTierApp.java");
    for (int i = 0; i < 100 && !twoTier.exists(); i++)
      Thread.sleep(100);
    text = read("demo/twotier/TwoTierApp.java");
    assertTrue(text, text.indexOf("package demo.twotier;") >= 0 && text.indexOf("\"Data.java\"") >= 0);
    assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, new String[] {
      "-d", new File(project, "classes").getPath(), twoTier.getPath()}));
    onEdt(new EdtWork() {
      public void run() throws Exception {
        // the run configuration runs the class written
        assertEquals("demo.twotier.TwoTierApp", browser.getActiveUserProject().getProperty("runtime.0", "application.class", null));
      }
    });
    // Use Data Module (of the compiled module): the frame open gets a field of it
    d = open(com.borland.jbuilder.wizard.usedatamodule.UseDataModuleWizard.WIZARD_NewUseDataModule);
    set(page(d), "classNameField", "Data");
    finish(d);
    frame = read("demo/AppFrame.java");
    assertTrue(frame, frame.indexOf("Data data") >= 0);

    // Resource strings: the strings of the open class move to a New... bundle, which Save All writes
    final File talk = IdeFixture.write(src("demo/Talk.java"),
      "package demo;\n\npublic class Talk {\n  String hello() {\n    return \"Hello there\";\n  }\n}\n");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(talk), browser.getActiveUserProject(), true);
      }
    });
    d = open(com.borland.jbuilder.wizard.resource.ResWizard.WIZARD_ResourceStrings);
    later((AbstractButton)get(page(d), "browseButton"));
    later((AbstractButton)get(IdeFixture.showingWindow(com.borland.jbuilder.cmt.jb.CreateBundleDialog.class), "okButton"));
    click(d, "nextButton");
    finish(d);
    text = read("demo/Res.java");
    assertTrue(text, text.indexOf("\"Hello_there\", \"Hello there\"") >= 0);
    text = read("demo/Talk.java");
    assertTrue(text, text.indexOf("ResourceBundle.getBundle(\"demo.Res\")") >= 0);
    assertTrue(text, text.indexOf("{\n    return res.getString(\"Hello_there\");\n  }") >= 0);

    new File(project, "classes/demo/AppFrame.class").delete();
    make(new String[] {"demo/Plain.class", "demo/Shape.class", "demo/MainFrame.class",
      "demo/AskDialog.class", "demo/InfoPanel.class", "demo/Bean.class", "demo/Hi.class", "demo/Data.class",
      "demo/Serve.class", "demo/App.class", "demo/AppFrame.class", "demo/Talk.class"});

    // IDL server object, from the Sample IDL file: the wizard reads its interface through COT
    final WizardDialog serverObject = open(com.borland.jbuilder.wizard.idlappgen.IdlGenJavaServerObjectWizard.WIZARD_NewJavaServerObjectFromIdl);
    final String[] name = new String[1];
    final JComboBox interfaces = (JComboBox)get(get(page(serverObject), "idlAndPackage"), "interfaceCombo");
    final JComboBox idls = (JComboBox)get(get(page(serverObject), "idlAndPackage"), "idlCombo");
    final JTextComponent className = (JTextComponent)get(get(page(serverObject), "idlAndPackage"), "classNameField");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        assertEquals(src("demo/Bank.idl").getPath(), idls.getItemAt(0));
        idls.setSelectedIndex(0);
        assertEquals(1, interfaces.getItemCount());
        assertTrue(String.valueOf(interfaces.getItemAt(0)).indexOf("Interface1") >= 0);
        name[0] = className.getText();
      }
    });
    finish(serverObject);
    // written from the install root's InterfaceServerObject template: the operations with Java
    // types, which compile against the skeleton the IDL compiler would make
    text = read("demo/" + name[0] + ".java");
    assertTrue(text, text.indexOf("public class " + name[0] + " extends Module1.Interface1POA {") >= 0);
    assertTrue(text, text.indexOf("public String operation1(\n      int param1\n      ,\n      float param2\n      ) {") >= 0);
    File skeleton = IdeFixture.write(new File(project, "idl/Module1/Interface1POA.java"),
      "package Module1;\npublic abstract class Interface1POA extends org.omg.PortableServer.Servant {\n  public abstract String operation1(int p1, float p2);\n}\n");
    // the ORB API's members that the sources call
    String[] orb = {"CORBA/ORB", "public abstract class ORB {\n  public static ORB init(String[] a, java.util.Properties p) {\n    return null;\n  }\n"
      + "  public abstract Object resolve_initial_references(String n) throws Exception;\n  public abstract String object_to_string(Object o);\n  public abstract void run();\n}",
      "CORBA/Object", "public interface Object {}", "PortableServer/Servant", "public abstract class Servant {}",
      "PortableServer/POAManager", "public interface POAManager {\n  void activate() throws Exception;\n}",
      "PortableServer/POA", "public interface POA extends org.omg.CORBA.Object {\n  POAManager the_POAManager();\n"
      + "  org.omg.CORBA.Object servant_to_reference(Servant s) throws Exception;\n}",
      "PortableServer/POAHelper", "public class POAHelper {\n  public static POA narrow(org.omg.CORBA.Object o) {\n    return (POA)o;\n  }\n}"};
    List sources = new ArrayList(java.util.Arrays.asList(new String[] {"-d", new File(project, "classes").getPath(),
      skeleton.getPath(), src("demo/" + name[0] + ".java").getPath()}));
    for (int i = 0; i < orb.length; i += 2)
      sources.add(IdeFixture.write(new File(project, "idl/org/omg/" + orb[i] + ".java"),
        "package org.omg." + orb[i].substring(0, orb[i].indexOf('/')) + ";\n" + orb[i + 1] + "\n").getPath());

    // CORBA Server Application (behind its ORB check), with its monitor: a server object of each
    // interface, served by the application, which shows its log and counts the calls
    final WizardDialog server = open(com.borland.jbuilder.wizard.idlappgen.IdlGenServerWizard.WIZARD_NewServerApplicationFromIdl);
    final JComboBox serverIdls = (JComboBox)get(get(page(server), "idlAndPackage"), "idlCombo");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        serverIdls.setSelectedIndex(0);
      }
    });
    finish(server);
    File app = src("demo/server/ServerApp.java");
    for (int i = 0; i < 100 && !app.exists(); i++)
      Thread.sleep(100);
    text = read("demo/server/ServerApp.java");
    assertTrue(text, text.indexOf("serve(orb, poa, new demo.Interface1Impl(), \"Module1::Interface1\");") >= 0
      && text.indexOf("counter.setText(\"Calls: \" + ++calls);") >= 0);
    text = read("demo/Interface1Impl.java");
    assertTrue(text, text.indexOf("demo.server.ServerApp.log(\"Module1::Interface1::operation1\", true);") >= 0);
    sources.add(src("demo/Interface1Impl.java").getPath());
    sources.add(app.getPath());
    assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null,
      (String[])sources.toArray(new String[0])));
  }

  void projectWizard() throws Exception {
    // Project wizard: a new project with its paths, opened as the active project
    final File[] fresh = new File[1];
    WizardDialog d = open(com.borland.jbuilder.wizard.project.JBProjectWizard.WIZARD_NewJBProject);
    Object page = page(d);
    set(page, "nameField", "Fresh");
    // the template chosen again after the name and directory are typed keeps the directory
    set(page, "directoryField", "fresh");
    final JComboBox templates = (JComboBox)get(page, "jdkCombo");
    onEdt(new EdtWork() {
      public void run() throws Exception {
        templates.setSelectedItem(templates.getSelectedItem());
      }
    });
    onEdt(new EdtWork() {
      public void run() throws Exception {
      }
    });
    assertEquals("fresh", ((JTextComponent)get(page, "directoryField")).getText());
    set(page, "rootPathCombo", project.getParent());
    click(d, "nextButton");
    click(d, "nextButton");
    finish(d);
    onEdt(new EdtWork() {
      public void run() throws Exception {
        JBProject p = (JBProject)browser.getActiveUserProject();
        assertEquals("Fresh.jpr", p.getUrl().getName());
        assertTrue(p.getUrl().getFileObject().exists());
        assertTrue(p.getPaths().getOutPath().getFileObject().getPath().endsWith("classes"));
        fresh[0] = p.getUrl().getFileObject().getParentFile();
      }
    });

    // Archive Builder (behind its edition check): a jar with a manifest, built on Make
    d = open(JbxWizards.WIZARD_NewClass);
    set(page(d), "classNameEdit", "Tiny");
    finish(d);
    d = open(new Runnable() {
      public void run() {
        new WizardDialog(browser, new com.borland.jbuilder.wizard.archive.ArchiveWizard()).show();
      }
    });
    finish(d);
    File fp = project;
    project = fresh[0];
    try {
      make(new String[] {"fresh/Tiny.class"});
      // the archive is written after the classes: wait until it reads whole
      java.util.jar.JarFile jf = null;
      for (int t = 0; t < 100 && jf == null; t++) {
        Thread.sleep(100);
        File[] jars = project.listFiles();
        for (int i = 0; i < jars.length && jf == null; i++) {
          try {
            if (jars[i].getName().endsWith(".jar"))
              jf = new java.util.jar.JarFile(jars[i]);
          }
          catch (java.io.IOException notYetWhole) {
          }
        }
      }
      assertNotNull("no archive in " + project, jf);
      assertNotNull(jf.getManifest());
      assertNotNull(jf.getEntry("fresh/Tiny.class"));
      jf.close();

      // Deployment: the project's classes packed into a jar
      d = open(new com.borland.jbuilder.wizard.deployment.DeploymentWizard.DeploymentWizardAction());
      final File out = new File(project, "deploy.jar");
      set(get(page(d), "optionsPanel"), "outputField", out.getPath());
      click(d, "finishButton");
      waitClosed(d);
      for (int i = 0; i < 100 && !out.exists(); i++)
        Thread.sleep(100);
      jf = new java.util.jar.JarFile(out);
      assertNotNull(jf.getEntry("fresh/Tiny.class"));
      jf.close();
    }
    finally {
      project = fp;
    }
  }

  void startIde() throws Exception {
    File work = folder.newFolder("work");
    project = new File(work, "proj");
    final File projectFile = IdeFixture.write(new File(project, "Proj.jpr"), "");
    IdeFixture.write(src("demo/Greeter.java"), "package demo;\npublic interface Greeter {\n  String greet(String who);\n}\n");
    IdeFixture.write(src("demo/Base.java"), "package demo;\npublic abstract class Base {\n  public abstract String name();\n}\n");
    browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    startMessageCloser();
    onEdt(new EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        browser.getActiveUserProject().setProperty("DefaultPackage", "demo");
      }
    });
  }

  /** The source as saved (File > Save All). */
  String read(String path) throws Exception {
    onEdt(new EdtWork() {
      public void run() throws Exception {
        browser.doSaveAll(false);
      }
    });
    return IdeFixture.read(src(path));
  }

  File src(String path) {
    return new File(project, "src/" + path);
  }

  void make(String[] classes) throws Exception {
    final boolean[] finished = new boolean[1];
    com.borland.primetime.build.BuildAdapter listener = new com.borland.primetime.build.BuildAdapter() {
      public void buildFinish(com.borland.primetime.build.BuildProcess process) {
        finished[0] = true;
      }
    };
    com.borland.primetime.build.BuildProcess.addStaticBuildListener(listener);
    onEdt(new EdtWork() {
      public void run() throws Exception {
        browser.doSaveAll(false);
        BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
      }
    });
    long end = System.currentTimeMillis() + 60000;
    // the classes of an earlier Make may stand already: wait for this one to end
    while (System.currentTimeMillis() < end && !finished[0])
      Thread.sleep(100);
    com.borland.primetime.build.BuildProcess.removeStaticBuildListener(listener);
    for (int c = 0; c < classes.length; c++) {
      File f = new File(project, "classes/" + classes[c]);
      while (System.currentTimeMillis() < end && !f.exists())
        Thread.sleep(100);
      assertTrue(f.getPath(), f.exists());
    }
  }

  /** Starts the wizard as its menu item does; returns its dialog once it shows. */
  WizardDialog open(final WizardAction action) throws Exception {
    return open(new Runnable() {
      public void run() {
        action.invokeWizard(browser);
      }
    });
  }

  WizardDialog open(Runnable starter) throws Exception {
    SwingUtilities.invokeLater(starter);
    return (WizardDialog)IdeFixture.showingWindow(WizardDialog.class);
  }

  static void finish(WizardDialog d) throws Exception {
    click(d, "finishButton");
    waitClosed(d);
  }

  /** Clicks as a user would, when the click opens a modal dialog. */
  static void later(final AbstractButton b) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        b.doClick(0);
      }
    });
  }

  static void waitClosed(java.awt.Dialog d) throws Exception {
    for (int i = 0; i < 300 && d.isDisplayable(); i++)
      Thread.sleep(100);
    assertFalse("wizard still open", d.isDisplayable());
  }

  static Object page(final WizardDialog d) throws Exception {
    final Object[] r = new Object[1];
    onEdt(new EdtWork() {
      public void run() throws Exception {
        Object pages = get(d, "pages");
        java.lang.reflect.Method m = pages.getClass().getMethod("getPage", new Class[] {int.class});
        m.setAccessible(true);
        r[0] = m.invoke(pages, new Object[] {get(d, "currentStep")});
      }
    });
    return r[0];
  }

  static void click(final Object owner, final String button) throws Exception {
    onEdt(new EdtWork() {
      public void run() throws Exception {
        AbstractButton b = (AbstractButton)get(owner, button);
        assertTrue(button + " disabled: " + ((java.awt.Dialog)owner).getTitle(), b.isEnabled());
        b.doClick(0);
      }
    });
  }

  /** Sets a page's field as a user would: text in a text field, a check box's state. */
  static void set(final Object owner, final String name, final Object value) throws Exception {
    onEdt(new EdtWork() {
      public void run() throws Exception {
        Object f = get(owner, name);
        if (f instanceof JTextComponent)
          ((JTextComponent)f).setText((String)value);
        else if (f instanceof JComboBox)
          ((JComboBox)f).getEditor().setItem(value);
        else if (f instanceof AbstractButton && ((AbstractButton)f).isSelected() != ((Boolean)value).booleanValue())
          ((AbstractButton)f).doClick(0);
      }
    });
  }

  static Object get(Object owner, String name) throws Exception {
    for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
      }
      catch (NoSuchFieldException ex) {
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Answers the message boxes the pages show (OK, Yes) as a user would, and keeps what they said. */
  static void startMessageCloser() {
    Thread closer = new Thread() {
      public void run() {
        while (true) {
          Window[] w = Window.getWindows();
          for (int i = 0; i < w.length; i++) {
            if (w[i] instanceof JDialog && w[i].isShowing()) {
              final JOptionPane pane = find(((JDialog)w[i]).getContentPane());
              if (pane != null) {
                final Window win = w[i];
                synchronized (messages) {
                  messages.add(String.valueOf(pane.getMessage()));
                }
                System.err.println("message: " + pane.getMessage());
                try {
                  SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                      // (a migration scheme is used without being kept in a settings file)
                      boolean no = String.valueOf(pane.getMessage()).indexOf("save changes to settings") >= 0;
                      pane.setValue(new Integer(no ? JOptionPane.NO_OPTION : JOptionPane.YES_OPTION));
                      win.dispose();
                    }
                  });
                }
                catch (Exception ex) {
                }
              }
            }
          }
          try {
            Thread.sleep(100);
          }
          catch (InterruptedException ex) {
            return;
          }
        }
      }
    };
    closer.setDaemon(true);
    closer.start();
  }

  /** The path to the first node whose text has that part. */
  static TreePath find(javax.swing.tree.TreeModel m, TreePath p, String part) {
    // (the node's text as the tree shows it)
    if (String.valueOf(p.getLastPathComponent()).indexOf(part) >= 0)
      return p;
    for (int i = 0; i < m.getChildCount(p.getLastPathComponent()); i++) {
      TreePath r = find(m, p.pathByAddingChild(m.getChild(p.getLastPathComponent(), i)), part);
      if (r != null)
        return r;
    }
    return null;
  }

  static JOptionPane find(Container c) {
    if (c instanceof JOptionPane)
      return (JOptionPane)c;
    Component[] k = c.getComponents();
    for (int i = 0; i < k.length; i++)
      if (k[i] instanceof Container) {
        JOptionPane p = find((Container)k[i]);
        if (p != null)
          return p;
      }
    return null;
  }
}
