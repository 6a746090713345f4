package com.borland.tools.unix.mimeTypes;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.locks.LockSupport;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class UnixFileAssociationsTest {
  @Test
  public void writesIconsAndAssociationsOnceForEachDesktop() throws Exception {
    // Temporary folders stand in for the user's home and the install folder, so the real home is
    // never written.
    File home = Files.createTempDirectory("home").toFile();
    File install = Files.createTempDirectory("install").toFile();
    // These folders make the home look like one with GNOME and KDE desktops; without them nothing
    // is written (see nothingWithoutADesktop).
    new File(home, ".gnome-desktop").mkdir();
    new File(home, "Desktop").mkdir();
    new File(install, "bin").mkdir();
    // The launcher must exist: its canonical path is what the open= line must name.
    new File(install, "bin/jbuilder").createNewFile();
    String oldHome = System.getProperty("user.home");
    // Swapped for the run and restored in finally, so later tests see the real home.
    System.setProperty("user.home", home.getPath());
    // Clicks the default button of each ConfirmDialog shown, polling every 50 ms (50000000 ns),
    // until two are answered.
    Thread answer = new Thread(() -> {
      // the user says OK to the GNOME question, then to the KDE one
      for (int answered = 0; answered < 2; LockSupport.parkNanos(50000000)) {
        for (Window w : Window.getWindows()) {
          if (w instanceof ConfirmDialog && w.isShowing()) {
            // The click runs on the event dispatch thread, as Swing requires.
            SwingUtilities.invokeLater(() -> ((ConfirmDialog) w).getRootPane().getDefaultButton().doClick());
            while (w.isShowing()) LockSupport.parkNanos(50000000);
            answered++;
          }
        }
      }
    });
    answer.start();
    try {
      new UnixFileAssociations().makeIconsAndAssociations(install.getPath(), true);
      // A second run must add no duplicate key or icon, as checked below.
      new UnixFileAssociations().makeIconsAndAssociations(install.getPath(), false);
    }
    finally {
      System.setProperty("user.home", oldHome);
    }
    // A bounded wait: if fewer than two dialogs were answered, the thread is still alive and the
    // test fails.
    answer.join(1000);
    assertFalse(answer.isAlive());
    String keys = MimeFiles.read(new File(home, ".gnome/mime-info/jbuilder.keys"));
    // Equal first and last index means the type is written at most once.
    assertEquals(keys.indexOf("application/x-jbuilder-project"), keys.lastIndexOf("application/x-jbuilder-project"));
    assertTrue(keys.contains("open=" + new File(install, "bin/jbuilder").getCanonicalPath() + " %f"));
    assertEquals(1, new File(home, ".gnome-desktop").list().length);
    assertTrue(new File(home, ".kde/share/mimelnk/text/x-java.kdelnk").exists());
    assertTrue(new File(home, ".kde/share/applnk/Applications/Borland/JBuilder.kdelnk").exists());
    assertTrue(new File(home, ".jbuilder4/jbuilder4.0.icons").exists());

    // the program run again makes them again: the flag it saves is not read
    for (File icon : new File(home, ".gnome-desktop").listFiles()) icon.delete();
    // A fresh JVM with the same home and class path, so no state from this process carries over.
    Process again = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
        UnixFileAssociations.class.getName(), install.getPath()).inheritIO().start();
    assertEquals(0, again.waitFor());
    assertEquals(1, new File(home, ".gnome-desktop").list().length);
  }

  @Test
  public void nothingWithoutADesktop() throws Exception {
    File home = Files.createTempDirectory("home").toFile();
    String oldHome = System.getProperty("user.home");
    System.setProperty("user.home", home.getPath());
    try {
      new UnixFileAssociations().makeIconsAndAssociations(home.getPath(), false);
    }
    finally {
      System.setProperty("user.home", oldHome);
    }
    assertFalse(new File(home, ".gnome").exists());
    assertFalse(new File(home, ".kde").exists());
  }
}
