package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A bundle kept as a .properties file.
 */
public class JbPropertyResource extends JbResource {
  Url url;

  public JbPropertyResource(JBProject project, String bundleName) {
    super(project, bundleName);
  }

  protected boolean findResourceImpl() {
    url = JbListResource.findUrl(getProject(), getBundleName(), ".properties");
    return url != null;
  }

  public String[][] getContents() {
    if (contents == null && url != null) {
      try {
        Properties p = new Properties();
        // Properties.load(InputStream) reads ISO-8859-1, so the text is turned back into bytes in
        // that charset.
        p.load(new ByteArrayInputStream(JbListResource.read(url).getBytes("ISO-8859-1")));
        ArrayList rows = new ArrayList();
        // Row order follows the Properties enumeration, not the order of the file.
        for (Enumeration e = p.propertyNames(); e.hasMoreElements(); ) {
          String k = (String)e.nextElement();
          rows.add(new String[] {k, p.getProperty(k)});
        }
        contents = (String[][])rows.toArray(new String[rows.size()][]);
      }
      catch (Exception ex) {
        // A failed read leaves no rows and a null url, so commitImpl then writes nothing.
        ex.printStackTrace();
        contents = new String[0][];
        url = null;
      }
    }
    return contents;
  }

  protected void commitImpl() {
    if (url == null)
      return;
    try {
      Properties p = new Properties();
      String[][] rows = getContents();
      for (int i = 0; i < rows.length; i++)
        p.setProperty(rows[i][0], rows[i][1]);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // store escapes characters outside ISO-8859-1 and always writes a date comment line, so the
      // file changes on every commit.
      p.store(out, null);
      Buffer buffer = com.borland.primetime.vfs.VFS.getBuffer(url);
      buffer.setContent(out.toByteArray());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static JbResource createNewResource(JBProject project, String bundleName) {
    Url[] path = project.getPaths().getSourcePath();
    if (path == null || path.length == 0)
      return null;
    JbPropertyResource r = new JbPropertyResource(project, bundleName);
    r.url = path[0].getRelativeUrl(bundleName.replace('.', '/') + ".properties");
    // Empty rows are set before commit, so getContents does not read a file that does not exist
    // yet.
    r.contents = new String[0][];
    r.setModified(true);
    r.commit();
    addToProject(project, r.url, bundleName);
    return r;
  }
}
