package com.borland.jbuilder.wizard.deployment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DeploymentPackingTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void classReferencesComeFromTheConstantPool() throws Exception {
    // Resource name of ZipFilePacker's own class file; its bytes are parsed below.
    String name = ZipFilePacker.class.getName().replace('.', '/') + ".class";
    InputStream in = getClass().getClassLoader().getResourceAsStream(name);
    ClassInfo info = new ClassInfo(ZipFilePacker.class.getName(), ZipFilePacker.readAll(in));
    in.close();
    java.util.List refs = Arrays.asList(info.getReferencedClasses());
    assertTrue(refs.contains("com.borland.jbuilder.wizard.deployment.FileCopyInterface"));
    assertTrue(refs.contains("java.util.zip.ZipOutputStream"));
    // A class's own name is not counted among its references.
    assertFalse(refs.contains(ZipFilePacker.class.getName()));
    assertTrue(NodeCollector.isPlatformClass("java.util.zip.ZipOutputStream"));
    assertFalse(NodeCollector.isPlatformClass("com.borland.jbuilder.wizard.deployment.FileCopyInterface"));
  }

  @Test
  public void storedJarWithGeneratedManifest() throws Exception {
    File mf = tmp.newFile("dep.mf");
    ManifestWriter man = new ManifestWriter(mf, "a.b.Main");
    // Longer than the 72-byte line limit of jar manifests, so the writer has to wrap the Name
    // line.
    String longName = "com/example/a/very/long/package/name/for/the/manifest/line/Resource.properties";
    man.writeResource(longName, new ByteArrayInputStream("k=v".getBytes()));
    man.close();

    File jar = new File(tmp.getRoot(), "out/app.jar");
    ZipFilePacker packer = new ZipFilePacker();
    packer.openOutput(jar.getPath());
    // STORED entries need their size and CRC before the data; the packer has to supply them.
    packer.setMethod(ZipEntry.STORED);
    packer.addFile(longName, "k=v".getBytes(), 0);
    // A second add of the same name keeps the first content; the size asserted below is 3, the
    // length of "k=v".
    packer.addFile(longName, "again".getBytes(), 0);
    InputStream in = new FileInputStream(mf);
    // The manifest is added last, yet JarFile still finds it by name.
    packer.addFile("META-INF/MANIFEST.MF", in, System.currentTimeMillis());
    in.close();
    packer.closeOutput();

    JarFile jf = new JarFile(jar);
    Manifest m = jf.getManifest();
    assertNotNull(m);
    assertEquals("a.b.Main", m.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS));
    assertNotNull(m.getAttributes(longName));
    ZipEntry e = jf.getEntry(longName);
    assertEquals(ZipEntry.STORED, e.getMethod());
    assertEquals(3, e.getSize());
    jf.close();
  }

  @Test
  public void copierExtractsEntriesOfUnknownSize() throws Exception {
    File zip = tmp.newFile("lib.zip");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    // Deflated with no size set, so the entry's sizes follow its data and a stream reader doesn't
    // know them up front.
    out.putNextEntry(new ZipEntry("a/b.txt"));
    out.write("hello".getBytes());
    out.close();

    FileCopier copier = new FileCopier();
    copier.openOutput(tmp.getRoot().getPath());
    // The entry name is given with a leading '/', and the file lands at a/b.txt under the output
    // root.
    copier.addFiles(zip.getPath(), new String[] {"/a/b.txt"});
    // 5 is the length of "hello".
    assertEquals(5, new File(tmp.getRoot(), "a/b.txt").length());
  }
}
