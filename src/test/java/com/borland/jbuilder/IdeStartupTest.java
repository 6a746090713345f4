package com.borland.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.build.BuildActionPool;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.info.InfoDialog;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.viewer.TextNodeViewer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the IDE from the code behind the licence check, as the default command does, and works
 * in its main window: a text file and a .java file open, are edited and saved, and Project > Make
 * compiles a project's class through JavaBuilder. The licence stays as it is: the licensing dialog
 * that the unlicensed product shows is closed as a user would. Needs a display (xvfb).
 */
public class IdeStartupTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private volatile Throwable failure;

  @Test
  public void mainWindowOpensEditsSavesAndMakes() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File home = folder.newFolder("home");
    System.setProperty("user.home", home.getPath());
    File override = writeOpenToolsOverride();
    startDialogCloser();

    // What JBuilderCore.initOpenTool does once the licence check has passed.
    PrimeTime.registerCommand("option", new SetPropertyCommand());
    PrimeTime.registerCommand("license", new ShowInfoCommand());
    PropertyManager.initializeProperties(new Url(new File(home, ".jbuilder4")));
    Url defaultProjectUrl = PropertyManager.getSettingsUrl("Default.jpr");
    if (!VFS.exists(defaultProjectUrl)) {
      VFS.getOutputStream(defaultProjectUrl).close();
    }
    ProjectStorage.setDefaultProjectUrl(defaultProjectUrl);
    PrimeTime.registerCommand("flicker", new DisableDoubleBufferingCommand());
    PrimeTime.registerCommand("info", new SystemPropertiesCommand());
    PrimeTime.registerCommand("nosplash", new DisableSplashCommand());
    PrimeTime.registerCommand(null, new StartupCommand());
    // The rest of the Core section (JBuilderCore itself is blocked in the override).
    PrimeTime.initializeOpenTools("Core");
    // discovered once per run: the override must not reach other tests
    override.delete();

    File work = folder.newFolder("work");
    final File text = write(new File(work, "notes.txt"), "hello\n");
    new StartupCommand().invokeCommand(new String[] {text.getPath()});
    final Browser browser = waitForBrowser();

    onEdt(new Runnable() {
      public void run() {
        try {
          assertTrue(browser.isVisible());
          Node node = browser.getActiveNode();
          assertTrue(node instanceof UrlNode);
          assertEquals(new Url(text), ((UrlNode)node).getUrl());
          edit(browser, node, "1");
          browser.doSave((UrlNode)node);
          assertEquals("1hello\n", read(text));
        }
        catch (Throwable t) {
          failure = t;
        }
      }
    });
    rethrow();

    File project = new File(work, "proj");
    final File projectFile = write(new File(project, "Proj.jpr"), "");
    final File source = write(new File(project, "src/demo/Hello.java"),
      "package demo;\npublic class Hello {\n}\n");
    onEdt(new Runnable() {
      public void run() {
        try {
          browser.doOpen(new Url(projectFile), null, true);
          Project p = browser.getActiveUserProject();
          assertTrue(p instanceof JBProject);
          browser.doOpen(new Url(source), p, true);
        }
        catch (Throwable t) {
          failure = t;
        }
      }
    });
    rethrow();
    // the edit comes as a user's would, after the events the opening queued
    onEdt(new Runnable() {
      public void run() {
        try {
          Node node = browser.getActiveNode();
          assertTrue(node instanceof JavaFileNode);
          edit(browser, node, "/* edited */");
          browser.doSave((UrlNode)node);
          assertTrue(read(source).startsWith("/* edited */package demo;"));
          BuildActionPool.ACTION_ProjectMake.actionPerformed(browser);
        }
        catch (Throwable t) {
          failure = t;
        }
      }
    });
    rethrow();
    File classFile = new File(project, "classes/demo/Hello.class");
    for (int i = 0; i < 600 && !classFile.exists(); i++) {
      Thread.sleep(100);
    }
    assertTrue(classFile.exists());
  }

  private static void edit(Browser browser, Node node, String insert) throws Exception {
    // the Source tab, as a user would pick it
    Object viewer = browser.getViewerOfType(node, TextNodeViewer.class);
    assertTrue(String.valueOf(browser.getActiveViewer(node)), viewer instanceof TextNodeViewer);
    browser.setActiveViewer(node, (TextNodeViewer)viewer, true);
    EditorPane editor = ((TextNodeViewer)viewer).getEditor();
    // typed in, as a user would (an edit the editor records, so the buffer stays modified)
    editor.setCaretPosition(0);
    for (int i = 0; i < insert.length(); i++) {
      EditorActions.ACTION_DefaultKeyTyped.actionPerformed(
        new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, insert.substring(i, i + 1)));
    }
    assertTrue(node.isModified());
  }

  /**
   * Writes "<classes dir>.opentools" from the OpenTools sections of the pom's manifest, which
   * PrimeTime reads in place of the class path entry's manifest.
   */
  private static File writeOpenToolsOverride() throws Exception {
    File classes = new File(JBuilderCore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    String pom = new String(Files.readAllBytes(new File("pom.xml").toPath()), "UTF-8");
    Matcher m = Pattern.compile("<OpenTools-(\\w+)>([^<]*)</OpenTools-").matcher(pom);
    while (m.find()) {
      String value = m.group(2);
      if (m.group(1).equals("Core")) {
        value = "-com.borland.jbuilder.JBuilderCore " + value;
      }
      manifest.getMainAttributes().putValue("OpenTools-" + m.group(1), value);
    }
    File override = new File(classes.getPath() + ".opentools");
    OutputStream out = new FileOutputStream(override);
    try {
      manifest.write(out);
    }
    finally {
      out.close();
    }
    return override;
  }

  /** Closes the licensing dialog the way a user would; the product stays unlicensed. */
  private void startDialogCloser() {
    Thread closer = new Thread() {
      public void run() {
        while (true) {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof InfoDialog && windows[i].isShowing()) {
              final Window w = windows[i];
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  w.dispose();
                }
              });
            }
          }
          try {
            Thread.sleep(200);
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

  private static Browser waitForBrowser() throws Exception {
    for (int i = 0; i < 600; i++) {
      final Browser[] b = new Browser[1];
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          b[0] = Browser.getActiveBrowser();
        }
      });
      if (b[0] != null && b[0].isShowing() && JBuilderCore.getHandler() == null) {
        return b[0];
      }
      Thread.sleep(100);
    }
    assertNotNull("no Browser opened", null);
    return null;
  }

  private void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  private void rethrow() {
    if (failure instanceof Error) {
      throw (Error)failure;
    }
    if (failure != null) {
      throw new AssertionError(failure);
    }
  }

  private static File write(File file, String text) throws Exception {
    file.getParentFile().mkdirs();
    FileWriter w = new FileWriter(file);
    w.write(text);
    w.close();
    return file;
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }
}
