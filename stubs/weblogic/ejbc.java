// Stands in for the application server's EJB compiler (not available), which building an EJB group
// for the server runs as "java -classpath <project's full path> weblogic.ejbc -compiler <compiler>
// <input jar> <output jar>": it writes the output jar from the entries of the input jar. It
// generates and compiles no server classes, so the compiler is not run.
package weblogic;

import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ejbc {
  public static void main(String[] args) throws Exception {
    int i = 0;
    if (args.length > 1 && args[0].equals("-compiler")) {
      i = 2;
    }
    if (args.length != i + 2) {
      System.err.println("usage: weblogic.ejbc [-compiler <compiler>] <input jar> <output jar>");
      System.exit(1);
    }
    ZipFile in = new ZipFile(args[i]);
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[i + 1]));
    try {
      for (Enumeration e = in.entries(); e.hasMoreElements(); ) {
        ZipEntry entry = (ZipEntry)e.nextElement();
        out.putNextEntry(new ZipEntry(entry.getName()));
        in.getInputStream(entry).transferTo(out);
        out.closeEntry();
      }
    }
    finally {
      out.close();
      in.close();
    }
  }
}
