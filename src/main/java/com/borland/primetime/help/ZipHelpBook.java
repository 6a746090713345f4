package com.borland.primetime.help;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.zip.ZipFile;

/**
 * A help book: HTML pages in a zip (jar) file, or in a folder with the book's name without its
 * extension (the plain form: "jb_ui.jar" may be the folder "jb_ui").  Books are looked for in the
 * folders of the system property primetime.help.path (separated by the path separator), then in
 * the folder "doc" beside this class on the class path.
 */
public class ZipHelpBook
{
  public static final String HELP_PATH_PROPERTY = "primetime.help.path";

  private static ArrayList books = new ArrayList();

  private String name;

  public ZipHelpBook(String name)
  {
    this.name = name;
    // Every book created registers itself here and is never removed. The lock guards both adding
    // and snapshotting.
    synchronized (books)
    {
      books.add(this);
    }
  }

  public String getName()
  {
    return name;
  }

  /**
   * The book's name without its extension: the name of its folder form.
   */
  public String getFolderName()
  {
    int dot = name.lastIndexOf('.');
    // Using dot > 0 keeps a name like ".x" whole. "jb_ui.jar" gives "jb_ui", and "a.b.jar" gives
    // "a.b".
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /**
   * The URL of a page of this book ("dir/page.html", optionally with "#anchor"), or null when
   * the book or the page cannot be found.
   */
  public URL getURL(String path)
  {
    String anchor = "";
    // The anchor is split off because neither a file name nor a zip entry name carries it. It is
    // added back onto the URL that is found.
    int hash = path.indexOf('#');
    if (hash >= 0)
    {
      anchor = path.substring(hash);
      path = path.substring(0, hash);
    }
    URL url = findPage(path);
    if (url == null)
      return null;
    if (anchor.length() == 0)
      return url;
    try
    {
      // Resolving "#x" against the page URL keeps the page and sets its ref.
      return new URL(url, anchor);
    }
    catch (MalformedURLException ex)
    {
      return url;
    }
  }

  public boolean containsPage(String path)
  {
    return getURL(path) != null;
  }

  private URL findPage(String path)
  {
    String[] dirs = getHelpDirectories();
    for (int i = 0; i < dirs.length; i++)
    {
      URL url = findPage(new File(dirs[i]), path);
      if (url != null)
        return url;
    }
    // The class path is tried only after every help folder, and only for the folder form, not the
    // zip.
    return ZipHelpBook.class.getResource("doc/" + getFolderName() + "/" + path);
  }

  private URL findPage(File dir, String path)
  {
    try
    {
      File folder = new File(dir, getFolderName());
      // In each folder, the unpacked folder wins over the zip of the same book.
      if (folder.isDirectory())
      {
        File page = new File(folder, path.replace('/', File.separatorChar));
        // A folder form without the page does not fall through to the zip in the same folder.
        return page.isFile() ? page.toURI().toURL() : null;
      }
      File zip = new File(dir, name);
      if (zip.isFile())
      {
        // The zip is opened only to test for the entry and is closed before the URL is built.
        ZipFile zipFile = new ZipFile(zip);
        try
        {
          if (zipFile.getEntry(path) == null)
            return null;
        }
        finally
        {
          zipFile.close();
        }
        return new URL("jar:" + zip.toURI().toURL() + "!/" + path);
      }
    }
    catch (java.io.IOException ex)
    {
    }
    // An unreadable zip counts as not found, and the search goes on with the next folder.
    return null;
  }

  /**
   * The folders named by the primetime.help.path property.
   */
  public static String[] getHelpDirectories()
  {
    String property = System.getProperty(HELP_PATH_PROPERTY);
    if (property == null)
      return new String[0];
    ArrayList dirs = new ArrayList();
    // StringTokenizer skips empty parts, so "a::b" with ':' as separator gives two folders.
    StringTokenizer tokens = new StringTokenizer(property, File.pathSeparator);
    while (tokens.hasMoreTokens())
      dirs.add(tokens.nextToken());
    return (String[])dirs.toArray(new String[dirs.size()]);
  }

  /**
   * All books created so far.
   */
  public static ZipHelpBook[] getBooks()
  {
    synchronized (books)
    {
      // Returns a copy made under the lock, so callers can iterate over it without holding the
      // lock.
      return (ZipHelpBook[])books.toArray(new ZipHelpBook[books.size()]);
    }
  }

  public String toString()
  {
    return name;
  }
}
