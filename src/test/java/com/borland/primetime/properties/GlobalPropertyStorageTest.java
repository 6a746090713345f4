package com.borland.primetime.properties;

import static org.junit.Assert.*;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class GlobalPropertyStorageTest {

  @Test
  public void globalSettingIsWrittenAndReadBackAtTheNextStart() throws Exception {
    File settings = Files.createTempDirectory("settings").toFile();
    // user.properties is written into this directory.
    PropertyManager.initializeProperties(new Url(settings));
    GlobalIntegerProperty width = new GlobalIntegerProperty("test.storage", "Width", 80);
    GlobalArrayProperty history = new GlobalArrayProperty("test.storage", "history");
    GlobalProperty name = new GlobalProperty("test.storage", "Name", "none");
    // No file exists yet, so the read leaves the defaults in place.
    PropertyManager.readProperties();
    assertEquals(80, width.getInteger());

    width.setInteger(120);
    // The "=", ";" and newline in these values check that the stored form keeps them intact.
    history.setValues(new String[] {"a", "b=c;d", "e"});
    name.setValue("line1\nline2");
    PropertyManager.writeProperties();
    assertTrue(new File(settings, "user.properties").isFile());

    // changes that are never written are lost at the next start
    width.setInteger(5);
    history.setValues(new String[] {"x"});
    // Reading replaces the unwritten values in memory with those from the file.
    PropertyManager.readProperties();
    assertEquals(120, width.getInteger());
    assertArrayEquals(new String[] {"a", "b=c;d", "e"}, history.getValues());
    assertEquals("line1\nline2", name.getValue());
  }

  @Test
  public void defaultsAreNotStoredAndArraysShrink() {
    GlobalIntegerProperty size = new GlobalIntegerProperty("test.rules", "Size", 7);
    // The setters return whether the value changed. Setting the value it already holds returns
    // false.
    assertFalse(size.setInteger(7));
    assertTrue(size.setInteger(8));
    assertTrue(size.setValue("seven"));
    assertEquals(7, size.getInteger());    // not a number reads as the default

    GlobalArrayProperty list = new GlobalArrayProperty("test.rules", "list");
    list.setValues(new String[] {"1", "2", "3"});
    // Shrinking from three elements to one counts as a change. Setting null leaves an empty array,
    // not null.
    assertTrue(list.setValues(new String[] {"1"}));
    assertArrayEquals(new String[] {"1"}, list.getValues());
    assertFalse(list.setValues(new String[] {"1"}));
    list.setValues(null);
    assertEquals(0, list.getValues().length);
  }
}
