package com.borland.primetime.util;

import java.io.File;

/**
 * Platform determination.
 */
public final class Platform {
  /** System.getProperty("os.name") */
  public static final String OS_NAME = System.getProperty("os.name");
  /** <code>true</code> if OS_NAME contains "windows" in any case (Windows) */
  public static final boolean WIN32 = (OS_NAME.toLowerCase().indexOf("windows") != -1);
  /** <code>true</code> if OS_NAME contains "linux" in any case (Linux) */
  public static final boolean LINUX = (OS_NAME.toLowerCase().indexOf("linux") != -1);
  /** <code>true</code> if OS_NAME contains "SunOS" in any case (Solaris) */
  public static final boolean SOLARIS = (OS_NAME.toLowerCase().indexOf("sunos") != -1);
  /**
   * <code>true</code> if ':' is a path separator, '/' is a dir separator
   * Can include Linux and Solaris.
   */
  public static final boolean UNIX = (File.pathSeparatorChar == ':' && File.separatorChar == '/');
  /** <code>true</code> if IBM's JRE. */
  public static final boolean IBM_VENDOR = System.getProperty("java.vendor.url", "").indexOf("www.ibm.com") > -1;
  /** <code>true</code> if IBM's JRE running on a Linux box. */
  public static final boolean IBM_LINUX = LINUX && IBM_VENDOR;

}
