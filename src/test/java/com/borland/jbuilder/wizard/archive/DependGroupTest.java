package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Checks that a group of depend paths gathers a required class, what it refers to and its
 * package's resources, but nothing else.
 */
public class DependGroupTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Copies a class of the test class path into dir, under its package path. */
  static void copyClass(Class c, File dir) throws Exception {
    // Resource names use '/' separators, e.g. "a.b.C" becomes "a/b/C.class", which is also the
    // file's path under dir.
    String name = c.getName().replace('.', '/') + ".class";
    File f = new File(dir, name);
    // The package folders must exist before the FileOutputStream can create the file.
    f.getParentFile().mkdirs();
    InputStream in = c.getClassLoader().getResourceAsStream(name);
    FileOutputStream out = new FileOutputStream(f);
    out.write(ArchiveTarget.readAll(in));
    out.close();
    in.close();
  }

  @Test
  public void requiredClassPullsItsReferencesIntoAJarWithManifest() throws Exception {
    File out = tmp.newFolder("classes");
    File lib = tmp.newFolder("lib");
    copyClass(DependPath.class, out);
    copyClass(ResourceStrings.class, lib);   // referred to by DependPath
    copyClass(DependGroup.class, lib);        // not referred to
    new File(lib, "com/borland/jbuilder/wizard/archive/notes.txt").createNewFile();
    new File(lib, "other.txt").createNewFile();

    DependGroup group = new DependGroup();
    // Every class of out is included, while lib gives only what those classes need, as the
    // assertions below expect.
    group.addDependPath(new DependPath(new Url(out), DependPath.INCLUDE_ALL));
    group.addDependPath(new DependPath(new Url(lib), DependPath.INCLUDE_DEPS));
    group.addAllRequiredUrls();

    File jar = new File(tmp.getRoot(), "app.jar");
    FileArchiveTarget target = new FileArchiveTarget(new Url(jar));
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "a.Main");
    // The Main-Class set here is read back below from the written jar.
    target.setManifest(manifest);
    group.writeFiles(target);
    target.close();

    JarFile jf = new JarFile(jar);
    assertEquals("a.Main", jf.getManifest().getMainAttributes().getValue(Attributes.Name.MAIN_CLASS));
    assertNotNull(jf.getEntry("com/borland/jbuilder/wizard/archive/DependPath.class"));
    assertNotNull(jf.getEntry("com/borland/jbuilder/wizard/archive/ResourceStrings.class"));
    // notes.txt sits in the package folder of a gathered class and goes in; other.txt, at lib's
    // root, does not.
    assertNotNull(jf.getEntry("com/borland/jbuilder/wizard/archive/notes.txt"));
    assertNull(jf.getEntry("com/borland/jbuilder/wizard/archive/DependGroup.class"));
    assertNull(jf.getEntry("other.txt"));
    jf.close();
  }

  @Test
  public void excludedRootGivesNothing() throws Exception {
    File lib = tmp.newFolder("lib");
    copyClass(DependPath.class, lib);
    DependGroup group = new DependGroup();
    group.addDependPath(new DependPath(new Url(lib), DependPath.EXCLUDE_ALL));
    // The class is required, but its only root excludes everything, so no entry is gathered.
    group.addRequiredClass(DependPath.class.getName());
    group.addAllRequiredUrls();
    assertEquals(0, group.getEntryNames().length);
  }
}
