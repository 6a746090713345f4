package com.borland.primetime.help;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A page of a ZipHelpBook.  A topic without a book names a page relative to the help folders
 * (see ZipHelpBook), or a full URL.
 */
public class ZipHelpTopic
  extends HelpTopic
{
  private ZipHelpBook book;
  private String path;

  public ZipHelpTopic(ZipHelpBook book, String path)
  {
    this.book = book;
    this.path = path;
  }

  public ZipHelpBook getBook()
  {
    return book;
  }

  public String getPath()
  {
    return path;
  }

  public URL getURL()
  {
    if (path == null)
      return null;
    if (book != null)
      return book.getURL(path);
    try
    {
      if (path.indexOf(":/") > 0)
        return new URL(path);
    }
    catch (MalformedURLException ex)
    {
    }
    // The anchor is cut off to find the file and then resolved back onto its URL: "a/b.html#x"
    // looks for a/b.html.
    String page = path.indexOf('#') >= 0 ? path.substring(0, path.indexOf('#')) : path;
    String[] dirs = ZipHelpBook.getHelpDirectories();
    for (int i = 0; i < dirs.length; i++)
    {
      File file = new File(dirs[i], page.replace('/', File.separatorChar));
      if (file.isFile())
      {
        try
        {
          return new URL(file.toURI().toURL(), path.substring(page.length()));
        }
        catch (MalformedURLException ex)
        {
        }
      }
    }
    // Here the anchor is dropped, so the class path form of "a/b.html#x" is "doc/a/b.html".
    return ZipHelpBook.class.getResource("doc/" + page);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ZipHelpTopic))
      return false;
    ZipHelpTopic topic = (ZipHelpTopic)o;
    // Books compare by identity, and hashCode uses the path only, which stays consistent with
    // this.
    return book == topic.book && (path == null ? topic.path == null : path.equals(topic.path));
  }

  public int hashCode()
  {
    return path != null ? path.hashCode() : 0;
  }

  public String toString()
  {
    return (book != null ? book.getName() + ":" : "") + path;
  }
}
