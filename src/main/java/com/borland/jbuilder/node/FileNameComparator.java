package com.borland.jbuilder.node;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Comparator;

// This Comparator will sort a file list in File name order
// ignoring any leading path information.
class FileNameComparator implements Comparator
{
  /**
   * Both arguments must be Url objects, or the casts throw ClassCastException.
   */
  public int compare (Object a, Object b)
  {
    String aStr = ((Url) a).getFile();
    String bStr = ((Url) b).getFile();
    // If there is no slash, lastIndexOf gives -1 and the whole string is kept as the name.
    int aLast = aStr.lastIndexOf('/');
    int bLast = bStr.lastIndexOf('/');

    if (aLast != -1) aStr = aStr.substring(aLast + 1);
    if (bLast != -1) bStr = bStr.substring(bLast + 1);
    // File.compareTo is case-insensitive on some platforms, so the order can depend on the
    // operating system.
    return (new File(aStr)).compareTo(new File(bStr));
  }
}
