package com.borland.compiler.symtab;

import java.io.File;
import java.io.IOException;

/** This class provides miscellaneous static methods
 */
public class Basic {
  /**  some special names for variables and methods */
  public static final Name initS = Name.fromString("<init>");
  public static final Name clinitS = Name.fromString("<clinit>");
  public static final Name thisS = Name.fromString("this");
  public static final Name superS = Name.fromString("super");
  public static final Name classS = Name.fromString("class");
  public static final Name errorS = Name.fromString("<error>");
  public static final Name mainS = Name.fromString("main");
  public static final Name concatS = Name.fromString("concat");
  
  /** the class holding internal evaluation support methods
   */
  public static Name evalSupportS = 
    Name.fromString("com.borland.compiler.loader.EvalSupport");

  /** append an element to an array
   */
  public static Name[] append(Name[] arr, Name elem) {
    // A null array counts as empty and gives a one-element result.
    if (arr == null) {
      return new Name[]{elem};
    } else {
      // A new array is always returned, one longer than the input.
      Name[] arr1 = new Name[arr.length + 1];
      System.arraycopy(arr, 0, arr1, 0, arr.length);
      arr1[arr.length] = elem;
      return arr1;
    }
  }

  /** sort the first len characters of an array, returning the permutation applied
   */
  public static int[] sort(char[] arr, int len) {
    // index records where each sorted position came from; with len 0 the recursive sort is
    // skipped and an empty permutation is returned.
    int[] index = new int[len];
    for (int i = 0; i < len; i++) index[i] = i;
    if (len > 0) sort(arr, index, 0, len-1);
    return index;
  }

  /**
   * In-place quicksort of arr[lo..hi], with the middle element as pivot; index is permuted in step
   * so the permutation stays in line with arr.
   */
  public static void sort(char[] arr, int[] index, int lo, int hi) {
    char x = arr[(lo + hi) / 2];
    int i = lo;
    int j = hi;
    while (true) {
      while (arr[i] < x) i = i + 1;
      while (x < arr[j]) j = j - 1;
      {
        if( i <= j) {
          char a; a = arr[i]; arr[i] = arr[j];  arr[j] = a;
          int b= index[i]; index[i] = index[j]; index[j] = b;
          // Both cursors move past a swapped pair, so equal keys may swap but the scan always
          // terminates.
          i = i+1; j=j-1;
        }
      }
      if (i > j) break;
    }
    if (lo < j) sort(arr,index, lo, j);
    if (i < hi) sort(arr,index,i, hi);
  }


  /** sort an array of integers
   */
  public static int[] sort(int[] arr) {
    // An empty array would give hi of -1, so the recursive sort is skipped for it.
    int[] index = new int[arr.length];
    for (int i = 0; i < index.length; i++) index[i] = i;
    if (arr.length > 0) sort(arr, index, 0, arr.length - 1);
    return index;
  }

  /**
   * Same partition scheme as the char version, over ints.
   */
  public static void sort(int[] arr, int[] index, int lo, int hi) {
    int x = arr[(lo + hi) / 2];
    int i = lo;
    int j = hi;
    while (true) {
      while (arr[i] < x) i = i + 1;
      while (x < arr[j]) j = j - 1;
      {
        if( i <= j) {
          int a; a = arr[i]; arr[i] = arr[j];  arr[j] = a;
          int b= index[i]; index[i] = index[j]; index[j] = b;
          i = i+1; j=j-1;
        }
      }
      if (i > j) break;
    }
    if (lo < j) sort(arr,index, lo, j);
    if (i < hi) sort(arr,index,i, hi);
  }

  /** print prompt for debugging
   */
  public static void prompt() {
    System.out.print(">");
    System.out.flush();
    try {
      System.in.read();
    } catch (IOException e) {}
    System.out.println();
  }

  /**
   * A null side yields the other side unchanged, so two nulls give null.
   */
  public static String concat(String s1, String s2) {
    if (s1 == null)
      return s2;
    else if (s2 == null)
      return s1;
    else {
      return s1.concat(s2);
    }
  }

  /** concatenate two arrays
   */
  public static void arrayconcat(Object[] arr1, Object[] arr2, Object[] arr3) {
    // arr3 must hold at least arr1.length + arr2.length elements.
    System.arraycopy(arr1, 0, arr3, 0, arr1.length);
    System.arraycopy(arr2, 0, arr3, arr1.length, arr2.length);
  }

  /** maximum and minimum of two ints
   */
  public static int max(int x, int y) {
    return (x<y) ? y : x;
  }

  public static int min(int x, int y) {
    return (x<y) ? x : y;
  }

  /** return initial part of name before last dot
   */

  public static Name packagePart(Name fullname) {
    // If there is no dot, lastPos presumably gives a position that leaves an empty prefix, which
    // maps to null.
    Name pkgname = fullname.subName(0, fullname.lastPos((byte)'.'));
    if (pkgname.len == 0) pkgname = null; // is unnamed package
    return pkgname;
  }


  /** return last part of name after last dot
   */
  public static Name shortName(Name fullname) {
    // If there is no dot, the whole name is returned.
    return fullname.subName(fullname.lastPos((byte)'.') + 1, fullname.len);
  }

  /** return parent name of path name
   */
  public static String parentName(String fileName) {
    return new File(fileName).getParent();
  }
  /** return absolute path name of path name
   */
  public static String absolutePathName(String fileName) {
    return new File(fileName).getAbsolutePath();
  }

  /** converts object array to a comma separated string list
   */
  public static String toString(Object[] xs) {
    // Null elements print as "<null>" and are not skipped.
    if (xs == null || xs.length == 0) return "";
    String s = xs[0] == null ? "<null>" : xs[0].toString();
    for (int i = 1; i < xs.length; i++) 
      s = s + ", " + (xs[i] == null ? "<null>" : xs[i].toString());
    return s;
  }

  public static String ADDR(Object x) {
    return Integer.toHexString(System.identityHashCode(x));
  }
  
  public static void assert_(boolean cond, String msg) {
    if (!cond) 
      throw new CompilerError("assertion failed: " + msg);
  }

  public static void assertNoMessage(boolean cond) {
    if (!cond) 
      throw new CompilerError(SymMessages.message(15));
  }
}
