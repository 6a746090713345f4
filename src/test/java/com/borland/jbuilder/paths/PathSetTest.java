package com.borland.jbuilder.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Libraries and JDKs: full paths through required libraries, the entries found in a folder, and a
 * library saved to its collection's folder and read back.
 */
public class PathSetTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File file(String path) throws Exception {
    File f = new File(folder.getRoot(), path);
    f.getParentFile().mkdirs();
    new FileOutputStream(f).close();
    return f;
  }

  private PathSetCollection collection(File dir) {
    PathSetResolver resolver = new PathSetResolver(null);
    PathSetCollection collection = new PathSetCollection(new Url(dir), "test", resolver, true, false);
    resolver.addCollection(collection);
    return collection;
  }

  @Test
  public void fullPathsAddRequiredLibrariesOnce() throws Exception {
    PathSetCollection collection = collection(folder.getRoot());
    Url a = new Url(folder.newFolder("a"));
    Url b = new Url(folder.newFolder("b"));
    Url bSrc = new Url(folder.newFolder("bsrc"));
    PathSet libA = new PathSet("A");
    libA.setCollection(collection);
    libA.setClassPath(new Url[] {a});
    libA.setRequired("B;B");
    PathSet libB = new PathSet("B");
    libB.setCollection(collection);
    libB.setClassPath(new Url[] {b, a});
    libB.setSourcePath(new Url[] {bSrc});
    // a cycle back to A ends the walk
    libB.setRequired(new String[] {"A"});

    assertEquals(Arrays.asList(new Url[] {a, b}), Arrays.asList(libA.getFullClassPath()));
    assertEquals(Arrays.asList(new Url[] {bSrc}), Arrays.asList(libA.getFullSourcePath()));
    assertEquals("B", libA.getRequired()[0].getName());

    // a change to a required library shows in the full paths at once
    Url c = new Url(folder.newFolder("c"));
    libB.setClassPath(new Url[] {c});
    assertEquals(Arrays.asList(new Url[] {a, c}), Arrays.asList(libA.getFullClassPath()));
  }

  @Test
  public void addEntriesSortsAFolderIntoThePaths() throws Exception {
    file("jdk/jre/lib/rt.jar");
    file("jdk/lib/tools.jar");
    file("jdk/src.jar");
    new File(folder.getRoot(), "jdk/docs/api").mkdirs();
    PathSet jdk = new PathSet("jdk");
    jdk.addEntries(new Url(new File(folder.getRoot(), "jdk")));
    assertEquals(2, jdk.getClassPath().length);
    assertTrue(jdk.getClassPath()[0].toString(), jdk.getClassPath()[0].getFile().indexOf("rt.jar") != -1);
    assertEquals(1, jdk.getSourcePath().length);
    assertTrue(jdk.getSourcePath()[0].getFile().indexOf("src.jar") != -1);
    assertEquals(1, jdk.getDocPath().length);

    // a folder of sources goes on the source path; a folder of nothing changes nothing
    file("lib/src/p/A.java");
    new File(folder.getRoot(), "empty").mkdirs();
    PathSet lib = new PathSet("lib");
    Url sources = new Url(new File(folder.getRoot(), "lib/src"));
    lib.addEntries(sources);
    lib.addEntries(new Url(new File(folder.getRoot(), "empty")));
    assertEquals(Arrays.asList(new Url[] {sources}), Arrays.asList(lib.getSourcePath()));
    assertTrue(lib.isEmpty() == false && lib.getClassPath().length == 0);
  }

  @Test
  public void savedLibraryLoadsBack() throws Exception {
    File dir = folder.newFolder("libs");
    PathSetCollection collection = collection(dir);
    PathSet lib = new PathSet("Tools");
    lib.setCollection(collection);
    Url classes = new Url(folder.newFolder("classes"));
    lib.setClassPath(new Url[] {classes});
    lib.setRequired("Base");
    lib.save();
    assertTrue(new File(dir, "Tools.library").exists());

    PathSetCollection reloaded = collection(dir);
    reloaded.load();
    ArrayList libraries = reloaded.getLibraries();
    assertEquals(1, libraries.size());
    PathSet read = (PathSet) libraries.get(0);
    assertEquals("Tools", read.getName());
    assertEquals(Arrays.asList(new Url[] {classes}), Arrays.asList(read.getClassPath()));
    assertEquals(Arrays.asList(new String[] {"Base"}), Arrays.asList(read.getRequiredNames()));
  }

  @Test(expected = InvalidUrlException.class)
  public void anEmptyDefinitionFileIsReportedToTheCaller() throws Exception {
    new XmlLibraryStorage().read(new Url(file("libs/Broken.library")));
  }

  @Test
  public void classFileWithLambdasIsReadMethodsFirst() throws Exception {
    InputStream in = Object.class.getResourceAsStream("/java/util/stream/Collectors.class");
    byte[] bytes = in.readAllBytes();
    in.close();
    ClassInfo.Method[] methods = new ClassFileReader(bytes).getMethods();
    ArrayList names = new ArrayList();
    for (int i = 0; i < methods.length; i++) {
      names.add(methods[i].getName());
    }
    assertTrue(names.toString(), names.contains("toList"));
  }

  @Test
  public void collectionNodeShowingBothListsHoldsLibrariesAndJdks() throws Exception {
    PathSetCollection collection = collection(folder.newFolder("libs"));
    collection.load();
    collection.setLibraries(new ArrayList(Arrays.asList(new PathSet[] {new PathSet("Lib")})));
    collection.setJDKs(new ArrayList(Arrays.asList(new JDKPathSet[] {new JDKPathSet("JDK")})));
    LibPathTreeNode node = new LibPathTreeNode(collection, 0);
    assertEquals(2, node.getChildCount());
    assertEquals(1, node.getPathSetCollection().getJDKs().size());
  }
}
