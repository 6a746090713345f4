package com.borland.jbuilder;

import static org.junit.Assert.assertNotNull;

import com.borland.primetime.PrimeTime;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.info.InfoDialog;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Window;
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

/**
 * Starts the IDE from the code behind the licence check, as the default command does: what
 * JBuilderCore.initOpenTool does once its check has passed, the rest of the OpenTools, then
 * StartupCommand. The licence stays as it is: the licensing dialog that the unlicensed product
 * shows is closed as a user would. Needs a display (xvfb).
 */
public class IdeFixture {

  /** Work to run on the event thread; what it throws fails the test. */
  public interface EdtWork {
    void run() throws Exception;
  }

  /** Starts the IDE with the given home folder and command-line files; returns its main window. */
  public static Browser start(File home, String[] files) throws Exception {
    startCore(home);
    new StartupCommand().invokeCommand(files);
    return waitForBrowser();
  }

  /** What the start runs before its commands: the code behind the licence check and the Core section. */
  public static void startCore(File home) throws Exception {
    System.setProperty("user.home", home.getPath());
    File override = writeOpenToolsOverride();
    startDialogCloser();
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
    // as "-option notip" on the command line: no tip of the day over the window at start
    new SetPropertyCommand().invokeCommand(new String[] {"notip"});
    // The rest of the Core section (JBuilderCore itself is blocked in the override).
    PrimeTime.initializeOpenTools("Core");
    // discovered once per run: the override must not reach other tests
    override.delete();
  }

  /** Runs the work on the event thread and rethrows what it throws. */
  public static void onEdt(final EdtWork work) throws Exception {
    final Throwable[] failure = new Throwable[1];
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        try {
          work.run();
        }
        catch (Throwable t) {
          failure[0] = t;
        }
      }
    });
    if (failure[0] instanceof Error) {
      throw (Error)failure[0];
    }
    if (failure[0] != null) {
      throw (Exception)failure[0];
    }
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
  private static void startDialogCloser() {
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

  /** Waits for a window of that class to show (a dialog that work queued opens) and returns it. */
  public static Window showingWindow(Class type) throws Exception {
    for (int i = 0; i < 300; i++) {
      Thread.sleep(100);
      Window[] w = Window.getWindows();
      for (int j = 0; j < w.length; j++) {
        if (type.isInstance(w[j]) && w[j].isShowing()) {
          return w[j];
        }
      }
    }
    throw new AssertionError("no " + type.getName() + " showed");
  }

  public static File write(File file, String text) throws Exception {
    file.getParentFile().mkdirs();
    FileWriter w = new FileWriter(file);
    w.write(text);
    w.close();
    return file;
  }

  public static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }
}
