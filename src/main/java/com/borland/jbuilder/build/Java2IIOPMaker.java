/*
 * Implements ExternalMaker without running any tool: each invoke ignores its arguments, stores a
 * new BuildReport in the field and returns it.
 */
package com.borland.jbuilder.build;

public class Java2IIOPMaker implements ExternalMaker
{
  private BuildReport report;
  public BuildReport invoke(String[] args)
  {
    report = new BuildReport();
    return report;
  }
}
