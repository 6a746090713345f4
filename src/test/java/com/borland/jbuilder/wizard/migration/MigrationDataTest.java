package com.borland.jbuilder.wizard.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.vfs.Url;

import java.io.File;

import org.junit.Test;

/**
 * Package migration: a settings scheme saved and read back, and the renaming of whole names.
 */
public class MigrationDataTest {

  @Test
  public void schemeSurvivesSaveAndLoad() throws Exception {
    MigrationData data = new MigrationData();
    data.setName("swing");
    data.setDescription("to javax.swing");
    data.setOldList(new String[] {"com.sun.java.swing"});
    data.setNewList(new String[] {"javax.swing"});
    // Comma-separated. The spaces after the commas are gone when the list is read back at 120.
    data.setFileTypesAsText("*.java, *.jsp");
    // Each setter marks the scheme dirty; saveAs clears the flag.
    assertTrue(data.isDirty());
    File file = File.createTempFile("scheme", ".properties");
    file.deleteOnExit();
    data.saveAs(file.getPath());
    assertFalse(data.isDirty());

    MigrationData read = new MigrationData(new Url(file));
    assertEquals("swing", read.getName());
    assertEquals("to javax.swing", read.getDescription());
    assertArrayEquals(new String[] {"com.sun.java.swing"}, read.getOldList());
    assertArrayEquals(new String[] {"javax.swing"}, read.getNewList());
    assertArrayEquals(new String[] {"*.java", "*.jsp"}, read.getTypeList());
  }

  @Test
  public void replacesOnlyWholeNames() {
    // A one-element array receives the replacement count.
    int[] count = new int[1];
    // Line two has a letter before the old name and line three a letter after it. Neither counts
    // as a whole name, so only one replacement is made.
    String text = "import com.sun.java.swing.JButton;\nimport xcom.sun.java.swing.A;\nimport com.sun.java.swingx.B;";
    String result = MigrationPackage.replaceName(text, "com.sun.java.swing", "javax.swing", count);
    assertEquals("import javax.swing.JButton;\nimport xcom.sun.java.swing.A;\nimport com.sun.java.swingx.B;", result);
    assertEquals(1, count[0]);
  }
}
