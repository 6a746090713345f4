package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A bundle kept as Java source: a ListResourceBundle whose contents array holds
 * <code>{"key", "value"}</code> rows.
 */
public class JbListResource extends JbResource {
  /**
   * Matches a pair of string literals in braces. The groups keep the escapes, which are unescaped
   * later. Rows built from expressions or concatenations are not matched.
   */
  static final Pattern ROW = Pattern.compile("\\{\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*,\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*\\}");
  Url url;

  public JbListResource(JBProject project, String bundleName) {
    super(project, bundleName);
  }

  static Url findUrl(JBProject project, String bundleName, String ext) {
    Url[] path = project.getPaths().getSourcePath();
    String rel = bundleName.replace('.', '/') + ext;
    // The first source folder that holds the file wins.
    for (int i = 0; path != null && i < path.length; i++) {
      Url u = path[i].getRelativeUrl(rel);
      if (VFS.exists(u))
        return u;
    }
    return null;
  }

  static String read(Url url) throws java.io.IOException {
    InputStream in = VFS.getInputStream(url);
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] b = new byte[4096];
      for (int n; (n = in.read(b)) > 0; )
        out.write(b, 0, n);
      // Bytes are decoded with the platform's default charset.
      return out.toString();
    }
    finally {
      in.close();
    }
  }

  protected boolean findResourceImpl() {
    url = findUrl(getProject(), getBundleName(), ".java");
    return url != null;
  }

  public String[][] getContents() {
    // Rows are read once and cached. A failed read leaves no rows and a null url, so commitImpl
    // then writes nothing.
    if (contents == null && url != null) {
      try {
        ArrayList rows = new ArrayList();
        Matcher m = ROW.matcher(read(url));
        while (m.find())
          rows.add(new String[] {JbValue.unescape(m.group(1)), JbValue.unescape(m.group(2))});
        contents = (String[][])rows.toArray(new String[rows.size()][]);
      }
      catch (Exception ex) {
        contents = new String[0][];
        url = null;
      }
    }
    return contents;
  }

  /** Writes the class again with the current rows. */
  protected void commitImpl() {
    if (url == null)
      return;
    try {
      String[][] rows = getContents();
      String name = getBundleName();
      int dot = name.lastIndexOf('.');
      StringBuffer sb = new StringBuffer();
      // A bundle without a package gets no package line. With dot at -1, the substring below is
      // the whole name.
      if (dot > 0)
        sb.append("package ").append(name.substring(0, dot)).append(";\n\n");
      sb.append("public class ").append(name.substring(dot + 1)).append(" extends java.util.ListResourceBundle {\n");
      sb.append("  static final Object[][] contents = new String[][]{\n");
      for (int i = 0; i < rows.length; i++)
        sb.append("\t{ ").append(JbPropertyState.quote(rows[i][0])).append(", ").append(JbPropertyState.quote(rows[i][1])).append(" }")
          .append(i + 1 < rows.length ? ",\n" : "\n");
      sb.append("  };\n  public Object[][] getContents() {\n    return contents;\n  }\n}\n");
      Buffer buffer = VFS.getBuffer(url);
      // Encoded with the platform's default charset, as read decodes it.
      buffer.setContent(sb.toString().getBytes());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /** A new, empty list bundle in the project's first source folder. */
  public static JbResource createNewResource(JBProject project, String bundleName) {
    Url[] path = project.getPaths().getSourcePath();
    if (path == null || path.length == 0)
      return null;
    JbListResource r = new JbListResource(project, bundleName);
    r.url = path[0].getRelativeUrl(bundleName.replace('.', '/') + ".java");
    // Empty rows are set before commit, so getContents does not try to read a file that does not
    // exist yet.
    r.contents = new String[0][];
    r.setModified(true);
    r.commit();
    addToProject(project, r.url, bundleName);
    return r;
  }
}
