package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * Runs DebugJavaProcessJdiScenario (a program debugged over JDI by the debugger's own classes) in
 * a headless JVM of its own, so no window of the IDE can open in the test run.
 */
public class DebugJavaProcessJdiTest {

  @Test
  public void scenarioPassesInHeadlessJvm() throws Exception {
    String java = new File(new File(System.getProperty("java.home"), "bin"), "java").getPath();
    // Runs on the same class path. Headless, a dialog throws HeadlessException instead of opening.
    ProcessBuilder builder = new ProcessBuilder(new String[] { java, "-Djava.awt.headless=true",
        "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore",
        DebugJavaProcessJdiScenario.class.getName() });
    builder.redirectErrorStream(true);
    Process process = builder.start();
    StringBuffer output = new StringBuffer();
    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String line;
    // All output is read before waitFor, so a full pipe cannot hold up the child. A failure shows
    // that output.
    while ((line = reader.readLine()) != null)
      output.append(line).append('\n');
    assertEquals(output.toString(), 0, process.waitFor());
  }
}
