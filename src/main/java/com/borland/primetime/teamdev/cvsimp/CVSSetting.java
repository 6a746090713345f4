/*
 * Property key names in the "team" category that CVSRunner passes to getAutoProperty; some of its
 * reads use the same names as string literals.
 */
package com.borland.primetime.teamdev.cvsimp;

public class CVSSetting {

  public static final String CvsRemoteShell="CvsRemoteShell";

  public static final String CvsShowConsole="CvsShowConsole";
  public static final String CvsAutosaveEnabled="CvsAutosaveEnabled";
  public static final String CvsModule="CvsModule";
  /**
   * checkProjectSettings requires repository and module to be non-empty for every access method.
   */
  public static final String CvsRepository="CvsRepository";
  public static final String CvsUsername="CvsUsername";
  public static final String CvsServer="CvsServer";
  public static final String CvsAccessMethod="CvsAccessMethod";

}
