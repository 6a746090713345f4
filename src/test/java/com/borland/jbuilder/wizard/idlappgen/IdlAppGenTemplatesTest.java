package com.borland.jbuilder.wizard.idlappgen;

import static org.junit.Assert.*;

import com.borland.jbuilder.IdeFixture;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server object wizard, on the sample IDL file, writes its class from the install root's
 * InterfaceServerObject template: the interface's operations with Java types, which the IDE's own
 * compiler compiles against the skeleton the IDL compiler would make.
 */
public class IdlAppGenTemplatesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  Browser browser;

  @Test
  public void serverObjectWizardWritesTheOperationsFromItsTemplate() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File project = new File(folder.newFolder("work"), "proj");
    final File projectFile = IdeFixture.write(new File(project, "Proj.jpr"), "");
    browser = IdeFixture.start(folder.newFolder("home"), new String[0]);
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        browser.doOpen(new Url(projectFile), null, true);
        browser.getActiveUserProject().setProperty("DefaultPackage", "demo");
      }
    });

    WizardDialog d = open(com.borland.jbuilder.wizard.sampleidl.SampleIDLWizard.WIZARD_NewSampleIDL);
    set(page(d), "idlNameField", "Bank.idl");
    click(d, "finishButton");
    waitClosed(d);

    d = open(IdlGenJavaServerObjectWizard.WIZARD_NewJavaServerObjectFromIdl);
    final Object idl = get(page(d), "idlAndPackage");
    final String[] name = new String[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        ((JComboBox)get(idl, "idlCombo")).setSelectedIndex(0);
        ((JComboBox)get(idl, "interfaceCombo")).setSelectedIndex(0);
        name[0] = ((javax.swing.JTextField)get(idl, "classNameField")).getText();
      }
    });
    click(d, "finishButton");
    waitClosed(d);

    File out = new File(project, "src/demo/" + name[0] + ".java");
    String text = IdeFixture.read(out);
    assertTrue(text, text.startsWith("package demo;"));
    assertTrue(text, text.indexOf("public class " + name[0] + " extends Module1.Interface1POA {") >= 0);
    assertTrue(text, text.indexOf("public String operation1(\n      int param1\n      ,\n      float param2\n      ) {") >= 0);
    // the IDE's own compiler (Java 1.3), against the skeleton the IDL compiler makes of the sample
    File skeleton = IdeFixture.write(new File(folder.getRoot(), "stubs/Module1/Interface1POA.java"),
      "package Module1;\npublic abstract class Interface1POA {\n  public abstract String operation1(int p1, float p2);\n}\n");
    File classes = folder.newFolder("classes");
    assertEquals(0, new ProcessBuilder(new String[] {new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-cp", System.getProperty("java.class.path"), "com.borland.compiler.frontend.Main",
      "-d", classes.getPath(), skeleton.getPath(), out.getPath()}).inheritIO().start().waitFor());
  }

  WizardDialog open(final WizardAction action) throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        action.invokeWizard(browser);
      }
    });
    for (int i = 0; i < 300; i++) {
      Window[] w = Window.getWindows();
      for (int k = 0; k < w.length; k++)
        if (w[k] instanceof WizardDialog && w[k].isShowing())
          return (WizardDialog)w[k];
      Thread.sleep(100);
    }
    fail("no wizard dialog");
    return null;
  }

  static void waitClosed(java.awt.Dialog d) throws Exception {
    for (int i = 0; i < 300 && d.isDisplayable(); i++)
      Thread.sleep(100);
    assertFalse("wizard still open", d.isDisplayable());
  }

  static Object page(final WizardDialog d) throws Exception {
    final Object[] r = new Object[1];
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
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
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        AbstractButton b = (AbstractButton)get(owner, button);
        assertTrue(button, b.isEnabled());
        b.doClick(0);
      }
    });
  }

  static void set(final Object owner, final String name, final String value) throws Exception {
    IdeFixture.onEdt(new IdeFixture.EdtWork() {
      public void run() throws Exception {
        ((javax.swing.text.JTextComponent)get(owner, name)).setText(value);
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
}
