package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarFile;

/**
 * A directory that receives the archive's entries as files, with the manifest in
 * META-INF/MANIFEST.MF.
 */
public class DirectoryArchiveTarget extends ArchiveTarget {
  private Url url;

  public DirectoryArchiveTarget(Url url) {
    this.url = url;
  }

  public Url getUrl() {
    return url;
  }

  /**
   * Entry names use '/', which is turned into the platform separator. Missing parent directories
   * are created first.
   */
  private OutputStream create(String name) throws IOException {
    File file = new File(url.getFileObject(), name.replace('/', File.separatorChar));
    file.getParentFile().mkdirs();
    return new FileOutputStream(file);
  }

  public void write(String name, InputStream in) throws IOException {
    OutputStream out = create(name);
    try {
      out.write(readAll(in));
    }
    finally {
      out.close();
    }
  }

  /**
   * The manifest is written only at close. It replaces any META-INF/MANIFEST.MF written earlier as
   * an ordinary entry.
   */
  public void close() throws IOException {
    if (manifest != null) {
      OutputStream out = create(JarFile.MANIFEST_NAME);
      try {
        manifest.write(out);
      }
      finally {
        out.close();
      }
    }
  }
}
