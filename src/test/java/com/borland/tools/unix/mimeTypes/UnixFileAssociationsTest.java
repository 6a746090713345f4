package com.borland.tools.unix.mimeTypes;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class UnixFileAssociationsTest {
  @Test
  public void writesIconsAndAssociationsOnceForEachDesktop() throws Exception {
    File home = Files.createTempDirectory("home").toFile();
    File install = Files.createTempDirectory("install").toFile();
    new File(home, ".gnome-desktop").mkdir();
    new File(home, "Desktop").mkdir();
    new File(install, "bin").mkdir();
    new File(install, "bin/jbuilder").createNewFile();
    String oldHome = System.getProperty("user.home");
    System.setProperty("user.home", home.getPath());
    try {
      new UnixFileAssociations().makeIconsAndAssociations(install.getPath(), false);
      new UnixFileAssociations().makeIconsAndAssociations(install.getPath(), false);
    }
    finally {
      System.setProperty("user.home", oldHome);
    }
    String keys = MimeFiles.read(new File(home, ".gnome/mime-info/jbuilder.keys"));
    assertEquals(keys.indexOf("application/x-jbuilder-project"), keys.lastIndexOf("application/x-jbuilder-project"));
    assertTrue(keys.contains("open=" + new File(install, "bin/jbuilder").getCanonicalPath() + " %f"));
    assertEquals(1, new File(home, ".gnome-desktop").list().length);
    assertTrue(new File(home, ".kde/share/mimelnk/text/x-java.kdelnk").exists());
    assertTrue(new File(home, ".kde/share/applnk/Applications/Borland/JBuilder.kdelnk").exists());
    assertTrue(new File(home, ".jbuilder4/jbuilder4.0.icons").exists());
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
