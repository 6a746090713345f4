// Stands in for the maker's com.inprise.ejb.util.Verify (library not available): the options of a verification (see EjbJar.verifyJar).
package com.inprise.ejb.util;

public class Verify {
  public static class Flags {
    /** Also warn about questionable but legal descriptor content. */
    public boolean pedantic;
    /** Skip checks on classes a container generates. */
    public boolean noGeneratedCode;
    /** Skip the checks of container transactions. */
    public boolean noTransactions;
    /** Name the files read. */
    public boolean printFileNames;
  }
}
