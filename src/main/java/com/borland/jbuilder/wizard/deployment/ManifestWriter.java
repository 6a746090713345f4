package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.jot.cls.ClsClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Writes the generated manifest of a deployment: the version, the Main-Class when there is one,
 * and a section per deployed class or resource with its name and digest.
 */
public class ManifestWriter {
  private PrintWriter writer;

  public ManifestWriter(File file) throws IOException {
    this(file, null);
  }

  public ManifestWriter(File file, String mainClass) throws IOException {
    OutputStream out = new FileOutputStream(file);
    // Manifests are UTF-8.
    writer = new PrintWriter(new java.io.OutputStreamWriter(out, "UTF-8"));
    line("Manifest-Version: 1.0");
    if (mainClass != null)
      line("Main-Class: " + mainClass);
    // The blank line ends the main section; each entry section ends the same way.
    line("");
  }

  /** Lines longer than 72 characters go on as continuation lines starting with a space. */
  private void line(String s) {
    // A 150-character line is written as 72 characters, then a space and 72, then a space and 6.
    while (s.length() > 72) {
      writer.print(s.substring(0, 72));
      // CRLF followed by a space marks a continuation line.
      writer.print("\r\n ");
      s = s.substring(72);
    }
    writer.print(s);
    writer.print("\r\n");
  }

  /** A section for the class, named by its entry ("a/b/C.class"). */
  public void writeClass(ClsClass cls) throws IOException {
    // "a.b.C" gives "a/b/C.class".
    writeEntry(cls.getName().replace('.', '/') + ".class", cls.getBuffer());
  }

  /**
   * The stream is read to its end.
   */
  public void writeResource(String name, InputStream in) throws IOException {
    writeEntry(name.replace('\\', '/'), ZipFilePacker.readAll(in));
  }

  private void writeEntry(String name, byte[] data) throws IOException {
    line("Name: " + name);
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
      line("SHA-256-Digest: " + Base64.getEncoder().encodeToString(digest));
    }
    catch (java.security.NoSuchAlgorithmException e) {
    }
    line("");
  }

  public void close() throws IOException {
    writer.close();
  }
}
