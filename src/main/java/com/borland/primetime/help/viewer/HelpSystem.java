package com.borland.primetime.help.viewer;

import com.borland.primetime.help.ZipHelpBook;

/**
 * Questions about the installed help books.
 */
public class HelpSystem
{
  /**
   * True when some help book has the page (a path inside a book, such as "java/lang/String.html").
   */
  public static boolean doesHelpFileExist(String path)
  {
    ZipHelpBook[] books = ZipHelpBook.getBooks();
    // Checks every book created so far, in creation order. Each check may touch the file system
    // and open zips.
    for (int i = 0; i < books.length; i++)
      if (books[i].containsPage(path))
        return true;
    return false;
  }
}
