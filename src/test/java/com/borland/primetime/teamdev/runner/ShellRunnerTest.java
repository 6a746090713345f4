package com.borland.primetime.teamdev.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * A ShellRunner runs a command line through the shell and keeps its output, error output and exit
 * code.
 */
public class ShellRunnerTest {

  @Test
  public void keepsOutputErrorOutputAndExitCode() {
    assumeTrue(File.separatorChar == '/');
    ShellRunner runner = new ShellRunner();
    runner.run("echo out; echo err 1>&2; exit 3");
    assertEquals(Arrays.asList(new String[] {"out"}), runner.getStdout());
    assertEquals(Arrays.asList(new String[] {"err"}), runner.getStderr());
    assertEquals(3, runner.getExitCode());
  }

  @Test
  public void runsInItsDirectoryWithItsEnvironment() throws Exception {
    assumeTrue(File.separatorChar == '/');
    File dir = new File(System.getProperty("java.io.tmpdir")).getCanonicalFile();
    ShellRunner runner = new ShellRunner();
    runner.setDirectory(dir);
    runner.setEnvironmentVariable("SHELL_RUNNER_TEST", "a-value");
    runner.run("pwd; echo \"$SHELL_RUNNER_TEST\"");
    assertEquals(Arrays.asList(new String[] {dir.getPath(), "a-value"}), runner.getStdout());
    assertEquals(0, runner.getExitCode());
  }

  @Test
  public void runsAnArgumentListInItsDirectoryWithEachArgumentWhole() throws Exception {
    assumeTrue(File.separatorChar == '/');
    File dir = new File(System.getProperty("java.io.tmpdir")).getCanonicalFile();
    ShellRunner runner = new ShellRunner();
    runner.setDirectory(dir);
    runner.setEnvironmentVariable("SHELL_RUNNER_TEST", "a-value");
    runner.runCommand(new String[] {"sh", "-c", "pwd; echo \"$SHELL_RUNNER_TEST\"; echo \"$0\"", "Bob's \"notes\".txt"});
    assertEquals(Arrays.asList(new String[] {dir.getPath(), "a-value", "Bob's \"notes\".txt"}), runner.getStdout());
    assertEquals(0, runner.getExitCode());
  }

  @Test
  public void keepsAnEnvironmentValueWithASpaceWhole() {
    assumeTrue(File.separatorChar == '/');
    ShellRunner runner = new ShellRunner();
    runner.setEnvironmentVariable("SHELL_RUNNER_TEST", "ssh -q");
    runner.run("echo \"$SHELL_RUNNER_TEST\"");
    assertEquals(Arrays.asList(new String[] {"ssh -q"}), runner.getStdout());
  }

  @Test
  public void mainPrintsTheOutputAndExitCodeOfCvsVersion() throws Exception {
    assumeTrue(File.separatorChar == '/');
    assumeTrue(new File("/usr/bin/cvs").exists());
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    java.io.PrintStream old = System.out;
    System.setOut(new java.io.PrintStream(out, true));
    try {
      ShellRunner.main(new String[] {"cvs -v"});
    }
    finally {
      System.setOut(old);
    }
    String printed = out.toString();
    assertTrue(printed, printed.startsWith("Executing cvs -v"));
    assertTrue(printed, printed.indexOf("Concurrent Versions System (CVS)") >= 0);
    assertTrue(printed, printed.trim().endsWith("ExitCode: 0"));
  }
}
