package com.borland.jbuilder.node;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads classes and resources from a project's full class path (its output path, required
 * libraries and JDK), reading folders and archives alike through the VFS. Classes of the IDE's own
 * class path are found first, through the parent loader.
 */
public class JBClassLoader extends ClassLoader {
  private final Url[] classPath;

  public JBClassLoader(Url[] classPath, ClassLoader parent) {
    super(parent);
    this.classPath = classPath;
  }

  public JBClassLoader(JBProject project) {
    this(project.getPaths().getFullClassPath(), JBClassLoader.class.getClassLoader());
  }

  private Url findUrl(String path) {
    // Earlier class path entries win when two of them hold the same path.
    for (int i = 0; i < classPath.length; i++) {
      Url url = classPath[i].getRelativeUrl(path);
      if (VFS.exists(url)) {
        return url;
      }
    }
    return null;
  }

  protected Class findClass(String name) throws ClassNotFoundException {
    Url url = findUrl(name.replace('.', '/') + ".class");
    if (url == null) {
      throw new ClassNotFoundException(name);
    }
    try {
      InputStream in = VFS.getInputStream(url);
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        // read returns -1 at end of stream, which ends the loop.
        while ((n = in.read(b)) > 0) {
          bytes.write(b, 0, n);
        }
        byte[] data = bytes.toByteArray();
        int dot = name.lastIndexOf('.');
        // definePackage throws if the package already exists, hence the check. dot > 0 leaves the
        // default package undefined.
        if (dot > 0 && getPackage(name.substring(0, dot)) == null) {
          definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
        }
        return defineClass(name, data, 0, data.length);
      }
      finally {
        // Closed even when defineClass throws.
        in.close();
      }
    }
    catch (IOException ex) {
      // A read failure is reported as a missing class, with the cause kept.
      throw new ClassNotFoundException(name, ex);
    }
  }

  protected URL findResource(String name) {
    Url url = findUrl(name);
    return url == null ? null : url.toURL();
  }
}
