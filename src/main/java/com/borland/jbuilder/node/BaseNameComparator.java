package com.borland.jbuilder.node;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.Comparator;

// This class will take two Url objects that represent fully
// qualified directory/filenames and return a comparison on
// the basis of just their basenames
class BaseNameComparator implements Comparator
{
  /**
   * Both arguments must be Url; a path ending in '/' reduces to an empty basename, which sorts
   * first.
   */
  public int compare (Object a, Object b)
  {
    String aPathName = ((Url) a).getFile();
    String bPathName = ((Url) b).getFile();
    int aLast = aPathName.lastIndexOf('/');
    int bLast = bPathName.lastIndexOf('/');
    // For example "a/b/Foo.java" and "Foo.java" both reduce to "Foo.java" and compare as equal.
    String aBaseName = (aLast != -1) ? aPathName.substring(aLast + 1)
            : aPathName;
    String bBaseName = (bLast != -1) ? bPathName.substring(bLast + 1)
            : bPathName;
    // File.compareTo follows the platform's case rules, so "a" and "A" may compare as equal.
    return (new File(aBaseName)).compareTo(new File(bBaseName));
  }
}
